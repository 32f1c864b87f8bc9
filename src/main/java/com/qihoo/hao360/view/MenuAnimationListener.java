/*
 * Waits for the menu's exit animation to end, then sets the menu container to the visibility given
 * at construction and removes the whole overlay from the window.
 */
package com.qihoo.hao360.view;

import android.view.animation.Animation;

class MenuAnimationListener implements Animation.AnimationListener {
    
    final MenuOverlay overlay;
    final int visibilityOnEnd;

    MenuAnimationListener(MenuOverlay menuOverlay, int visibility) {
        overlay = menuOverlay;
        visibilityOnEnd = visibility;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        overlay.menuContainer.setVisibility(visibilityOnEnd);
        overlay.removeFromWindow();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
