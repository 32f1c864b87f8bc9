package com.qihoo.hao360.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.qihoo.hao360.NavigationActivityLight;
import com.qihoo.hao360.R;
import com.qihoo.hao360.model.OnIndexChangeListener;
import com.qihoo.hao360.utils.AnimationFactory;

/**
 * Include bottom menu bar and menu container layout that can be hidden or shown.
 * The overlay is added to the activity's window with FLAG_NOT_FOCUSABLE set in its
 * layout params.
 */
public class MenuOverlay extends FrameLayout implements View.OnClickListener {

    private WindowManager.LayoutParams windowParams;

    private BottomMenuBar fakeBottomMenuBar;

    private BottomMenuBar bottomMenuBar;

    MenuContainer menuContainer;

    /**
     * One listener serves both the real and the fake bottom bar, so their buttons act the same.
     */
    private OnIndexChangeListener menuActionListener = new BottomMenuListener(this);

    NavigationActivityLight activity;
    
    public MenuOverlay(Context context) {
        super(context, null);
        // The context must be a NavigationActivityLight; it is used for the window manager and the
        // menu actions.
        this.activity = (NavigationActivityLight) context;
        LayoutInflater.from(activity).inflate(R.layout.navigation_menu_layout, this);
        initLayout();
    }

    private void bindMenuContainer() {
        menuContainer = (MenuContainer) findViewById(R.id.bottom_menu);
        menuContainer.setListener(new MenuItemListener(this));
    }

    private void bindBottomMenuBar() {
        bottomMenuBar = (BottomMenuBar) findViewById(R.id.bottom_menu_bar);
        bottomMenuBar.setListener(menuActionListener);
    }

    private void hideContainer() {
        menuContainer.hide();
    }

    public void initLayout() {
        // The params are built once; later calls to initLayout reuse them and only rebind the
        // views.
        if (windowParams == null) {
            windowParams = new WindowManager.LayoutParams();
            // The overlay covers the window, so taps outside the container reach the root view.
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.format = PixelFormat.TRANSPARENT;
            // A not-focusable window lets key events keep going to the activity.
            windowParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            windowParams.gravity = Gravity.BOTTOM;
        }
        bindBottomMenuBar();
        bindMenuContainer();
        View v = findViewById(R.id.root);
        v.setOnClickListener(this);
    }

    /**
     * Set webview menu's visibility according to specific status, and show the hide
     * with an animation if needed.
     * 
     * @param visibility the visibility parameter used to update webview menu bar.
     * @param animateForVisibility whether using animation effect when updating it's
     *            visibility.
     * 
     */
    public void setMenuVisibility(int visibility, boolean animateForVisibility) {
        // The container is refreshed before it is shown, so the traceless icon and the favorite
        // item match the current state.
        if (visibility == View.VISIBLE) {
            menuContainer.refreshState();
        }
        if (animateForVisibility) {
            // On an animated hide, the container stays visible until MenuAnimationListener sets
            // GONE and removes the overlay at the animation's end. If the container is not
            // visible, no animation runs and the overlay stays in the window.
            if (visibility == View.GONE) {
                Animation animationOut = AnimationFactory.createMenuAnimation(false);
                if (menuContainer.getVisibility() == View.VISIBLE) {
                    menuContainer.startAnimation(animationOut);
                }
                animationOut.setAnimationListener(new MenuAnimationListener(this, visibility));
            } else if (visibility == View.VISIBLE) {
                Animation animationIn = AnimationFactory.createMenuAnimation(true);
                menuContainer.startAnimation(animationIn);
                // The container is shown at once and the animation plays over it.
                menuContainer.setVisibility(visibility);
            }
        } else {
            // Without animation only the container's visibility changes; the overlay stays in the
            // window.
            menuContainer.setVisibility(visibility);
        }
    }

    public void updateBottomMenus(WebView v, boolean loadFinished) {
        // setFakeBottomMenuBar must be called before this, or fakeBottomMenuBar is null.
        fakeBottomMenuBar.updateButtons(v, loadFinished);
        bottomMenuBar.updateButtons(v, loadFinished);
    }

    /**
     * True while the overlay is not in the window; removeFromWindow does nothing while it is set.
     */
    private boolean hidden = true;

    public void removeFromWindow() {
        if (hidden)
            return;
        activity.getWindowManager().removeView(this);
        hideContainer();
        hidden = true;
    }

    public void addToWindow() {
        try {
            activity.getWindowManager().addView(this, windowParams);
            hidden = false;
        } catch (Exception e) {
        }
    }

    /**
     * This hides the container without animation, then takes the overlay out of the window at
     * once.
     */
    public void hideMenu() {
        setMenuVisibility(View.GONE, false);
        removeFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hide menu container if it is visible.
     * 
     * @return return true if menu container has been hidden, otherwise return false which
     * means the menu container has been already hidden before this operation.
     */
    public boolean hideIfVisible() {
        if (menuContainer.getVisibility() == View.VISIBLE) {
            setMenuVisibility(View.GONE, true);
            return true;
        }
        return false;
    }

    public void toggleMenu() {
        int state = menuContainer.getVisibility();
        // Only GONE and VISIBLE are handled; an INVISIBLE container makes this a no-op.
        if (state == View.GONE) {
            addToWindow();
            setMenuVisibility(View.VISIBLE, true);
        } else if (state == View.VISIBLE) {
            setMenuVisibility(View.GONE, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the root background outside the container closes a visible menu.
            case R.id.root:
                if (menuContainer.getVisibility() == View.VISIBLE) {
                    setMenuVisibility(View.GONE, true);
                }
                break;

            default:
                break;
        }
    }

    public void setFakeBottomMenuBar(BottomMenuBar fakeBottomMenuBar) {
        this.fakeBottomMenuBar = fakeBottomMenuBar;
        this.fakeBottomMenuBar.setListener(menuActionListener);
    }
}
