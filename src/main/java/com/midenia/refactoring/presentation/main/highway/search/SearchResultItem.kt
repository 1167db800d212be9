/*
 * A Groupie row that binds one Rule to the section item layout; the title comes from the rule's
 * page, and the fragment reads rule back from the item on tap.
 */
package com.midenia.refactoring.presentation.main.highway.search

import android.view.View
import com.midenia.refactoring.data.highway.model.Rule
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.ViewSectionItemBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * One found page, shown by its title.
 */
class SearchResultItem(val rule: Rule) : BindableItem<ViewSectionItemBinding>() {

    override fun bind(viewBinding: ViewSectionItemBinding, position: Int) {
        viewBinding.text.text = rule.page.title
    }

    override fun initializeViewBinding(view: View) = ViewSectionItemBinding.bind(view)

    override fun getLayout() = R.layout.view_section_item
}
