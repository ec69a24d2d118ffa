package com.litesuits.http;

/**
 * Stand-in for the lite-http library's HttpConfig, written for this project. The app passes null
 * to LiteHttp.newApacheHttpClient, so no setting is kept here.
 */
public class HttpConfig {
}
