/*
 * Hosts HighwayPageFragment and serves as its Navigator. The first page comes from intent extras
 * and is added only on a fresh start, since the fragment manager restores it after recreation.
 * Each openPage replaces the page and pushes a back-stack entry. closePage pops one entry, or
 * finishes the activity when none is left.
 */
package com.midenia.refactoring.presentation.main.highway.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.midenia.refactoring.presentation.BaseActivity
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.ActivityFragmentBinding

/**
 * Hosts the page viewer of one paragraph. A link to another rule opens its page on top, and
 * Back returns to the page before it.
 */
class HighwayPageActivity : BaseActivity(), Navigator {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityFragmentBinding.inflate(layoutInflater).root)

        if (savedInstanceState == null) {
            // Missing extras default to page 0 of paragraph 0, section 0, with no anchor.
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    HighwayPageFragment.newInstance(
                        intent.getIntExtra(PARAGRAPH, 0),
                        intent.getIntExtra(SECTION, 0),
                        intent.getIntExtra(PAGE, 0),
                        intent.getStringExtra(ANCHOR)
                    )
                )
                .commit()
        }
    }

    override fun openPage(paragraph: Int, section: Int, page: Int, anchor: String?) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, HighwayPageFragment.newInstance(paragraph, section, page, anchor))
            .addToBackStack(null)
            .commit()
    }

    override fun closePage() {
        // With no entries left, the first page is showing, so closing it finishes the activity.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    companion object {
        private const val PARAGRAPH = "paragraph"
        private const val SECTION = "section"
        private const val PAGE = "page"
        private const val ANCHOR = "anchor"

        /**
         * Opens a section at page index 0, with no anchor.
         */
        fun intent(context: Context, paragraph: Int, section: Int): Intent =
            intent(context, paragraph, section, 0, null)

        fun intent(context: Context, paragraph: Int, section: Int, page: Int, anchor: String?): Intent =
            Intent(context, HighwayPageActivity::class.java)
                .putExtra(PARAGRAPH, paragraph)
                .putExtra(SECTION, section)
                .putExtra(PAGE, page)
                .putExtra(ANCHOR, anchor)
    }
}
