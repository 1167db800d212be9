/*
 * Draws a horizontal progress bar for whichever player was attached last, and reads that player's
 * position on every draw. Each setPlayer clears the other player, so progress() reads a single
 * source. onDraw turns that fraction into a track, a filled part and a knob, then schedules its
 * own next redraw, so the bar keeps moving with playback.
 */
package com.midenia.refactoring.presentation.hpt.intro

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import org.videolan.libvlc.MediaPlayer

/**
 * A progress bar that follows a player's time while it is shown. Seeking is left to the
 * caller's touch listener.
 */
class SeekView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var vlcPlayer: MediaPlayer? = null
    private var androidPlayer: android.media.MediaPlayer? = null
    /**
     * Last duration read from the Android player. It is reset to 0 when a new player is attached,
     * so an old length is never used as the divisor.
     */
    private var androidDuration = 0

    fun setPlayer(player: MediaPlayer) {
        vlcPlayer = player
        androidPlayer = null
        invalidate()
    }

    fun setPlayer(player: android.media.MediaPlayer) {
        androidPlayer = player
        vlcPlayer = null
        androidDuration = 0
        invalidate()
    }

    /**
     * Fraction of the clip already played: time 3000 of length 12000 gives 0.25. It is 0 when no
     * player is set or the length is not yet known.
     */
    private fun progress(): Float {
        vlcPlayer?.let {
            val length = it.length
            return if (length > 0) it.time.toFloat() / length else 0f
        }
        androidPlayer?.let {
            // getDuration is only valid once prepared, which playing proves.
            if (it.isPlaying) androidDuration = it.duration
            return if (androidDuration > 0) it.currentPosition.toFloat() / androidDuration else 0f
        }
        return 0f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width == 0 || height == 0) return
        val barHeight = height / 4f
        val top = (height - barHeight) / 2f
        val progressX = progress().coerceIn(0f, 1f) * width

        paint.color = Color.argb(120, 255, 255, 255)
        canvas.drawRect(0f, top, width.toFloat(), top + barHeight, paint)
        paint.color = Color.WHITE
        canvas.drawRect(0f, top, progressX, top + barHeight, paint)
        canvas.drawCircle(progressX, height / 2f, height / 3f, paint)

        // Asks for another draw after REFRESH_MS; this loop is what keeps the bar following
        // playback.
        postInvalidateDelayed(REFRESH_MS)
    }

    private companion object {
        const val REFRESH_MS = 100L
    }
}
