/*
 * Forwards run() to runDelayedAction on the activity held by the DelayedAction host it was built
 * with.
 */
package com.syrotec.sevenminutehomeworkouts;

public class DelayedActionRunnable implements Runnable {
    public final MainActivity.DelayedAction host;

    public DelayedActionRunnable(MainActivity.DelayedAction host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.runDelayedAction();
    }
}
