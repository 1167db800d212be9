/*
 * Makes every ViewPager page scroll take 400 ms on a decelerating curve. applyToViewPager swaps
 * the pager's private scroller by reflection, after which both startScroll overloads ignore any
 * requested duration. If the field is missing or not accessible, the pager keeps its own scroller.
 */
package com.midenia.theorytest.ui;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A Scroller with a fixed page-change duration, put into a ViewPager in place of its own.
 */
public class FixedSpeedScroller extends Scroller {
    private static final int DURATION = 400;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    public static void applyToViewPager(ViewPager pager) {
        try {
            // Depends on the private field name mScroller in ViewPager; the swap has to happen
            // before a scroll starts for the new duration to apply to it.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(pager, new FixedSpeedScroller(pager.getContext(), new DecelerateInterpolator()));
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
            // the pager keeps its own scroller
        }
    }
}
