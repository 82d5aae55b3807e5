package com.syrotec.sevenminutehomeworkouts;

import android.graphics.drawable.Drawable;
import android.os.Handler;

/**
 * Load target that restarts the drawable's animation each time this callback is called.
 */
public class DrawableLoadTarget
    extends androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback
{
public final Handler handler;
public final androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat animatable;

    public DrawableLoadTarget(final MainActivity.MainPagesHost.ListSetupHelper owner,
                              final Handler handler,
                              androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable)
    {
        super();
        this.handler = handler;
        this.animatable = drawable;
    }

    // Start the animation again through the handler
    @Override
    public void onAnimationEnd(final Drawable placeholder)
    {
        // Posting rather than calling directly defers the start until after the current callback
        // returns.
        this.handler.post(new StartAnimationRunnable(this));
    }


}
