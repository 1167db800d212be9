/*
 * Shows the current position and total duration of an Android MediaPlayer as two text fields
 * inflated from a layout. Each draw pass reads both values from the player, writes them as plain
 * millisecond counts, and invalidates the view again, so it refreshes on every frame.
 */
package com.midenia.refactoring.presentation.main.practical_test_page

import android.content.Context
import android.graphics.Canvas
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.midenia.theorytest.R

class VideoTime constructor(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs) {

    private val currTime: TextView
    private val durationTime: TextView
    /**
     * While null, the text fields keep whatever they last showed.
     */
    var player: MediaPlayer? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_video_time, this, true)
        currTime = view.findViewById(R.id.curr_time)
        durationTime = view.findViewById(R.id.duration_time)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        player?.let {
            val duration = it.duration
            val curr = it.currentPosition
            // Values are raw milliseconds, so 65 seconds into a video shows as "65000".
            currTime.text = curr.toString()
            durationTime.text = duration.toString()
        }
        // Redraw continuously so the times stay current
        invalidate()
    }
}
