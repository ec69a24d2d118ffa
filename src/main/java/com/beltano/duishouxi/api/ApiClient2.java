/*
 * Keeps one shared xUtils HttpUtils instance with 20-second timeouts, and exposes its POST and GET
 * constants.
 */
package com.beltano.duishouxi.api;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

public class ApiClient2 {

	private static HttpUtils httpUtils = new HttpUtils();
	public static HttpRequest.HttpMethod POST = HttpRequest.HttpMethod.POST;
	public static HttpRequest.HttpMethod GET = HttpRequest.HttpMethod.GET;
	static {
		// Runs once when the class loads, so every getHttp caller sees both timeouts, given in
		// milliseconds.
		httpUtils.configSoTimeout(20000);
		httpUtils.configTimeout(20000);
	}

	public static HttpUtils getHttp() {
		return httpUtils;
	}

}
