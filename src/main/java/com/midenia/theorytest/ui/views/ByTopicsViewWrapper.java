/*
 * A plain View that hands its drawing and height to a MockByTopicsPlotView built on itself.
 * updateNumberOfUnlockTopics refreshes the plot's locked topics, then invalidates so that the next
 * draw shows them.
 */
package com.midenia.theorytest.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Hosts the by-topic mock plot (one bar per topic).
 */
public class ByTopicsViewWrapper extends View {

    private final StatisticsPlotView plot;

    public ByTopicsViewWrapper(Context context) {
        this(context, null);
    }

    public ByTopicsViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        plot = new MockByTopicsPlotView(this);
    }

    /**
     * The height the plot needs for all its topic rows, not this view's measured height.
     */
    public int getPlotHeight() {
        return plot.getHeight();
    }

    public void updateNumberOfUnlockTopics() {
        plot.updateNumberOfUnlockTopics();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        plot.onDraw(canvas);
    }
}
