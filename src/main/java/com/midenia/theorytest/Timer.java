package com.midenia.theorytest;

import android.os.CountDownTimer;

/**
 * A countdown of durationMs that reports the time left on every tick and when it runs out.
 */
public class Timer {

    public interface Listener {
        void timeIsUp();

        void timeTick(long mills);
    }

    private static final long TICK_MS = 200;

    private final CountDownTimer countDownTimer;

    public Timer(long durationMs, final Listener listener) {
        countDownTimer = new CountDownTimer(durationMs, TICK_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.timeTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.timeIsUp();
            }
        };
    }

    public void start() {
        countDownTimer.start();
    }

    public void cancel() {
        countDownTimer.cancel();
    }

    /**
     * Whole seconds left, rounded up: 2300 ms gives "3".
     */
    public static String millsToString1(long mills) {
        return String.valueOf((mills + 999) / 1000);
    }
}
