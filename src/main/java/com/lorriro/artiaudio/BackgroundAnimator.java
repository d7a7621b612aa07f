/*
 * Starts a view's background frame animation, fading each frame in over 1500 ms and out over 3000
 * ms.
 */
package com.lorriro.artiaudio;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

public abstract class BackgroundAnimator {

    public static void animateBackground(View view) {
        // The cast throws ClassCastException unless the view's background is an AnimationDrawable.
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) view.getBackground();
        mAnimationDrawable.setEnterFadeDuration(1500);
        mAnimationDrawable.setExitFadeDuration(3000);
        mAnimationDrawable.start();
    }

}
