/*
 * A LinearLayout row that inflates its own layout with a title text and an icon image, and offers
 * setters for both. The constructors inflate the layout and look up the two child views once, so
 * every setter relies on that lookup having found them.
 */
package com.qihoo.hao360.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.hao360.R;

/**
 * A setting item used in setting activity.
 */
public class SettingItemPreference extends LinearLayout {

    private ImageView iconView;

    private TextView titleView;

    private Context context;

    public SettingItemPreference(Context context) {
        this(context, null);
    }

    public SettingItemPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as the root attaches the layout's children to it, which is why
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.navigation_item_preference, this);
        // Kept for setTitle(int), which resolves the string resource through it.
        this.context = context;
        titleView = (TextView) findViewById(R.id.title);
        iconView = (ImageView) findViewById(R.id.item_icon);
    }

    public void hideIcon() {
        // INVISIBLE rather than GONE, so the icon keeps its space and the title does not shift
        // sideways.
        iconView.setVisibility(View.INVISIBLE);
    }

    /**
     * Set the item's icon.
     * 
     * @param drawableId resource id of the image object
     */
    public void setItemIcon(int drawableId) {
        iconView.setImageResource(drawableId);
    }

    public void setTitle(int resId) {
        titleView.setText(context.getResources().getString(resId));
    }

    public void setTitle(String title) {
        // A null or empty title leaves the current text as it is, so this overload cannot clear
        // the title.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }
}
