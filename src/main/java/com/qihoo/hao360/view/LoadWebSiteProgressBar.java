package com.qihoo.hao360.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qihoo.hao360.R;

/**
 * LoadWebSiteProgressBar updates its progress dynamically while a web page is loading and
 * is hidden once the progress reaches 99. The bar takes 20% as default starting width,
 * and this can be updated by method setStartedProgressSize (int size);
 */
public class LoadWebSiteProgressBar extends FrameLayout {

    private LinearLayout progressBar;
    /**
     * The initial width of bar progress has been set to 20% when started loading a web page.
     */
    private int startedProgressSize = 20;

    public LoadWebSiteProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.navigation_progressbar, this);
        progressBar = (LinearLayout) findViewById(R.id.load_website_bar);
    }

    /**
     * Update progress bar's width according to the given percentage.
     * 
     * @param percent the percentage used to update bar's width
     */
    public void updateProgress(int percent) {
        final int width = getWidth();
        ViewGroup.LayoutParams params = progressBar.getLayoutParams();
        // Values at or below startedProgressSize are raised to it, so the bar never starts empty.
        if (percent <= startedProgressSize) {
            percent = startedProgressSize;
        }
        // Example: a width of 500 px at 40 gives 200 px; 10 with the default of 20 gives 100 px.
        // Before layout getWidth() is 0, so the bar gets width 0.
        params.width = (int) (width * ((float) percent / (float) 100));
        progressBar.requestLayout();
        progressBar.invalidate();
        // At 99 or more the whole view is hidden; any lower value shows it again.
        if (percent >= 99) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set the size of the staring width.
     * @param startedProgressSize the value need to be reseted
     */
    public void setStartedProgressSize(int startedProgressSize) {
        this.startedProgressSize = startedProgressSize;
    }

}
