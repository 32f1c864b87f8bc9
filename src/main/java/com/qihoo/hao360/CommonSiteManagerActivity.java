/*
 * Lists the user's common sites and tells the previous screen, through MessageCenter message 1002,
 * whether anything changed. initViews builds a CommonSiteAdapter and fills it from SiteDatabase
 * using the "json" intent extra. refreshList marks the change and invalidates the adapter, and
 * finish sends the flag.
 */
package com.qihoo.hao360;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.hao360.db.SiteDatabase;
import com.qihoo.hao360.event.MessageCenter;
import com.qihoo.hao360.model.Site;

public class CommonSiteManagerActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private CommonSiteAdapter adapter;
    ListView siteList;
    /**
     * Set only by refreshList, and sent as the obj of message 1002 when the screen finishes.
     */
    boolean changed = false; // 是否有修改


    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText(R.string.common_site_manager);
        siteList = (ListView) findViewById(R.id.list);
        siteList.setOnItemClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.add_site).setOnClickListener(this);
        adapter = new CommonSiteAdapter(this);
        String json = getIntent().getStringExtra("json");
        // If the "json" extra is missing, null is passed to loadSites.
        adapter.setItems(SiteDatabase.getInstance().loadSites(this, json));

    }

    public void refreshList() {
        changed = true;
        // notifyDataSetInvalidated, unlike notifyDataSetChanged, tells the list to drop its
        // current data and rebuild from scratch.
        adapter.notifyDataSetInvalidated();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        MessageCenter.getInstance().dispatch( Message.obtain(null , 1002 ,changed )); // 通知常用网站是否已经变化
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_site:
                Intent addSite = new Intent(this, AddSiteAcitivity.class);
                startActivity(addSite);
                // Finishing right after starting AddSiteAcitivity still dispatches 1002 with the
                // current changed flag, and this screen does not stay beneath the add-site page.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_common_site_manager);
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent , View view , int position , long id) {
        Site site = (Site) view.getTag();
        if(site != null) {
        }
    }
}
