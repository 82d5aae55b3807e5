/*
 * A seek bar that paints a row of coloured segments behind its usual track and thumb, with text
 * labels along the bottom edge. Each segment's width is a percentage of the view width. setBars
 * supplies the segment list, and onDraw reads it on every draw, so the list has to be set before
 * the view first draws.
 */
package com.syrotec.sevenminutehomeworkouts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import app.workout.Metric;

import java.util.ArrayList;

public class BMISeekBar
        extends androidx.appcompat.widget.AppCompatSeekBar
{
    public ArrayList<Metric> bars;

    public BMISeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setBars(ArrayList<Metric> bars)
    {
        this.bars = bars;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // With an empty list nothing is drawn at all, not even the seek bar itself, because
        // super.onDraw is inside this block.
        if (this.bars.size() > 0)
        {
            int border = 10;
            // This converts 10 dp to pixels; for example, density 2.0 gives 20 px. That height is
            // left free under the segments for the label text.
            int borderHeight = Math.round(border * (getContext().getResources().getDisplayMetrics().density));
            int prevX = 0;
            Paint textPaint = new Paint();
            textPaint.setColor(Color.BLACK);
            textPaint.setFakeBoldText(true);
            textPaint.setTextSize(25);
            int w = getWidth();
            int h = getHeight();
            int thumOffSet = getThumbOffset();
            Rect rect;
            Paint pnt;
            for (int i = 0; i < this.bars.size(); i++)
            {
                Metric bar = this.bars.get(i);
                pnt = new Paint();
                // The Metric count field is used as a colour resource id.
                pnt.setColor(getResources().getColor(bar.count));
                // Segment width is a percentage of the bar width
                int x = (int) (bar.weight * w / 100.0);
                int newX = prevX + x;
                rect = new Rect();
                // The top and bottom are inset by half the thumb offset, and the bottom also by
                // borderHeight, leaving room for the text beneath.
                rect.set(prevX, thumOffSet / 2, newX, h - (thumOffSet / 2) - borderHeight);
                canvas.drawRect(rect, pnt);
                prevX = newX;
                if (i == 0)
                {
                    // The first segment also gets the text "10" at the left edge, with its
                    // baseline at the bottom of the view.
                    canvas.drawText("10", 0, getHeight(), textPaint);
                }
                if (bar.label != null)
                {
                    // The last segment's label sits 34 px left of its end instead of 18 px.
                    if (i == this.bars.size() - 1)
                    {
                        canvas.drawText("" + bar.label, newX - 34, getHeight(), textPaint);
                    }
                    else
                    {
                        canvas.drawText("" + bar.label, newX - 18, getHeight(), textPaint);
                    }
                }
            }
            // This runs after the segments are drawn, so the track and thumb appear on top of
            // them.
            super.onDraw(canvas);
        }
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec,
                                       int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
