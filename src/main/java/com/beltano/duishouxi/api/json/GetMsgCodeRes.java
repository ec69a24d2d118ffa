/*
 * Only code and message are read; isOK is true for code "1000".
 */
package com.beltano.duishouxi.api.json;

public class GetMsgCodeRes extends Res {
}
