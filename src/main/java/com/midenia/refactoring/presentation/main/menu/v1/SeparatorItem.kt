/*
 * Draws a divider row between menu sections as a Groupie item with a fixed layout.
 */
package com.midenia.refactoring.presentation.main.menu.v1

import android.view.View
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.MenuSeparatorItemBinding
import com.xwray.groupie.viewbinding.BindableItem

class SeparatorItem : BindableItem<MenuSeparatorItemBinding>() {

    override fun initializeViewBinding(view: View): MenuSeparatorItemBinding {
        return MenuSeparatorItemBinding.bind(view)
    }

    /**
     * bind is empty because the separator layout has no data to fill.
     */
    override fun bind(viewBinding: MenuSeparatorItemBinding, position: Int) {}

    override fun getLayout(): Int = R.layout.menu_separator_item
}
