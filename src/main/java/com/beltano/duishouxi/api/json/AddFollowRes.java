/*
 * Response to a follow request, with two error codes to compare against.
 */
package com.beltano.duishouxi.api.json;

public class AddFollowRes extends Res {

	public static final String CODE_ERROR = "1001";
	public static final String CODE_HAS_FOLLOWED = "1002";
}
