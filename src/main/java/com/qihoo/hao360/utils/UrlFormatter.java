/*
 * Turns text typed into the address box into a URL to load. Blank input gives a fixed portal
 * address. Input with a recognised scheme is normalised. Otherwise a one-letter shortcut, a bare
 * web address, or a Baidu search decides the result.
 */
package com.qihoo.hao360.utils;

import android.content.Context;
import android.util.Log;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.qihoo.hao360.search.SearchEngine;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlFormatter
{
	/**
	 * Group 1 holds the scheme: "://" for http, https and file, or a bare colon for the others.
	 * Group 2 holds the rest.
	 */
	protected static final Pattern URL_PATTERN = Pattern.compile("(?i)((?:http|https|file):\\/\\/|(?:inline|data|about|content|javascript):)(.*)" );

	// Maps a one-letter prefix followed by a space to a search engine index.
	private static int getSearchEngineIndex(String url)
	{
		// The length must be over 2 so that a term follows the space. For example, "g cats" gives
		// 1.
		if (null != url && url.length() > 2 && url.charAt(1) == ' ')
		{
			switch (url.charAt(0))
			{
			case 'g':
				return 1;
			case 'w':
				return 2;
			case 'd':
				return 3;
			case 'l':
				return 4;
			}
		}
		return 0;
	}

	public static String formatUrl(Context context, String url)
	{
		if (url == null || url.trim().length() == 0)
		{
			url = "https://m.portal.example/android/";
		}
		else
		{
			url = url.trim();
			final boolean hasSpace = url.indexOf(' ') != -1;
			final Matcher matcher = URL_PATTERN.matcher(url);
			if (matcher.matches())
			{
				String scheme = matcher.group(1);
				String lcScheme = scheme.toLowerCase();
				// Only the scheme is lowercased; the host and path keep their case.
				if (!lcScheme.equals(scheme))
				{
					url = lcScheme + matcher.group(2);
				}
				if (hasSpace)
				{
					url = url.replace(" ", "%20");
				}
				boolean isAboutUrl = URLUtil.isAboutUrl(url);
				boolean isJavaScriptUrl = URLUtil.isJavaScriptUrl(url);
				boolean isFileUrl = URLUtil.isFileUrl(url);
				boolean isDataUrl = URLUtil.isDataUrl(url);
				boolean isContentUrl = URLUtil.isContentUrl(url);
				boolean specialUrl = isAboutUrl || isJavaScriptUrl || isFileUrl || isDataUrl || isContentUrl;
				if (!specialUrl)
				{
					int slashIndex = url.indexOf("://");
					if (slashIndex != -1)
					{
						slashIndex += "://".length();
					}
					slashIndex = url.indexOf('/', slashIndex);
					if (slashIndex == -1)
					{
						url += '/';
					}
				}
			}
			else
			{
				final int index = hasSpace ? getSearchEngineIndex(url) : 0;
				if (index != 0)
				{
					// Drops the letter and the space: "g cats" becomes "cats", which
					// composeSearchUrl places in the template.
					url = url.substring(2);
					switch (index)
					{
					case 1:
						return URLUtil.composeSearchUrl(url, "http://www.google.com/m?q=%s", "%s");
					case 2:
						return URLUtil.composeSearchUrl(url, "http://en.wikipedia.org/w/index.php?search=%s&go=Go", "%s");
					case 3:
						return URLUtil.composeSearchUrl(url, "http://dictionary.reference.com/search?q=%s", "%s");
					case 4:
						return URLUtil.composeSearchUrl(url, "http://www.google.com/m/search?site=local&q=%s&near=mountain+view", "%s");
					}
				}
				else if (!hasSpace && Patterns.WEB_URL.matcher(url.toLowerCase()).matches())
				{
					// Input with no space that matches WEB_URL, such as "example.com", goes to
					// guessUrl, which supplies a scheme.
					url = URLUtil.guessUrl(url);
				}
				else
				{
					SearchEngine searchEngine = new SearchEngine(context, "baidu");
					Log.d("si.url = ", searchEngine.getSearchUrl(url));
					url = searchEngine.getSearchUrl(url);
				}
			}
		}
		return url;
	}
}
