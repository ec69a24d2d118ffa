package com.beltano.duishouxi.api.json;

/**
 * Response to toggling the SMS call setting; compare smsCall with OPEN "1" or CLOSE "0".
 */
public class ChangeSMSCallRes extends Res {

	public static final String OPEN = "1";
	public static final String CLOSE = "0";

	private String smsCall;

	public String getSmsCall() {
		return smsCall;
	}

	public void setSmsCall(String smsCall) {
		this.smsCall = smsCall;
	}

}
