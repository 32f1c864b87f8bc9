package com.qihoo.hao360.report;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Encodes one stats record for the report URL's hip parameter: URL-safe Base64 of its UTF-8 bytes.
 */
public class HipEncoder {
	public static String encode(String record) throws UnsupportedEncodingException {
		return Base64.encodeToString(record.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP
				| Base64.NO_PADDING);
	}
}
