/*
 * Simulates a tap on a card. run dispatches ACTION_DOWN at the card's centre, then schedules
 * CancelTouchRunnable 500 ms later, which reads this object's card field to cancel the press.
 */
package com.syrotec.sevenminutehomeworkouts;

import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.cardview.widget.CardView;

public class PressAndReleaseRunnable
    implements Runnable
{
    public final CardView card;

    public PressAndReleaseRunnable(MainActivity.MainPagesHost owner, CardView cardView)
	{
        this.card = cardView;
	}

    @Override
    public void run()
    {
        // Simulate a press on the card
        MotionEvent newEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN,
                this.card.getWidth()/2, this.card.getHeight()/2, 0);
        this.card.dispatchTouchEvent(newEvent);
        // new Handler() binds to the current thread's Looper, so run must execute on a thread that
        // has one, such as the main thread.
        Handler h = new Handler();
        // Release the press after half a second
        h.postDelayed(new CancelTouchRunnable(this), 500);
    }
}
