/*
 * Carries only the code and message; check isOK before trusting the call.
 */
package com.beltano.duishouxi.api.json;

public class GetFollowGroupRes extends Res {
}
