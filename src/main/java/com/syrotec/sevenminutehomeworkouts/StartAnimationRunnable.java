/*
 * Restarts the drawable held by its AnimationRestartCallback owner when the owner's handler runs
 * it.
 */
package com.syrotec.sevenminutehomeworkouts;

public class StartAnimationRunnable
    implements Runnable
{

    final public AnimationRestartCallback owner;

    public StartAnimationRunnable(AnimationRestartCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        this.owner.animatable.start();
    }
}
