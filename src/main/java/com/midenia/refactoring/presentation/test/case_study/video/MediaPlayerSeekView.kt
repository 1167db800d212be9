/*
 * Redraws itself every 250 ms while attached to a window. It paints a track across the middle
 * third of its height and a progress bar over it whose length is the player's position divided by
 * its duration. The ticker reposts itself, so it runs from onAttachedToWindow until
 * onDetachedFromWindow removes it. With no player set, or while the player cannot report its
 * position, the bar is empty.
 */
package com.midenia.refactoring.presentation.test.case_study.video

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.View

/**
 * A thin progress bar over the width of the view showing how far an android.media.MediaPlayer has
 * played. Touches are left to the owner (seeking by x over the width).
 */
class MediaPlayerSeekView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var player: MediaPlayer? = null
    private val backgroundPaint = Paint().apply { color = 0xFF555555.toInt() }
    private val progressPaint = Paint().apply { color = 0xFF43A047.toInt() }

    private val ticker = object : Runnable {
        override fun run() {
            invalidate()
            postDelayed(this, 250)
        }
    }

    fun setPlayer(player: MediaPlayer) {
        this.player = player
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        postDelayed(ticker, 250)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(ticker)
        super.onDetachedFromWindow()
    }

    private fun fraction(): Float {
        val p = player ?: return 0f
        // MediaPlayer throws IllegalStateException from these getters in states where it cannot
        // report them; the bar then reads as empty.
        return try {
            val duration = p.duration
            // A duration of 0 or less gives 0 instead of dividing by it. For example, 30000 ms
            // played of 120000 gives 0.25.
            if (duration > 0) p.currentPosition.toFloat() / duration else 0f
        } catch (e: IllegalStateException) {
            0f
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // On a 60 px tall view, both bars span y = 20 to y = 40.
        val top = height / 3f
        val bottom = height * 2 / 3f
        canvas.drawRect(0f, top, width.toFloat(), bottom, backgroundPaint)
        // Clamped so a position past the duration never draws beyond the right edge; at 0.25 on a
        // 400 px wide view the bar ends at x = 100.
        canvas.drawRect(0f, top, width * fraction().coerceIn(0f, 1f), bottom, progressPaint)
    }
}
