/*
 * An answer holding only the code and message of the Res envelope.
 */
package com.beltano.duishouxi.api.json;

public class GetPostDetailByDidRes extends Res {
}
