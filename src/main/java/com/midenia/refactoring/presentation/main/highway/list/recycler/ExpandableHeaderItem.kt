/*
 * Header row of an expandable group: it shows a name and a triangle icon, and toggles the group
 * when the row is tapped. The owning ExpandableGroup comes in through setExpandableGroup and must
 * be set before bind runs, because bind and bindIcon read its state with `!!`.
 */
package com.midenia.refactoring.presentation.main.highway.list.recycler

import android.graphics.drawable.Animatable
import android.view.View

import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.ViewParagraphItemBinding
import com.midenia.theorytest.utils.Utils
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.viewbinding.BindableItem

class ExpandableHeaderItem(
    private val name: String
) : BindableItem<ViewParagraphItemBinding>(), ExpandableItem {

    private var expandableGroup: ExpandableGroup? = null

    override fun bind(viewBinding: ViewParagraphItemBinding, position: Int) {
        viewBinding.text.text = name
        // Static icon for the current state: an expanded group shows the collapse triangle, a
        // collapsed one the expand triangle.
        viewBinding.icon.setImageResource(
            Utils.getResId(
                viewBinding.item.context,
                if (expandableGroup!!.isExpanded) R.attr.collapse_triangle else R.attr.expand_triangle
            )
        )
        viewBinding.item.setOnClickListener {
            expandableGroup!!.onToggleExpanded()
            // Toggle first, so bindIcon reads the new state and plays the matching animated icon.
            bindIcon(viewBinding)
        }
    }

    private fun bindIcon(viewBinding: ViewParagraphItemBinding) {
        viewBinding.icon.setImageResource(
            Utils.getResId(
                viewBinding.item.context,
                if (expandableGroup!!.isExpanded) R.attr.collapse_triangle_anim else R.attr.expand_triangle_anim
            )
        )
        (viewBinding.icon.drawable as Animatable).start()
    }

    override fun initializeViewBinding(view: View) = ViewParagraphItemBinding.bind(view)

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        expandableGroup = onToggleListener
    }

    override fun getLayout() = R.layout.view_paragraph_item
}
