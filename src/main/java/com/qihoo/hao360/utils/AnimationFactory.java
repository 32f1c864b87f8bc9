package com.qihoo.hao360.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationFactory
{
	/**
	 * The menu slides up from the bottom when it comes in, and down when it goes out.
	 */
	public static Animation createMenuAnimation(boolean in)
	{
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, in ? 1 : 0,
				Animation.RELATIVE_TO_SELF, in ? 0 : 1);
		animation.setDuration(200);
		return animation;
	}
}
