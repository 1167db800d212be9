package com.midenia.refactoring.presentation.test.case_study

import android.os.Bundle
import com.midenia.refactoring.presentation.BaseActivity
import com.midenia.refactoring.presentation.test.case_study.simple.CaseStudyTestFragment
import com.midenia.refactoring.presentation.test.case_study.video.VideoCaseStudyTestFragment
import com.midenia.theorytest.R

/**
 * Hosts a case-study test (simple or video) over the case studies in the "ids" extra, then its
 * results.
 */
class CaseStudyTestActivity : BaseActivity(), CaseStudyTestNavigator {

    private val isVideo: Boolean
        get() = intent.getBooleanExtra(isVideoKey, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_case_study_test)
        if (savedInstanceState == null) {
            val ids = intent.getIntArrayExtra(idsKey) ?: IntArray(0)
            val fragment = if (isVideo) VideoCaseStudyTestFragment.newInstance(ids) else CaseStudyTestFragment.newInstance(ids)
            supportFragmentManager.beginTransaction()
                .replace(R.id.case_study_fragment_container, fragment)
                .commit()
        }
    }

    override fun showResultsFragment(testData: TestData) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.case_study_fragment_container, CaseStudyResultsFragment.newInstance(testData, isVideo))
            .commitAllowingStateLoss()
    }

    companion object {
        const val idsKey = "ids"
        const val isVideoKey = "isVideo"
    }
}
