package com.syrotec.sevenminutehomeworkouts;

import android.graphics.drawable.Drawable;
import android.os.Handler;

/**
 * Load target that restarts the drawable's animation each time this callback is called.
 */
public class DrawableLoadTarget
    extends p1.c_2
{
public final Handler handler;
public final p1.d_2 animatable;

    public DrawableLoadTarget(final MainActivity.MainPagesHost.ListSetupHelper owner,
                              final Handler handler,
                              p1.d_2 drawable)
    {
        super();
        this.handler = handler;
        this.animatable = drawable;
    }

    // Start the animation again through the handler
    @Override
    public void a(final Drawable placeholder)
    {
        // Posting rather than calling directly defers the start until after the current callback
        // returns.
        this.handler.post(new StartAnimationRunnable(this));
    }


}
