/*
 * Builds a dialog from its own layout: a header with title and icon, a frame for caller-supplied
 * content, and three buttons that start hidden. Callers set the title, icon, custom content and
 * the positive or negative button after construction, and each button setter both shows its button
 * and stores its listener. All button clicks go through one DialogButtonListener, which reads the
 * stored listeners from this dialog's package-visible fields.
 */
package com.qihoo.hao360.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.hao360.R;

public class CustomDialog extends Dialog {

    private TextView titleView;

    private ImageView iconView;

    private FrameLayout customContainer;

    private Button positiveButton;

    OnClickListener positiveListener;

    private Button negativeButton;

    OnClickListener negativeListener;

    private Button neutralButton;

    public CustomDialog(final Context context) {
        super(context);
        initViews();
    }

    private final void initViews() {
        final Context context = getContext();
        // The theme is set on the context before the content view is inflated, so the layout
        // inflated next is built under that theme.
        context.setTheme(R.style.dialog_theme);
        setContentView(R.layout.navigation_custom_dialog);
        View root = findViewById(R.id.root);
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        // The root width is the shorter screen side less 20 pixels, so on a 480 by 800 display it
        // is 460 pixels wide in either orientation.
        int screenShortest = Math.min(display.getWidth(), display.getHeight());
        root.getLayoutParams().width = screenShortest - 20;
        titleView = (TextView) findViewById(R.id.title);
        iconView = (ImageView) findViewById(R.id.icon);
        customContainer = (FrameLayout) findViewById(R.id.custom);
        positiveButton = (Button) findViewById(R.id.button1);
        positiveButton.setOnClickListener(buttonListener);
        positiveButton.setVisibility(View.GONE);
        negativeButton = (Button) findViewById(R.id.button2);
        negativeButton.setOnClickListener(buttonListener);
        negativeButton.setVisibility(View.GONE);
        neutralButton = (Button) findViewById(R.id.button3);
        neutralButton.setOnClickListener(buttonListener);
        neutralButton.setVisibility(View.GONE);
    }

    public void hideHeader() {
        findViewById(R.id.header).setVisibility(View.GONE);
    }

    public void setIcon(int iconId) {
        iconView.setImageResource(iconId);
    }

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        positiveButton.setText(textId);
        positiveButton.setVisibility(View.VISIBLE);
        positiveListener = listener;
    }

    public void setCustomLayout(int layoutResId) {
        // Each call inflates into the same frame, so repeated calls add layouts next to earlier
        // ones rather than replacing them.
        getLayoutInflater().inflate(layoutResId, customContainer);
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        negativeButton.setText(textId);
        negativeButton.setVisibility(View.VISIBLE);
        negativeListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Instance initializers run before the constructor body, so this listener already exists when
     * initViews attaches it to the buttons. One listener serves all three buttons and tells them
     * apart by view id.
     */
    private View.OnClickListener buttonListener = new DialogButtonListener(this);

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

}
