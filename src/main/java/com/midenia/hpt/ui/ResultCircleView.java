/*
 * Draws a yellow outline circle over each hazard whose window holds the current position. The
 * position comes from the wrapper while it plays, or else from the last setVideoPosition. The view
 * keeps animating only while playing, and the setters just store the value and invalidate.
 */
package com.midenia.hpt.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.midenia.refactoring.data.hpt.video.model.Hazard;
import com.midenia.refactoring.data.hpt.video.model.VideoInfo;

/**
 * Circles each hazard while the clip is inside its window. Hazard positions are in video pixels
 * and are scaled to the container the video is fitted into (centred, aspect kept).
 */
public class ResultCircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private VideoViewWrapper videoViewWrapper;
    private VideoInfo video;
    private int videoWidth;
    private int videoHeight;
    /**
     * The millisecond position used when not playing, overwritten from the wrapper on each frame
     * that plays.
     */
    private int videoPosition;

    public ResultCircleView(Context context) {
        super(context);
        init();
    }

    public ResultCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ResultCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.YELLOW);
    }

    public void setVideoViewWrapper(VideoViewWrapper videoViewWrapper) {
        this.videoViewWrapper = videoViewWrapper;
        invalidate();
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
        invalidate();
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        invalidate();
    }

    public void setVideoPosition(int positionMs) {
        videoPosition = positionMs;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (videoViewWrapper == null) {
            return;
        }
        boolean playing = videoViewWrapper.isPlaying();
        if (playing) {
            videoPosition = videoViewWrapper.getCurrentPosition();
        }
        int containerWidth = videoViewWrapper.getContainerWidth();
        int containerHeight = videoViewWrapper.getContainerHeight();
        // A missing size or video skips the circles, which also avoids dividing by a zero video
        // size.
        if (video != null && videoWidth > 0 && videoHeight > 0 && containerWidth > 0 && containerHeight > 0) {
            // Fit scale with the aspect kept. For a 1280x720 video in a 1920x1200 container,
            // min(1.5, 1.667) = 1.5, so the picture is 1920x1080, offsetX is 0 and offsetY is
            // (1200 - 1080) / 2 = 60. A hazard at x 640 lands at 960.
            float scale = Math.min((float) containerWidth / videoWidth, (float) containerHeight / videoHeight);
            float offsetX = (containerWidth - videoWidth * scale) / 2f;
            float offsetY = (containerHeight - videoHeight * scale) / 2f;
            // The stroke grows with the scale but stays at least 3 px, e.g. 6 px at scale 1.5.
            paint.setStrokeWidth(Math.max(3f, 4f * scale));
            for (Hazard hazard : video.getHazards()) {
                if (videoPosition >= hazard.getStart() && videoPosition <= hazard.getEnd()) {
                    canvas.drawCircle(offsetX + hazard.getX() * scale, offsetY + hazard.getY() * scale,
                            hazard.getR() * scale, paint);
                }
            }
        }
        // Once playback stops the loop ends, and a later setter call redraws the view.
        if (playing) {
            postInvalidateOnAnimation();
        }
    }
}
