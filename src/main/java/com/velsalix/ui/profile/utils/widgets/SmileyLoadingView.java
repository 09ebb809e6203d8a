/*
 * A Runnable posted on the view's own queue turns the angle and asks for a redraw, and onDraw
 * paints the arc at that angle; the running flag and removeCallbacks keep at most one loop going.
 */
package com.velsalix.ui.profile.utils.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.velsalix.R;

/**
 * A load-more indicator: a smile arc that turns between start() and stop().
 */
public class SmileyLoadingView extends View {

    private static final int STEP_DEGREES = 12;
    private static final long FRAME_MS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int angle;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // Modulo 360 keeps the angle in 0..348; after 30 frames, about half a second, it is
            // back at 0.
            angle = (angle + STEP_DEGREES) % 360;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public SmileyLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(ContextCompat.getColor(context, R.color.base_loading));
    }

    public void start() {
        // Without this check a second start() would queue a second loop and the arc would turn
        // twice as fast.
        if (!running) {
            running = true;
            post(frame);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(frame);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side and the box is inset by one stroke, so the
        // round caps stay inside: a 100x60 view gives stroke 6 and a box from (6,6) to (94,54).
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // The smile: the lower half of the circle, turned by the current angle.
        canvas.drawArc(bounds, angle + 20, 140, false, paint);
    }
}
