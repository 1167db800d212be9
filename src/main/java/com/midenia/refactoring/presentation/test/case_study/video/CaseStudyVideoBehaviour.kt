/*
 * Keeps one visible flag and mirrors it onto four views. The video container and the up arrow show
 * only while open, the down arrow only while closed, and the scenario container stays visible in
 * both states. show and hide set the flag, redraw, then tell the listener. onGlobalLayout is not
 * registered here; each call resets the video height from its current width.
 */
package com.midenia.refactoring.presentation.test.case_study.video

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.midenia.refactoring.presentation.test.case_study.simple.BehaviourListener

/**
 * The video panel of a video case study: the tab opens and closes the video; the listener resumes
 * or pauses playback. The open video keeps a 16:9 height for its width.
 */
class CaseStudyVideoBehaviour(
    private val context: Context,
    private val scenarioContainer: LinearLayout,
    private val videoContainer: View,
    private val scenarioTab: RelativeLayout,
    private val arrowUp: ImageView,
    private val arrowDown: ImageView,
    private val listener: BehaviourListener
) {
    private var visible = false

    init {
        scenarioTab.setOnClickListener { if (visible) hide() else show() }
        // The panel starts closed, and the listener is not told about this first state.
        applyState()
    }

    fun isVisible(): Boolean = visible

    fun show() {
        visible = true
        applyState()
        listener.onShow()
    }

    fun hide() {
        visible = false
        applyState()
        listener.onHide()
    }

    fun onGlobalLayout() {
        val width = videoContainer.width
        // The width is 0 before layout, so the height is left alone until there is a width to
        // derive it from.
        if (width <= 0) return
        // Integer math truncates: a width of 1080 gives 9720 / 16 = 607.
        val height = width * 9 / 16
        val params = videoContainer.layoutParams
        // Assigning layoutParams requests a new layout, so only a changed height is written back;
        // otherwise every layout pass would trigger another.
        if (params.height != height) {
            params.height = height
            videoContainer.layoutParams = params
        }
    }

    private fun applyState() {
        scenarioContainer.visibility = View.VISIBLE
        videoContainer.visibility = if (visible) View.VISIBLE else View.GONE
        arrowUp.visibility = if (visible) View.VISIBLE else View.GONE
        arrowDown.visibility = if (visible) View.GONE else View.VISIBLE
    }
}
