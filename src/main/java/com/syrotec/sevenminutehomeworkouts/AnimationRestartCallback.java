/*
 * Works with StartAnimationRunnable to loop an animated vector drawable. At each end, this
 * callback posts a runnable to the handler, and that runnable calls start on the stored drawable.
 */
package com.syrotec.sevenminutehomeworkouts;

import android.graphics.drawable.Drawable;
import android.os.Handler;

/**
 * Restarts the drawable's animation each time it ends.
 */
public class AnimationRestartCallback
    extends androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback
{
public final Handler handler;
/**
 * This is the drawable that StartAnimationRunnable restarts. It is passed in at construction
 * rather than taken from onAnimationEnd's argument.
 */
public final androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat animatable;

    public AnimationRestartCallback(final MainActivity.MainPagesHost.ListSetupHelper owner,
                                    final Handler handler,
                                    androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable)
    {
        super();
        this.handler = handler;
        this.animatable = drawable;
    }

    // Start the animation again through the handler
    @Override
    public void onAnimationEnd(final Drawable drawable)
    {
        // Posting queues the restart on the handler's thread, so start runs after this end
        // callback has returned rather than inside it.
        this.handler.post(new StartAnimationRunnable(this));
    }


}
