/*
 * Paints the clip's timeline from the set video's duration: a grey bar across the middle, each
 * hazard window split into five coloured bands, the stored taps as white ticks above the bar and a
 * red cursor over the full height. The cursor follows the player while it plays, or else the last
 * setTimePosition, and redraws continue only while playing.
 */
package com.midenia.hpt.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.midenia.hpt.model.ClipResult;
import com.midenia.refactoring.data.hpt.video.model.Hazard;
import com.midenia.refactoring.data.hpt.video.model.VideoInfo;

import org.videolan.libvlc.MediaPlayer;

/**
 * The clip's timeline: each hazard window in its 5 scoring bands (5 points on the left, 1 on the
 * right), the user's clicks as marks and a cursor at the current time.
 */
public class SeekBarView extends View {

    /**
     * Index 0 is the first fifth of a window (mark 5, green) and index 4 is the last fifth (mark
     * 1, red), in the same order as Test.mark's bands.
     */
    private static final int[] BAND_COLORS = {
            Color.rgb(0, 170, 0), Color.rgb(120, 190, 0), Color.rgb(230, 200, 0),
            Color.rgb(240, 130, 0), Color.rgb(220, 40, 0)
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private MediaPlayer mediaPlayer;
    private VideoInfo video;
    private ClipResult result;
    private int timePosition;

    public SeekBarView(Context context) {
        super(context);
    }

    public SeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        invalidate();
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
        invalidate();
    }

    public void setResult(ClipResult result) {
        this.result = result;
        invalidate();
    }

    public void setTimePosition(int timeMs) {
        this.timePosition = timeMs;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // The bar spans the middle 40% of the height, e.g. 30 to 70 px in a 100 px view.
        float barTop = height * 0.3f;
        float barBottom = height * 0.7f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(160, 60, 60, 60));
        canvas.drawRect(0, barTop, width, barBottom, paint);

        // Without a positive duration only the background is drawn, so x never divides by zero.
        if (video == null || video.getDuration() <= 0) {
            return;
        }
        float duration = video.getDuration();

        for (Hazard hazard : video.getHazards()) {
            // The window is cut into five equal slices drawn left to right, e.g. 1000 to 6000 ms
            // gives 1000 ms bands.
            float band = (hazard.getEnd() - hazard.getStart()) / 5f;
            for (int i = 0; i < 5; i++) {
                paint.setColor(BAND_COLORS[i]);
                float left = x(hazard.getStart() + band * i, duration, width);
                float right = x(hazard.getStart() + band * (i + 1), duration, width);
                canvas.drawRect(left, barTop, right, barBottom, paint);
            }
        }

        if (result != null) {
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(Math.max(2f, width / 300f));
            // Taps are drawn in stored order, and x pins times outside the clip to the edges.
            for (int click : result.getClicks()) {
                float x = x(click, duration, width);
                canvas.drawLine(x, 0, x, barTop, paint);
            }
        }

        // The player is read only while it plays, so a paused cursor stays where setTimePosition
        // put it.
        boolean playing = mediaPlayer != null && mediaPlayer.isPlaying();
        if (playing) {
            timePosition = (int) mediaPlayer.getTime();
        }
        paint.setColor(Color.RED);
        paint.setStrokeWidth(Math.max(3f, width / 200f));
        float cursor = x(timePosition, duration, width);
        canvas.drawLine(cursor, 0, cursor, height, paint);

        if (playing) {
            postInvalidateOnAnimation();
        }
    }

    /**
     * Converts a time to pixels with the fraction clamped to 0..1, e.g. 7500 ms of a 30000 ms clip
     * on a 600 px bar gives 150.
     */
    private static float x(float timeMs, float duration, int width) {
        return Math.max(0f, Math.min(1f, timeMs / duration)) * width;
    }
}
