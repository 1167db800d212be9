package com.midenia.refactoring.presentation.main.view.intro

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.midenia.refactoring.utils.appModule
import com.midenia.theorytest.databinding.ViewIntroPopUpBinding

/**
 * Tutorial pointer: dims the screen except the pointed view, and shows a pop-up with the text
 * below the view (or above it when the view sits in the lower half). OK closes it and calls
 * onClose; Skip ends the whole tutorial.
 */
object IntroView {

    private const val TAG = "IntroView"

    fun showIntroView(
        activity: Activity,
        startView: View,
        text: String,
        roundedStartView: Boolean,
        onClose: () -> Unit
    ) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        closeIntroView(activity)

        val overlay = IntroOverlay(activity, roundedStartView)
        overlay.tag = TAG
        val popup = ViewIntroPopUpBinding.inflate(LayoutInflater.from(activity), overlay, false)
        popup.introText.text = text
        popup.topArrow.pointsUp = true
        popup.bottomArrow.pointsUp = false

        val close = View.OnClickListener {
            content.removeView(overlay)
            onClose()
        }
        popup.okButton.setOnClickListener(close)
        popup.okButtonArea.setOnClickListener(close)
        popup.skipButton.setOnClickListener {
            content.removeView(overlay)
            activity.appModule().introRepo.skipIntro()
        }

        overlay.addView(
            popup.root,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        popup.root.visibility = View.INVISIBLE
        content.addView(
            overlay,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )

        overlay.post { place(content, overlay, popup, startView) }
    }

    fun showIntroView(
        activity: Activity,
        startView: View,
        @StringRes textId: Int,
        roundedStartView: Boolean,
        onClose: () -> Unit
    ) = showIntroView(activity, startView, activity.getString(textId), roundedStartView, onClose)

    fun showIntroView(
        fragment: Fragment,
        startView: View,
        text: String,
        roundedStartView: Boolean,
        onClose: () -> Unit
    ) = showIntroView(fragment.requireActivity(), startView, text, roundedStartView, onClose)

    fun showIntroView(
        fragment: Fragment,
        startView: View,
        @StringRes textId: Int,
        roundedStartView: Boolean,
        onClose: () -> Unit
    ) = showIntroView(
        fragment.requireActivity(),
        startView,
        fragment.getString(textId),
        roundedStartView,
        onClose
    )

    fun closeIntroView(activity: Activity) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        content.findViewWithTag<View>(TAG)?.let { content.removeView(it) }
    }

    fun closeIntroView(fragment: Fragment) {
        fragment.activity?.let { closeIntroView(it) }
    }

    private fun place(
        content: ViewGroup,
        overlay: IntroOverlay,
        popup: ViewIntroPopUpBinding,
        startView: View
    ) {
        val contentLocation = IntArray(2)
        val targetLocation = IntArray(2)
        content.getLocationInWindow(contentLocation)
        startView.getLocationInWindow(targetLocation)

        val left = (targetLocation[0] - contentLocation[0]).toFloat()
        val top = (targetLocation[1] - contentLocation[1]).toFloat()
        val target = RectF(left, top, left + startView.width, top + startView.height)
        overlay.hole = target

        val below = target.centerY() < content.height / 2f
        popup.topArrow.visibility = if (below) View.VISIBLE else View.GONE
        popup.bottomArrow.visibility = if (below) View.GONE else View.VISIBLE

        popup.root.post {
            val root = popup.root
            root.y = if (below) target.bottom else target.top - root.height
            val arrow = if (below) popup.topArrow else popup.bottomArrow
            arrow.translationX = target.centerX() - root.x - arrow.left - arrow.width / 2f
            root.visibility = View.VISIBLE
        }
    }

    /**
     * Full-screen layer that takes all touches and dims everything except the hole.
     */
    @SuppressLint("ViewConstructor")
    private class IntroOverlay(context: Context, private val rounded: Boolean) : FrameLayout(context) {

        var hole: RectF? = null
            set(value) {
                field = value
                invalidate()
            }

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x99000000.toInt() }
        private val path = Path()

        init {
            setWillNotDraw(false)
            isClickable = true
            isFocusable = true
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            path.reset()
            path.fillType = Path.FillType.EVEN_ODD
            path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            hole?.let {
                if (rounded) {
                    val radius = minOf(it.width(), it.height()) / 2f
                    path.addRoundRect(it, radius, radius, Path.Direction.CW)
                } else {
                    path.addRect(it, Path.Direction.CW)
                }
            }
            canvas.drawPath(path, paint)
        }
    }
}
