package com.midenia.refactoring.presentation.main.highway.page.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.midenia.refactoring.presentation.main.highway.page.model.PageModel
import com.midenia.refactoring.presentation.main.highway.page.viewpager.view.HighwayWebViewFragment

/**
 * One web-view page per PageModel; pages away from the current one are dropped and remade.
 */
class HighwayPageAdapter(
    fm: FragmentManager,
    private val pages: List<PageModel>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    override fun getItem(position: Int): Fragment = HighwayWebViewFragment.newInstance(pages[position])

    override fun getCount(): Int = pages.size
}
