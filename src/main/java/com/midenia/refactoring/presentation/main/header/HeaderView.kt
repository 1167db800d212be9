/*
 * Custom header bar: the constructor inflates its layout into itself, binds the child views and
 * applies an optional home icon from XML attributes. The other methods let a screen set the title,
 * install click callbacks and show, hide or recolor the menu, back and action controls. A click
 * callback set here replaces any earlier one on the same view.
 */
package com.midenia.refactoring.presentation.main.header

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.midenia.theorytest.R
import com.midenia.theorytest.app.AppTheme
import com.midenia.theorytest.utils.Utils

class HeaderView : RelativeLayout {
    private val homeButton: ImageView
    private val headerText: TextView
    val homeButtonContainer: LinearLayout
    val actionButton: Button
    private val actionIcon: ImageView
    private val backButton: LinearLayout
    private val backButtonIcon: ImageView

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        val view = RelativeLayout.inflate(context, R.layout.view_header, this)
        homeButton = view.findViewById(R.id.home_button)
        headerText = view.findViewById(R.id.header_text)
        homeButtonContainer = view.findViewById(R.id.home_button_container)
        actionButton = view.findViewById(R.id.action_button)
        actionIcon = view.findViewById(R.id.action_icon)
        backButton = view.findViewById(R.id.back_button)
        backButtonIcon = view.findViewById(R.id.back_button_icon)
        // With a null context no attributes are read, and the layout's default home icon stays.
        val array: TypedArray? = context?.obtainStyledAttributes(attrs, R.styleable.HeaderView)
        val res = array?.getResourceId(R.styleable.HeaderView_home_icon, 0)
        // A resource id of 0 means the attribute was not set, so the default icon is kept.
        if (res != null && res != 0) {
            homeButton.setImageResource(res)
        }
        // Recycled only after the id is read, since values can't be fetched from the array
        // afterwards.
        array?.recycle()
    }

    fun setTitle(text: String) {
        headerText.text = text
    }

    /**
     * Reads and writes the same TextView as setTitle, but accepts any CharSequence.
     */
    var title: CharSequence
        get() = headerText.text
        set(value) {
            headerText.text = value
        }

    fun setMenuButtonListener(listener: () -> Unit) {
        homeButtonContainer.setOnClickListener {
            listener()
        }
    }

    /**
     * The text button and the icon share one callback, so whichever of them is visible triggers
     * the same action.
     */
    fun setActionButtonListener(listener: () -> Unit) {
        actionButton.setOnClickListener {
            listener()
        }
        actionIcon.setOnClickListener {
            listener()
        }
    }

    fun hideMenuButton() {
        // INVISIBLE keeps the container's space in the layout.
        homeButtonContainer.visibility = View.INVISIBLE
    }

    fun setMenuButton(res: Int) {
        homeButton.setImageResource(res)
    }

    fun showBackButton() {
        hideMenuButton()
        backButton.visibility = View.VISIBLE
        // Only the light theme tints the back icon; other themes keep the icon's own color.
        if (Utils.getTheme(this.context) == AppTheme.LightTheme) {
            backButtonIcon.setColorFilter(ContextCompat.getColor(this.context, R.color.toolbar_title_day))
        }
    }

    fun setBackButtonListener(listener: () -> Unit) {
        backButton.setOnClickListener { listener() }
    }

    fun hideActionButton() {
        actionButton.visibility = View.INVISIBLE
    }

    fun setActionButton(text: String, isActive: Boolean) {
        actionButton.text = text
        // An inactive button uses GONE, which frees its space, whereas hideActionButton uses
        // INVISIBLE.
        actionButton.visibility = if (isActive) View.VISIBLE else View.GONE
    }

    /**
     * res is a color resource id, resolved against this view's context. Calling this after
     * showBackButton overrides the light-theme tint on the back icon.
     */
    fun setTextColor(res: Int) {
        headerText.setTextColor(ContextCompat.getColor(this.context, res))
        actionButton.setTextColor(ContextCompat.getColor(this.context, res))
        backButtonIcon.setColorFilter(ContextCompat.getColor(this.context, res))
    }

    fun showActionIcon(resId: Int) {
        actionIcon.setImageResource(resId)
        actionIcon.visibility = View.VISIBLE
    }

    fun hideActionIcon() {
        actionIcon.visibility = View.GONE
    }
}
