/*
 * When run, tells the activity of the given PersonLoadTask to show its "SignedIn" page.
 */
package com.syrotec.sevenminutehomeworkouts;

public class SignInRunnable implements Runnable {

    public final MainActivity.PersonLoadTask owner;

    public SignInRunnable(MainActivity.PersonLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showPage("SignedIn");
    }

}
