/*
 * A vertical LinearLayout that inflates its own layout into itself and holds the message text and
 * two buttons found there. Callers set the text from a resource or a string, give each button a
 * label and a click action, and switch the bar between visible and gone.
 */
package com.midenia.refactoring.presentation.main.practice

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.midenia.theorytest.R

/**
 * The one-off message bar at the top of the practice page: a text with a positive and a negative
 * button.
 */
class TopMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val messageText: TextView
    private val positiveButton: Button
    private val negativeButton: Button

    init {
        orientation = VERTICAL
        // attachToRoot is true, so the inflated views become children of this view and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_top_message, this, true)
        messageText = findViewById(R.id.top_message_text)
        positiveButton = findViewById(R.id.top_message_positive)
        negativeButton = findViewById(R.id.top_message_negative)
    }

    fun setMessage(@StringRes message: Int) {
        messageText.setText(message)
    }

    fun setMessage(message: String) {
        messageText.text = message
    }

    /**
     * Each call replaces the button's previous listener, and the same holds for the negative
     * button.
     */
    fun setPositiveButton(@StringRes text: Int, onClick: () -> Unit) {
        positiveButton.setText(text)
        positiveButton.setOnClickListener { onClick() }
    }

    fun setNegativeButton(@StringRes text: Int, onClick: () -> Unit) {
        negativeButton.setText(text)
        negativeButton.setOnClickListener { onClick() }
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        // GONE rather than INVISIBLE, so the hidden bar takes up no space.
        visibility = View.GONE
    }
}
