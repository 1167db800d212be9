package com.midenia.refactoring.presentation.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.midenia.theorytest.R

/**
 * A buy button with a price balloon and a description below it. Clicks set on the view go to
 * its button; once purchased the button is disabled and the balloon keeps "Purchased".
 */
class BuyItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val button: Button
    private val balloon: TextView
    private val description: TextView
    private var purchased = false

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_buy_item, this, true)
        button = findViewById(R.id.buy_item_button)
        balloon = findViewById(R.id.buy_item_balloon)
        description = findViewById(R.id.buy_item_description)

        val array = context.obtainStyledAttributes(attrs, R.styleable.BuyItem)
        array.getString(R.styleable.BuyItem_buyItemButtonText)?.let { setButtonText(it) }
        array.getString(R.styleable.BuyItem_buyItemDescription)?.let { setDescription(it) }
        array.getString(R.styleable.BuyItem_buyItemBalloonText)?.let { setBalloonText(it) }
        array.recycle()
    }

    fun setButtonText(text: String) {
        button.text = text
    }

    fun setDescription(text: String) {
        description.text = text
        description.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setBalloonText(text: String) {
        if (purchased) return
        balloon.text = text
        balloon.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setPurchased() {
        setBalloonText(context.getString(R.string.Screens_purchased))
        purchased = true
        button.isEnabled = false
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        button.setOnClickListener(listener)
    }
}
