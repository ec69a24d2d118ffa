/*
 * No fields of its own, so Gson fills only code and message.
 */
package com.beltano.duishouxi.api.json;

public class GetAllMusicAndTypeRes extends Res {
}
