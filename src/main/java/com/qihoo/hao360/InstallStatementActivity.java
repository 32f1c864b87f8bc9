/*
 * Shows the user experience welcome statement and records the user's choice when they confirm. The
 * take-in row only toggles the checkbox, while ensure saves the checked state through
 * StatsReporter.setExperienceJoined and closes. Pressing back instead closes the screen and
 * broadcasts the exitBrowser action.
 */
package com.qihoo.hao360;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import com.qihoo.hao360.hip.StatsReporter;
import com.qihoo.hao360.utils.AppUtils;

public class InstallStatementActivity extends Activity implements View.OnClickListener {
    private CheckBox checkBox;
    private Button ensureButton;

    /**
     * Writes the same experience-joined flag that ExperienceSumary reads and writes.
     */
    public void saveStatementAgreement(boolean agreed) {
        StatsReporter.getInstance().setExperienceJoined(agreed, this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.take_in:
                // Only the on-screen box changes here; nothing is stored until ensure is pressed.
                if(checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
                break;
            case R.id.ensure:
                saveStatementAgreement(checkBox.isChecked());
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_statement);
        View view = findViewById(R.id.root);
        view.setBackgroundDrawable(AppUtils.getBackgroundDrawable(this));
        WebView webView = (WebView) findViewById(R.id.webview);
        // SCROLLBARS_OUTSIDE_OVERLAY draws the scroll bar over the page edge without taking any
        // layout width.
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        checkBox = (CheckBox) findViewById(R.id.checked);
        ensureButton = (Button) findViewById(R.id.ensure);
        ensureButton.setOnClickListener(this);
        webView.loadUrl(getString(R.string.user_experience_welcome));
        ensureButton.setVisibility(View.VISIBLE);
        findViewById(R.id.take_in).setOnClickListener(this);
        webView.setWebViewClient(new InstallStatementWebViewClient(this));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                // Back saves nothing, because the choice is written only from ensure. The
                // broadcast is sent after finish is requested, and super still handles the key.
                sendBroadcast(new Intent("android.intent.action.exitBrowser"));
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
