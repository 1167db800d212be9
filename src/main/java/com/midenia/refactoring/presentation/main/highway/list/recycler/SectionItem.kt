/*
 * Plain row for one section that shows only the name; paragraphId and sectionId stay public so
 * holders of the item can read which section it stands for.
 */
package com.midenia.refactoring.presentation.main.highway.list.recycler

import android.view.View

import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.ViewSectionItemBinding
import com.xwray.groupie.viewbinding.BindableItem

class SectionItem(
    private val name: String,
    val paragraphId: Int,
    val sectionId: Int
) : BindableItem<ViewSectionItemBinding>() {

    override fun bind(viewBinding: ViewSectionItemBinding, position: Int) {
        viewBinding.text.text = name
    }

    override fun initializeViewBinding(view: View) = ViewSectionItemBinding.bind(view)

    override fun getLayout() = R.layout.view_section_item
}
