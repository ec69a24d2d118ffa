/*
 * Holds just Res's code and message; other JSON keys are ignored by Gson.
 */
package com.beltano.duishouxi.api.json;

public class GetAllPostCommentsByDidRes extends Res {
}
