/*
 * Shows favourites in a list and switches an edit mode on and off from the edit/finish button.
 * FavoriteAdapter takes over the list through bindListView. onClick flips the adapter's editMode
 * between 1 and 0 and updates the button text and title to match. It records ENTER_EDIT_MODE only
 * when editing starts.
 */
package com.qihoo.hao360;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.hao360.adapter.FavoriteAdapter;
import com.qihoo.hao360.hip.ActionKeys;
import com.qihoo.hao360.hip.StatsReporter;

public class FavoriteActivity extends Activity implements View.OnClickListener {
    private FavoriteAdapter adapter;
    private ListView listView;
    private TextView editFinishView;
    private TextView titleView;

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.edit_finish:
                // With no favourites the button does nothing, so edit mode cannot be entered on an
                // empty list.
                if(adapter.getCount() == 0) {
                    return;
                }
                // 1 为编辑状态，0 为普通状态
                if(adapter.editMode == 1) {
                    editFinishView.setText(R.string.edit);
                    // The mode is read straight from the editMode field but always changed through
                    // setEditMode.
                    adapter.setEditMode(0);
                    titleView.setText(R.string.favorite);
                } else {
                    adapter.setEditMode(1);
                    StatsReporter.getInstance().record(ActionKeys.ENTER_EDIT_MODE, 1);
                    editFinishView.setText(R.string.finish);
                    titleView.setText(R.string.manager_favorite);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.navigation_favorite);
        listView = (ListView) findViewById(R.id.list);
        adapter = new FavoriteAdapter(this);
        // The adapter is created and bound before the button listeners are set, so adapter is not
        // null when onClick runs.
        adapter.bindListView(listView);
        editFinishView = (TextView) findViewById(R.id.edit_finish);
        titleView = (TextView) findViewById(R.id.title);
        findViewById(R.id.back).setOnClickListener(this);
        editFinishView.setOnClickListener(this);
    }
}
