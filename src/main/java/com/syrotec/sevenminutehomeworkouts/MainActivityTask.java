package com.syrotec.sevenminutehomeworkouts;

public class MainActivityTask implements Runnable {
    public final MainActivity.DelayedAction host;

    public MainActivityTask(MainActivity.DelayedAction host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Runs the delayed action on the host's activity when posted.
        host.activity.runDelayedAction();
    }
}
