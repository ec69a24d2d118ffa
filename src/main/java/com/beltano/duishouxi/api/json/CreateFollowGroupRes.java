/*
 * Response to creating a follow group, with one code to compare against.
 */
package com.beltano.duishouxi.api.json;

public class CreateFollowGroupRes extends Res {

	public static final String CODE_GROUP_EXIST = "1002";
}
