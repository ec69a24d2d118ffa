/*
 * Only Res's code and message are filled; isOK checks for "1000".
 */
package com.beltano.duishouxi.api.json;

public class RegisterOrCheckUserRes extends Res {
}
