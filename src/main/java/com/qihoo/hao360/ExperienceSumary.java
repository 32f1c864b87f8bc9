/*
 * Shows the user experience programme page in a WebView and lets the user join or leave the
 * programme. initViews loads the "url" extra, sets the checkbox from
 * StatsReporter.isExperienceJoined and wires up the take-in row. Each tap flips the box and saves
 * the new state through StatsReporter at once.
 */
package com.qihoo.hao360;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qihoo.hao360.hip.StatsReporter;

public class ExperienceSumary extends Activity implements View.OnClickListener {
    /**
     * Both clients are created with this activity when the object is constructed, before onCreate,
     * and are attached to the WebView in initViews.
     */
    private WebViewClient webViewClient = new ExperienceWebViewClient(this);
    private WebChromeClient webChromeClient = new ExperienceChromeClient(this);
    TextView titleView;
    View takeInView;
    private CheckBox checkBox;

    private void initViews() {
        takeInView = findViewById(R.id.take_in);
        takeInView.setOnClickListener(this);
        titleView = ((TextView) findViewById(R.id.title));
        checkBox = (CheckBox) findViewById(R.id.checked);
        checkBox.setChecked(StatsReporter.getInstance().isExperienceJoined());
        String url = getIntent().getStringExtra("url");
        WebView webView = (WebView) findViewById(R.id.wv);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(url);
        findViewById(R.id.back).setOnClickListener(new ExperienceCloseListener(this));
    }

    public void saveExperienceState(boolean join) {
        StatsReporter.getInstance().setExperienceJoined(join, this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.take_in:
                // The row, not the box itself, drives the toggle. The stored value is written on
                // every tap, so leaving the screen needs no extra save.
                if(checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    saveExperienceState(false);
                } else {
                    checkBox.setChecked(true);
                    saveExperienceState(true);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_experience_summary);
        initViews();
    }
}
