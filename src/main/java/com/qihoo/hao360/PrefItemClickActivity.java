/*
 * Shows the web page named by the "url" extra with a back button and keeps all navigation inside
 * its WebView. The clients are created in an instance initializer before onCreate runs. titleView
 * is assigned before loadUrl, so the chrome client has a view to write titles into.
 */
package com.qihoo.hao360;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.qihoo.hao360.utils.AppUtils;

public class PrefItemClickActivity extends Activity {
	TextView titleView;
	private WebViewClient webViewClient;
	private WebChromeClient chromeClient;

	{
		webViewClient = new PrefItemWebViewClient(this);
		chromeClient = new PrefItemChromeClient(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigation_pref_item_click);
		titleView = (TextView) findViewById(R.id.title);
		String url = getIntent().getStringExtra("url");
		WebView web = (WebView) findViewById(R.id.wv);
		web.setBackgroundDrawable(AppUtils.getBackgroundDrawable(this));
		web.setWebChromeClient(chromeClient);
		web.setWebViewClient(webViewClient);
		web.loadUrl(url);
		findViewById(R.id.back).setOnClickListener(
				new PrefItemCloseListener(this));
	}

}
