/*
 * Draws a flashing red dot while the attached player's time falls inside any hazard window of the
 * set video. checkHazard recomputes the flag from the player. onDraw rechecks it while playing and
 * keeps scheduling its own redraws, and updateClipStatus forces a check from outside.
 */
package com.midenia.hpt.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.midenia.refactoring.data.hpt.video.model.Hazard;
import com.midenia.refactoring.data.hpt.video.model.VideoInfo;

import org.videolan.libvlc.MediaPlayer;

/**
 * Blinks a red dot while the clip's time is inside a hazard window.
 */
public class BlinkView extends View {

    /**
     * Half period of the blink: 400 ms on, then 400 ms off.
     */
    private static final long BLINK_MS = 400;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private MediaPlayer mediaPlayer;
    private VideoInfo video;
    private boolean inHazard;

    public BlinkView(Context context) {
        super(context);
    }

    public BlinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        updateClipStatus();
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
        updateClipStatus();
    }

    /**
     * Checks the player's time against the hazard windows again and redraws.
     */
    public void updateClipStatus() {
        checkHazard();
        invalidate();
    }

    private void checkHazard() {
        // The flag is cleared first so that a missing player or video leaves the dot hidden.
        inHazard = false;
        if (mediaPlayer != null && video != null) {
            long time = mediaPlayer.getTime();
            for (Hazard hazard : video.getHazards()) {
                if (time >= hazard.getStart() && time <= hazard.getEnd()) {
                    inHazard = true;
                    break;
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean playing = mediaPlayer != null && mediaPlayer.isPlaying();
        if (playing) {
            checkHazard();
        }
        // uptime / 400 changes parity every 400 ms, e.g. 1000 ms gives 2 (even, drawn) and 1300 ms
        // gives 3 (odd, hidden).
        if (inHazard && (SystemClock.uptimeMillis() / BLINK_MS) % 2 == 0) {
            paint.setColor(Color.RED);
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
        // Redraws every 50 ms so the dot keeps blinking even when paused inside a hazard.
        // Otherwise the loop stops until a setter or updateClipStatus invalidates the view.
        if (playing || inHazard) {
            postInvalidateDelayed(50);
        }
    }
}
