/*
 * Displays one nested menu row as a Groupie item, filling its text from a string resource id and
 * its icon from a drawable id.
 */
package com.midenia.refactoring.presentation.main.menu.v1

import android.view.View
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.MenuChildItemBinding
import com.xwray.groupie.viewbinding.BindableItem

class ChildMenuItem(
    private val name: Int,
    val iconRes: Int,
    val action: Action
) : BindableItem<MenuChildItemBinding>() {

    /**
     * bind sets no click listener; action is only carried as a property for whatever handles the
     * item's clicks.
     */
    override fun bind(viewBinding: MenuChildItemBinding, position: Int) {
        viewBinding.text.setText(name)
        viewBinding.icon.setImageResource(iconRes)
    }

    override fun initializeViewBinding(view: View): MenuChildItemBinding {
        return MenuChildItemBinding.bind(view)
    }

    override fun getLayout(): Int = R.layout.menu_child_item
}
