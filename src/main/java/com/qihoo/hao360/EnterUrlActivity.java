/*
 * Collects a typed address and returns it to the caller as the "url" extra of a RESULT_OK intent.
 * onClick trims the input and passes it to finishWithUrl. That method cleans up punctuation, hides
 * the soft keyboard, formats the string with UrlFormatter and finishes the activity.
 */
package com.qihoo.hao360;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo.hao360.hip.ActionKeys;
import com.qihoo.hao360.hip.StatsReporter;
import com.qihoo.hao360.utils.AppUtils;
import com.qihoo.hao360.utils.UrlFormatter;

public class EnterUrlActivity extends Activity implements View.OnClickListener {
    private EditText urlInput;

    /**
     * When origin is true, the text goes to UrlFormatter unchanged. When it is false, Chinese full
     * stops, Chinese commas and ASCII commas become dots, and runs of dots collapse to one.
     */
    private void finishWithUrl(String url , boolean origin) {
        StringBuffer buffer = new StringBuffer(url);
        if(!origin) {
            // 把中文句号、逗号替换成点，并合并连续的点
            for(int i = 0; i < buffer.length(); i++) {
                char currentChar = buffer.charAt(i);
                if(currentChar == '。' || currentChar == '，' || currentChar == ',') {
                    currentChar = '.';
                    buffer.setCharAt(i, '.');
                }
                // Example for "a。。b": at i=1 the first mark becomes '.'; at i=2 the second mark
                // becomes '.', matches the dot before it and is deleted. Then i-- makes the loop
                // recheck index 2, which now holds 'b', so the result is "a.b".
                if(i > 0 && currentChar == '.' && buffer.charAt(i - 1) == '.') {
                    buffer.deleteCharAt(i);
                    i--;
                }
            }
        }
        InputMethodManager imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(urlInput.getWindowToken(), 0);

        // The target class does not route the result; setResult hands this intent to whichever
        // activity started this one for a result.
        Intent intent = new Intent(this , NavigationActivityLight.class);
        intent.putExtra("url" , UrlFormatter.formatUrl(this, buffer.toString()));
        this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.open_url:
                finishWithUrl(urlInput.getText().toString().trim() , false);
                StatsReporter.getInstance().record(ActionKeys.OPEN_URL, 1);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.navigation_url_enter);
        urlInput = (EditText) findViewById(R.id.url_et);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.open_url).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(R.string.input_site);
        AppUtils.initActivity(this);
    }
}
