/*
 * Offers to launch an installed browser or, if none is installed, to download its installer, as
 * decided by AppUtils.isBrowserInstalled. onCreate checks once and stores the result in
 * browserInstalled, and both the button label and onClick use that value. Each choice records its
 * own StatsReporter action.
 */
package com.qihoo.hao360;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qihoo.hao360.hip.ActionKeys;
import com.qihoo.hao360.hip.StatsReporter;
import com.qihoo.hao360.utils.AppUtils;

public class DownloadBrowserActivity extends Activity implements View.OnClickListener {
    /**
     * onClick reads this field, so the action matches the label only because both come from the
     * same onCreate check; the value is not checked again later.
     */
    private boolean browserInstalled = false;

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.download_browser:
                if(browserInstalled) {
                    AppUtils.startBrowser(this , "");
                    StatsReporter.getInstance().record(ActionKeys.USE_NOW, 1);
                } else {
                    // This branch records DOWNLOAD_BROWSER and the launch branch above records
                    // USE_NOW, each with a count of 1.
                    AppUtils.downloadFile(this , "https://down.360safe.com/360browser_phone_hao360.apk");
                    StatsReporter.getInstance().record(ActionKeys.DOWNLOAD_BROWSER, 1);

                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_download_browser);
        ((TextView) findViewById(R.id.title)).setText(R.string.experience_advance_function);
        findViewById(R.id.back).setOnClickListener(this);
        TextView downloadBrowser = (TextView) findViewById(R.id.download_browser);
        downloadBrowser.setOnClickListener(this);
        findViewById(R.id.root).setBackgroundDrawable(AppUtils.getBackgroundDrawable(this));
        browserInstalled = AppUtils.isBrowserInstalled(this);
        if(browserInstalled) {
            downloadBrowser.setText(R.string.start_right_up);
        } else {
            downloadBrowser.setText(R.string.download_right_up);
        }

    }
}
