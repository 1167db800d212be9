package com.midenia.theorytest.ui.views;

import android.graphics.Canvas;

/**
 * A plot drawn into a host view: its full height, its drawing and a refresh of the locked topics.
 */
public interface StatisticsPlotView {
    int getHeight();

    void onDraw(Canvas canvas);

    void updateNumberOfUnlockTopics();
}
