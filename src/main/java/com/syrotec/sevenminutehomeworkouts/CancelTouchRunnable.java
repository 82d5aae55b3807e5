/*
 * Ends the simulated press started by PressAndReleaseRunnable. It reaches the card through its
 * owner and dispatches an ACTION_CANCEL event to it.
 */
package com.syrotec.sevenminutehomeworkouts;

import android.os.SystemClock;
import android.view.MotionEvent;

public class CancelTouchRunnable
    implements Runnable
{
public final PressAndReleaseRunnable owner;

    public CancelTouchRunnable(PressAndReleaseRunnable pressAndReleaseRunnable)
    {
        this.owner = pressAndReleaseRunnable;
    }

    @Override
	public void run()
	{
        // Cancel the simulated press on the card
        MotionEvent newEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_CANCEL,
                this.owner.card.getWidth() / 2, this.owner.card.getWidth() / 2, 0);
        // ACTION_CANCEL clears the pressed state without the card handling it as a completed tap,
        // as ACTION_UP would.
        this.owner.card.dispatchTouchEvent(newEvent);
	}
}
