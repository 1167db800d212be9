package com.midenia.refactoring.presentation.test.case_study.simple

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

/**
 * The scenario panel of a case-study test: a tab that opens and closes the scenario text, which
 * when open fills the space given by onGlobalLayout.
 */
class CaseStudyBehaviour(
    private val context: Context,
    private val scenarioContainer: LinearLayout,
    private val scenarioText: LinearLayout,
    private val scenarioTab: RelativeLayout,
    private val arrowUp: ImageView,
    private val arrowDown: ImageView,
    private val listener: BehaviourListener
) {
    var isVisible: Boolean = false
        private set

    init {
        scenarioTab.setOnClickListener { if (isVisible) hide() else show() }
        applyState()
    }

    fun show() {
        isVisible = true
        applyState()
        listener.onShow()
    }

    fun hide() {
        isVisible = false
        applyState()
        listener.onHide()
    }

    /**
     * Sizes the open scenario text to the available height minus the tab.
     */
    fun onGlobalLayout(availableHeight: Int) {
        val height = availableHeight - scenarioTab.height
        if (height <= 0) return
        val params = scenarioText.layoutParams
        if (params.height != height) {
            params.height = height
            scenarioText.layoutParams = params
        }
    }

    private fun applyState() {
        scenarioContainer.visibility = View.VISIBLE
        scenarioText.visibility = if (isVisible) View.VISIBLE else View.GONE
        arrowUp.visibility = if (isVisible) View.VISIBLE else View.GONE
        arrowDown.visibility = if (isVisible) View.GONE else View.VISIBLE
    }
}
