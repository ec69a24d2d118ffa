package com.litesuits.http.request.param;

/**
 * Stand-in for the lite-http library's HttpMethods, written for this project (the methods the app
 * uses).
 */
public enum HttpMethods {
    Get, Post
}
