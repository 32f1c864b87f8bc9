package com.qihoo.hao360.report;

import android.content.Context;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Builds the HTTP request that carries one stats payload URL.
 */
public class RequestFactory {
	public static HttpUriRequest createRequest(Context ctx, String url) {
		return new HttpGet(url);
	}
}
