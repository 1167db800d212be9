/*
 * Draws three concentric score rings for a mock test. Each ring is a 270-degree track with a
 * coloured arc whose length follows a score, plus a short tick at that part's pass mark. setResult
 * only stores the nine values, and onDraw reads them. On its first call onDraw fixes the centre,
 * radii and bounding rectangles from the view's size and reuses them afterwards. result1 fills the
 * outermost ring and result3 the innermost, and each arc takes the correct or wrong paint by its
 * passed flag.
 */
package com.midenia.theorytest.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.midenia.theorytest.R;
import com.midenia.theorytest.utils.Utils;

public class DutchMockResultView extends View {
    /**
     * Canvas angles run clockwise from three o'clock, so a 270-degree sweep starting at 135
     * degrees leaves a 90-degree gap centred at the bottom of each ring.
     */
    private static final int START_ANGLE = 135;
    private static final int ARC_ANGLE = 270;

    private int result1;
    private int result2;
    private int result3;
    private int correctPercent1;
    private int correctPercent2;
    private int correctPercent3;
    private int radius1;
    private int radius2;
    private int radius3;
    private int centerX;
    private int centerY;
    private int lineWidth;
    private boolean passed1;
    private boolean passed2;
    private boolean passed3;
    private boolean init;

    private Paint correctPaint;
    private Paint wrongPaint;
    private Paint backgroundPaint;
    private Paint linePaint;
    private RectF rectF1;
    private RectF rectF2;
    private RectF rectF3;


    public DutchMockResultView(Context context) {
        super(context);
        init(context);
    }

    public DutchMockResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        correctPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        correctPaint.setColor(Utils.getColor(context, R.attr.app_accent_text_color));
        correctPaint.setStyle(Paint.Style.STROKE);
        wrongPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wrongPaint.setColor(Utils.getColor(context, R.attr.answer_wrong));
        wrongPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Utils.getColor(context, R.attr.dutch_bar_result_background));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Utils.getColor(context, R.attr.dutch_bar_correct_percent));
        linePaint.setStrokeWidth(10);
        linePaint.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "fonts/" + context.getString(R.string.Montserrat_Bold)));

        // Half of the dimension resource; this value is both the stroke width of every ring and
        // the unit for the spacing between rings in onDraw.
        lineWidth = context.getResources().getDimensionPixelOffset(R.dimen.test_results_dutch_diagram_line_with) / 2;
        correctPaint.setStrokeWidth(lineWidth);
        wrongPaint.setStrokeWidth(lineWidth);
        backgroundPaint.setStrokeWidth(lineWidth);

        rectF1 = new RectF();
        rectF2 = new RectF();
        rectF3 = new RectF();
    }

    /**
     * Scores and pass marks are treated as percentages from 0 to 100 by the angle math in onDraw,
     * which reads these values on its next call.
     */
    public void setResult(int result1, int correctPercent1, boolean passed1,
                          int result2, int correctPercent2, boolean passed2,
                          int result3, int correctPercent3, boolean passed3) {
        this.result1 = result1;
        this.result2 = result2;
        this.result3 = result3;
        this.correctPercent1 = correctPercent1;
        this.correctPercent2 = correctPercent2;
        this.correctPercent3 = correctPercent3;
        this.passed1 = passed1;
        this.passed2 = passed2;
        this.passed3 = passed3;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Geometry needs getWidth and getHeight, which are known by the first draw, so it is
        // computed once there and kept for later draws.
        if (!init) {
            init = true;
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;

            // Three concentric rings, outermost first
            radius3 = getHeight() / 2 - lineWidth / 2;
            // radius3 keeps the outer stroke's edge inside the view's height. Each inner ring
            // steps in by 1.5 stroke widths, leaving half a stroke of gap: with height 200 and
            // lineWidth 20 the radii are 90, 60 and 30.
            radius2 = radius3 - lineWidth * 3 / 2;
            radius1 = radius2 - lineWidth * 3 / 2;

            rectF1.set(centerX - radius1, centerY - radius1,
                    centerX + radius1, centerY + radius1);

            rectF2.set(centerX - radius2, centerY - radius2,
                    centerX + radius2, centerY + radius2);

            rectF3.set(centerX - radius3, centerY - radius3,
                    centerX + radius3, centerY + radius3);
        }

        // Integer math runs before the conversion to float, so sweeps are whole degrees: a result
        // of 33 gives 8910 / 100 = 89 degrees, and 100 gives the full 270.
        float sweepAngle3 = ARC_ANGLE * result3 / 100;
        float sweepAngle2 = ARC_ANGLE * result2 / 100;
        float sweepAngle1 = ARC_ANGLE * result1 / 100;

        // The full background track is drawn before each score arc so the score covers it; rectF1,
        // the innermost, carries result3 and rectF3, the outermost, carries result1.
        canvas.drawArc(rectF1, START_ANGLE, ARC_ANGLE, false, backgroundPaint);
        canvas.drawArc(rectF1, START_ANGLE, sweepAngle3, false, passed3 ? correctPaint : wrongPaint);
        canvas.drawArc(rectF2, START_ANGLE, ARC_ANGLE, false, backgroundPaint);
        canvas.drawArc(rectF2, START_ANGLE, sweepAngle2, false, passed2 ? correctPaint : wrongPaint);
        canvas.drawArc(rectF3, START_ANGLE, ARC_ANGLE, false, backgroundPaint);
        canvas.drawArc(rectF3, START_ANGLE, sweepAngle1, false, passed1 ? correctPaint : wrongPaint);

        // Pass-mark tick across each ring
        double correctAngle3 = correctPercent3 * ARC_ANGLE / 100 + START_ANGLE;
        // The pass-mark angle is also whole-number math: 80 percent gives 80 * 270 / 100 + 135 =
        // 351 degrees. Its cosine and sine place both ends on a ray from the centre, half a stroke
        // inside and outside the radius, so the tick spans the ring's width.
        double sin3 = Math.sin(Math.toRadians(correctAngle3));
        double cos3 = Math.cos(Math.toRadians(correctAngle3));
        canvas.drawLine((float) (centerX + (radius1 - lineWidth / 2) * cos3), (float) (centerY + (radius1 - lineWidth / 2) * sin3),
                (float) (centerX + (radius1 + lineWidth / 2) * cos3), (float) (centerY + (radius1 + lineWidth / 2) * sin3), linePaint);

        // Endpoints are given outer to inner here, the reverse of the tick above, which draws the
        // same line.
        double correctAngle2 = correctPercent2 * ARC_ANGLE / 100 + START_ANGLE;
        double sin2 = Math.sin(Math.toRadians(correctAngle2));
        double cos2 = Math.cos(Math.toRadians(correctAngle2));
        canvas.drawLine((float) (centerX + (radius2 + lineWidth / 2) * cos2), (float) (centerY + (radius2 + lineWidth / 2) * sin2),
                (float) (centerX + (radius2 - lineWidth / 2) * cos2), (float) (centerY + (radius2 - lineWidth / 2) * sin2), linePaint);

        double correctAngle1 = correctPercent1 * ARC_ANGLE / 100 + START_ANGLE;
        double sin1 = Math.sin(Math.toRadians(correctAngle1));
        double cos1 = Math.cos(Math.toRadians(correctAngle1));
        canvas.drawLine((float) (centerX + (radius3 + lineWidth / 2) * cos1), (float) (centerY + (radius3 + lineWidth / 2) * sin1),
                (float) (centerX + (radius3 - lineWidth / 2) * cos1), (float) (centerY + (radius3 - lineWidth / 2) * sin1), linePaint);
    }
}
