/*
 * Login response holding the user's uid, net name, signature and picture, plus two failure codes
 * to compare with the reply code.
 */
package com.beltano.duishouxi.api.json;

public class LoginRes extends Res {
	private String uid;
	private String netName;
	private String signature;
	/**
	 * Spelled pictrue; Gson matches the JSON key by this exact name, so correcting the spelling
	 * stops it from being filled.
	 */
	private String pictrue;
	/**
	 * 1002 is also used by codes in other Res types, so compare these codes only against a
	 * LoginRes.
	 */
	public static final String CODE_PHONE_NOT_EXIST = "1002";
	public static final String CODE_PWD_ERROR = "1003";

	public String getPictrue() {
		return pictrue;
	}

	public void setPictrue(String pictrue) {
		this.pictrue = pictrue;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getNetName() {
		return netName;
	}

	public void setNetName(String netName) {
		this.netName = netName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
