/*
 * An answer that carries only Res's code and message; isOK means code "1000".
 */
package com.beltano.duishouxi.api.json;

public class AddPostRes extends Res {
}
