package com.qihoo.hao360.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qihoo.hao360.NavigationActivityLight;
import com.qihoo.hao360.R;
import com.qihoo.hao360.model.OnIndexChangeListener;

/**
 * Includes six basic items in the WebView menu bar: back, forward, refresh, stop, home, menu,
 * if the WebView is loading website, refresh button would be replaced by stop button, and then
 * back/forward ability would be adjusted on by one, according to whether the webview can go
 * back or forward.
 */
public class BottomMenuBar extends LinearLayout implements View.OnClickListener {


    private ImageView backButton;

    private ImageView refreshButton;

    private ImageView forwardButton;

    private ImageView stopButton;

    private ImageView homeButton;

    private ImageView moreButton;

    private OnIndexChangeListener listener;

    NavigationActivityLight activity;

    public BottomMenuBar(Context context) {
        this(context, null);
    }

    public BottomMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        // The hosting context must be a NavigationActivityLight, or construction throws
        // ClassCastException.
        activity = (NavigationActivityLight) getContext();
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.navigation_menubar, this);
        backButton = (ImageView) findViewById(R.id.bottom_menu_back_btn);
        refreshButton = (ImageView) findViewById(R.id.bottom_menu_refresh_btn);
        forwardButton = (ImageView) findViewById(R.id.bottom_menu_forward_btn);
        stopButton = (ImageView) findViewById(R.id.bottom_menu_stop_btn);
        homeButton = (ImageView) findViewById(R.id.bottom_menu_home_btn);
        moreButton = (ImageView) findViewById(R.id.bottom_menu_more_btn);
        backButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        // Back and forward start disabled until updateButtons reads the WebView's history.
        forwardButton.setEnabled(false);
        backButton.setEnabled(false);
    }

    public void updateButtons(WebView v, boolean loadFinished) {
        // Exactly one of stop and refresh is visible: stop when loadFinished is false, refresh when
        // it is true.
        if (!loadFinished) {
            stopButton.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
        } else {
            refreshButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
        }
        // Both buttons follow the given WebView's history on every call.
        forwardButton.setEnabled(v.canGoForward());
        backButton.setEnabled(v.canGoBack());
    }

    @Override
    public void onClick(View v) {
        // Clicks are forwarded as the clicked view's id; with no listener they are dropped.
        if (listener != null) {
            listener.onIndexChanged(v.getId());
        }
    }

    public void setListener(OnIndexChangeListener listener) {
        this.listener = listener;
    }
}
