/*
 * Shows the browsing history in a list under a title, with a back button and a clear button.
 * onCreate builds the screen and binds the list to a new HistoryAdapter. onClick finishes the
 * screen on back; on clear it shows a confirm dialog whose OK and Cancel listeners both get this
 * activity.
 */
package com.qihoo.hao360;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.hao360.adapter.HistoryAdapter;
import com.qihoo.hao360.utils.DialogUtils;

public class HistoryActivity extends Activity implements View.OnClickListener {
    HistoryAdapter adapter;
    ListView listView;

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.clear_history:
                DialogUtils.createConfirmDialog(this, R.string.clear_history_confirm,
                        new HistoryClearListener(this), new HistoryDismissListener(this)).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView on the next line, because
        // Android throws if a window feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.navigation_history);
        listView = (ListView) findViewById(R.id.list);
        adapter = new HistoryAdapter(this);
        adapter.bindListView(listView);
        ((TextView) findViewById(R.id.title)).setText(R.string.history);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.clear_history).setOnClickListener(this);
    }
}
