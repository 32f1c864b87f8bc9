/*
 * Hosts a WebView page for adding sites and reports back through MessageCenter whether a site was
 * added. onCreate registers for message 1001, and handleMessage turns that message into siteAdded
 * = true. finish dispatches message 1002 carrying that flag and then unregisters. The page reaches
 * the app through a RunJavaScript object exposed to scripts as "myjs", and the self-define button
 * opens SelfDefineActivity.
 */
package com.qihoo.hao360;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.qihoo.hao360.event.MessageCenter;
import com.qihoo.hao360.hip.ActionKeys;
import com.qihoo.hao360.hip.StatsReporter;

public class AddSiteAcitivity extends Activity implements Handler.Callback , View.OnClickListener {
    /**
     * Stays false unless a 1001 message arrives while this activity is registered as a listener.
     */
    private boolean siteAdded = false;
    private WebView webView;

    public WebView getWebView() {
        return this.webView;
    }

    @Override
    public void finish() {
        // The flag is sent as the message obj (an autoboxed Boolean); removing the listener
        // afterwards stops later 1001 messages from reaching a finished activity.
        MessageCenter.getInstance().dispatch( Message.obtain(null , 1002 ,siteAdded )); // 告诉上一个页面，site 是否已经添加
        MessageCenter.getInstance().removeListener(this);
        super.finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what) {
            case 1001:
                siteAdded = true;
                break;
        }
        // Returning false reports the message as not consumed; every what value other than 1001 is
        // ignored.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.self_define:
                Intent intent = new Intent(this , SelfDefineActivity.class);
                startActivity(intent);
                StatsReporter.getInstance().record(ActionKeys.CUSTOM_ADD, 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_add_site);
        MessageCenter.getInstance().addListener(this, 1001); // 增加Site 消息
        webView = (WebView) findViewById(R.id.wv);
        WebSettings settings = webView.getSettings();
        // Passing null asks the WebView to use its default user agent.
        settings.setUserAgentString(null);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // The interface is added before loadUrl, so the page's scripts can reach "myjs" from the
        // first load.
        webView.addJavascriptInterface(new RunJavaScript(this) , "myjs");
        webView.loadUrl("https://m.portal.example/android/addsites.html");
        findViewById(R.id.self_define).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        webView.setWebViewClient(new AddSiteWebViewClient(this));
        webView.setWebChromeClient(new AddSiteChromeClient(this));
    }

}
