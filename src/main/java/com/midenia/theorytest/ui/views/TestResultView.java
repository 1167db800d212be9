/*
 * Draws a ring for a test result stored by setResult, which also invalidates so that the ring is
 * redrawn. onDraw fits a square in the view and draws a full grey circle. When a possible mark
 * exists, it then draws an arc clockwise from the top, sweeping the mark's share of 360 degrees.
 */
package com.midenia.theorytest.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring diagram of a test result: the share of the possible mark reached, green when the pass
 * mark is reached and red otherwise.
 */
public class TestResultView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private int mark;
    private int possibleMark;
    private boolean passed;

    public TestResultView(Context context) {
        super(context);
    }

    public TestResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TestResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setResult(int mark, int possibleMark, boolean passed) {
        this.mark = mark;
        this.possibleMark = possibleMark;
        this.passed = passed;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size == 0) {
            return;
        }
        // The stroke is a tenth of the side, and the oval is inset by half of it so the stroke
        // stays inside the square. E.g. a 200x100 view gives size 100, stroke 10 and an oval from
        // (55,5) to (145,95).
        float stroke = size / 10f;
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);

        if (possibleMark > 0) {
            paint.setColor(passed ? Color.rgb(0, 160, 0) : Color.rgb(210, 30, 30));
            canvas.drawArc(oval, -90, 360f * mark / possibleMark, false, paint);
        }
    }
}
