/*
 * Draws a horizontal bar as a rounded rectangle in one color across the whole view. A second
 * rounded rectangle, starting at the left edge, covers progressBarValue percent of the view's
 * width. setValue stores a new percentage and invalidates the view, so onDraw repaints with the
 * new value.
 */
package com.velsalix.ui.feed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velsalix.R;
import com.galmebex.core.util.ui.UIUtils;

public class CustomProgressBar extends View {

    int progressBarValue = 0;

    public CustomProgressBar(Context context) {
        super(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute is read with no namespace, so it must appear without a prefix in the
        // layout; when it is absent the value is 0.
        progressBarValue = attrs.getAttributeIntValue(null, "progressBarValue", 0);
    }

    public void setValue(int value) {
        this.progressBarValue = value;
        invalidate();
    }

    public int getValue() {
       return progressBarValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw background
        Paint bgPaint = new Paint();
        bgPaint.setColor(UIUtils.getColor(getContext(), R.color.feedPointsColor));
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        RectF backgroundRec = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(backgroundRec, 30f, 30f, bgPaint);

        // Draw progress fill, sized as a percentage of the background width
        Paint gridPaint = new Paint();
        gridPaint.setColor(UIUtils.getColor(getContext(), R.color.yellow));
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setAntiAlias(true);
        // backgroundRec.width() is a float, so fractions survive the division: a 400-pixel view at
        // 25 gives 400 / 100 * 25 = 100 pixels, and 100 fills the whole width.
        float value = backgroundRec.width() / 100 * progressBarValue;
        RectF forgroungRect = new RectF(0, 0, value, canvas.getClipBounds().bottom);
        canvas.drawRoundRect(forgroungRect, 30f, 30f, gridPaint);
    }
}
