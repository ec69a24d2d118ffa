/*
 * Only Res's code and message are read; success is the code "1000".
 */
package com.beltano.duishouxi.api.json;

public class CheckMsgCodeRes extends Res {
}
