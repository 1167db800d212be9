package com.midenia.hpt.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import org.videolan.libvlc.MediaPlayer;

/**
 * The player's time moves in coarse steps. This view follows the wall clock since the player's
 * time last changed, so a tap can be timed between two steps: player time + {@link #getDelta()}.
 */
public class TimerVideoView extends View {

    private static final long POLL_MS = 10;
    private static final long MAX_DELTA_MS = 1000;

    private MediaPlayer mediaPlayer;
    private long lastPlayerTime = -1;
    private long lastChangeAt;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            update();
            postDelayed(this, POLL_MS);
        }
    };

    public TimerVideoView(Context context) {
        super(context);
    }

    public TimerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void startVideo() {
        lastPlayerTime = -1;
        lastChangeAt = SystemClock.uptimeMillis();
        removeCallbacks(poll);
        post(poll);
    }

    /**
     * Milliseconds since the player's time last changed while playing; 0 when not playing.
     */
    public long getDelta() {
        update();
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
            return 0;
        }
        return Math.min(SystemClock.uptimeMillis() - lastChangeAt, MAX_DELTA_MS);
    }

    private void update() {
        if (mediaPlayer == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        long time = mediaPlayer.getTime();
        if (time != lastPlayerTime || !mediaPlayer.isPlaying()) {
            lastPlayerTime = time;
            lastChangeAt = now;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(poll);
        super.onDetachedFromWindow();
    }
}
