/*
 * Displays a top-level menu row with text, icon and an optional balloon badge, each taken from a
 * resource id.
 */
package com.midenia.refactoring.presentation.main.menu.v1

import android.view.View
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.MenuRegularItemBinding
import com.xwray.groupie.viewbinding.BindableItem

class RegularMenuItem(
    private val name: Int,
    val iconRes: Int,
    private val balloonText: Int,
    val action: Action
) : BindableItem<MenuRegularItemBinding>() {

    override fun bind(viewBinding: MenuRegularItemBinding, position: Int) {
        viewBinding.text.setText(name)
        viewBinding.icon.setImageResource(iconRes)
        viewBinding.balloon.apply {
            // A balloonText of 0 means no badge. Android never uses 0 as a valid resource id, so
            // setText is skipped and the badge is hidden.
            visibility = if (balloonText == 0) View.GONE else View.VISIBLE
            if (balloonText != 0) setText(balloonText)
        }
    }

    override fun initializeViewBinding(view: View): MenuRegularItemBinding {
        return MenuRegularItemBinding.bind(view)
    }

    override fun getLayout(): Int = R.layout.menu_regular_item
}
