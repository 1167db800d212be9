/*
 * A plain View that delegates drawing and its required height to a MockOverallPlotView created on
 * itself. Unlike the by-topics host, it offers no refresh of locked topics.
 */
package com.midenia.theorytest.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Hosts the overall mock plot (one bar per mock result).
 */
public class MockOverAllViewWrapper extends View {

    private final StatisticsPlotView plot;

    public MockOverAllViewWrapper(Context context) {
        this(context, null);
    }

    public MockOverAllViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        plot = new MockOverallPlotView(this);
    }

    public int getPlotHeight() {
        return plot.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        plot.onDraw(canvas);
    }
}
