package com.qihoo.hao360.search;

import android.content.Context;
import android.webkit.URLUtil;

/**
 * The search engine that UrlFormatter falls back to; the app names one, baidu.
 */
public class SearchEngine
{
	private static final String SEARCH_URL = "http://www.baidu.com/s?wd=%s";

	public SearchEngine(Context context, String name)
	{
	}

	public String getSearchUrl(String query)
	{
		return URLUtil.composeSearchUrl(query, SEARCH_URL, "%s");
	}
}
