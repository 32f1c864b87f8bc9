/*
 * Holds eight text menu items from an inflated layout and reports each click as the clicked view's
 * id to a single listener. The meaning of each id is left to that listener. Before the menu is
 * shown, callers refresh its state from the browser settings and the activity's current page.
 */
package com.qihoo.hao360.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.hao360.NavigationActivityLight;
import com.qihoo.hao360.R;
import com.qihoo.hao360.model.OnIndexChangeListener;
import com.qihoo.hao360.utils.BrowserSettings;

/**
 * Used as container for menu buttons in webview.
 */
public class MenuContainer extends LinearLayout implements View.OnClickListener {

    private TextView menuItem1;

    private TextView menuItem2;

    private TextView menuItem3;

    private TextView menuItem4;

    private TextView menuItem5;

    private TextView menuItem6;

    private TextView menuItem7;

    private TextView menuItem8;

    private OnIndexChangeListener listener;

    public MenuContainer(Context context) {
        this(context, null);
    }

    public MenuContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The item views are looked up in onFinishInflate, which the framework calls only when
        // this container is itself inflated from XML. A container built in code keeps null item
        // fields.
        LayoutInflater.from(context).inflate(R.layout.navigation_menu_container, this);
    }

    private void bindViews() {
        menuItem1 = (TextView) findViewById(R.id.menu_item_1);
        menuItem2 = (TextView) findViewById(R.id.menu_item_2);
        menuItem3 = (TextView) findViewById(R.id.menu_item_3);
        menuItem4 = (TextView) findViewById(R.id.menu_item_4);
        menuItem5 = (TextView) findViewById(R.id.menu_item_5);
        menuItem6 = (TextView) findViewById(R.id.menu_item_6);
        menuItem7 = (TextView) findViewById(R.id.menu_item_7);
        menuItem8 = (TextView) findViewById(R.id.menu_item_8);
    }

    private void bindClickListeners() {
        menuItem1.setOnClickListener(this);
        menuItem4.setOnClickListener(this);
        menuItem2.setOnClickListener(this);
        menuItem3.setOnClickListener(this);
        menuItem6.setOnClickListener(this);
        menuItem7.setOnClickListener(this);
        menuItem5.setOnClickListener(this);
        menuItem8.setOnClickListener(this);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * The fifth item's top drawable shows the mode: nv_menu_item_5 when traceless is true,
     * nv_menu_item_5_2 when it is false.
     */
    public void updateTrackIcon(boolean traceless) {
        if (traceless) {
            menuItem5.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nv_menu_item_5, 0, 0);
        } else {
            menuItem5.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nv_menu_item_5_2, 0, 0);
        }
    }

    /**
     * Refreshes the traceless browsing icon and enables the second item only when the
     * web view has a url.
     */
    public void refreshState() {
        updateTrackIcon(BrowserSettings.getInstance().isTracelessBrowsing());
        // The cast assumes this view was created with a NavigationActivityLight as its context.
        final NavigationActivityLight activity = (NavigationActivityLight) this.getContext();
        // TextUtils.isEmpty treats null as empty, so a web view that has no url yet also disables
        // the second item.
        if (TextUtils.isEmpty(activity.getWebView().getUrl())) {
            menuItem2.setEnabled(false);
        } else {
            menuItem2.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks made before a listener is set are dropped.
        if (listener != null) {
            listener.onIndexChanged(v.getId());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        bindClickListeners();
    }

    public void setListener(OnIndexChangeListener listener) {
        this.listener = listener;
    }
}
