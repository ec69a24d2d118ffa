/*
 * Keeps one shared LiteHttp client, built over Apache HttpClient with a null config, for callers
 * to reuse.
 */
package com.beltano.duishouxi.api;

import com.litesuits.http.HttpConfig;
import com.litesuits.http.LiteHttp;

public class ApiClient {

	public static LiteHttp http = LiteHttp.newApacheHttpClient(null);
	private static HttpConfig config;

	public static LiteHttp getHttp() {
		return http;
	}

}
