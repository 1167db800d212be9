/*
 * Displays a collapsible menu header as a Groupie item that toggles the ExpandableGroup it heads.
 * The group arrives through setExpandableGroup, which must happen before bind, because both bind
 * and the click handler dereference it with !!. bind shows the static triangle for the current
 * state, while a click toggles the group and then plays an animated icon.
 */
package com.midenia.refactoring.presentation.main.menu.v1

import android.graphics.drawable.Animatable
import android.view.View
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.MenuExpandableItemBinding
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.viewbinding.BindableItem

class ExpandableMenuItem(
    private val name: Int,
    val iconRes: Int
) : BindableItem<MenuExpandableItemBinding>(), ExpandableItem {

    private var expandableGroup: ExpandableGroup? = null

    override fun bind(viewBinding: MenuExpandableItemBinding, position: Int) {
        viewBinding.text.text = viewBinding.item.context.getString(this.name)
        viewBinding.icon.setImageResource(iconRes)
        viewBinding.expandIcon.setImageResource(if (expandableGroup!!.isExpanded) R.drawable.collapse_triangle_menu else R.drawable.expand_triangle_menu)
        viewBinding.item.setOnClickListener {
            expandableGroup!!.onToggleExpanded()
            bindIcon(viewBinding)
        }
    }

    private fun bindIcon(viewBinding: MenuExpandableItemBinding) {
        // The animated drawables must be Animatable, or the cast throws. The icon is chosen after
        // the toggle, so expanding plays the collapse animation.
        viewBinding.expandIcon.setImageResource(if (expandableGroup!!.isExpanded) R.drawable.collapse_animated_menu else R.drawable.expand_animated_menu)
        val icon = viewBinding.expandIcon.drawable
        (icon as Animatable).start()
    }

    override fun initializeViewBinding(view: View): MenuExpandableItemBinding {
        return MenuExpandableItemBinding.bind(view)
    }

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        this.expandableGroup = onToggleListener
    }

    override fun getLayout(): Int = R.layout.menu_expandable_item
}
