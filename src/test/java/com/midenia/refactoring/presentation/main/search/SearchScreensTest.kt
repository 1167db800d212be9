/*
 * Seeds question results and flags, opens the search route, and filters the question list by text
 * and by the correct, wrong and flagged buttons. It then opens the review at a listed question.
 * found reads the Question identifiers out of the list's adapter. shown waits until the list is
 * visible and holds exactly the expected identifiers, so every filter step is checked against its
 * own result rather than an earlier one.
 */
package com.midenia.refactoring.presentation.main.search

import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.theorytest.R
import com.midenia.theorytest.TheoryRun.buyAllTopics
import com.midenia.theorytest.TheoryRun.main
import com.midenia.theorytest.TheoryRun.open
import com.midenia.theorytest.TheoryRun.resetSingletons
import com.midenia.theorytest.TheoryRun.route
import com.midenia.theorytest.TheoryRun.started
import com.midenia.theorytest.TheoryRun.statistics
import com.midenia.theorytest.TheoryRun.waitFor
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.ui.activities.ResultQuestionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = DeepRiverApplication::class)
class SearchScreensTest {

    @Before fun fresh() = resetSingletons()
    @After fun clean() = resetSingletons()

    private fun MainActivity.list() = findViewById<ListView>(R.id.questions_list)!!

    /** The identifiers listed once the search has answered. */
    private fun MainActivity.shown(expected: List<String>): List<String> {
        // The expected list is part of the wait condition, so a result left in the adapter from
        // the previous filter cannot pass the check.
        waitFor { list().visibility == View.VISIBLE && found() == expected }
        return found()
    }

    /**
     * mapNotNull with a safe cast skips adapter items that are not a Question, and a list without
     * an adapter yields an empty list.
     */
    private fun MainActivity.found(): List<String> = list().adapter?.let { a ->
        (0 until a.count).mapNotNull { (a.getItem(it) as? Question)?.identifier }
    } ?: emptyList()

    @org.junit.Test
    fun searchFiltersByTextAndResultAndOpensTheReviewAtTheQuestion() {
        buyAllTopics()
        statistics.setQuestionResult("AL001", 1)
        statistics.setQuestionResult("AL003", -1)
        statistics.setFlagged("AL003", true)
        statistics.setFlagged("RS001", true)
        val activity = main()
        activity.route(Action.ShowSearch)
        // With all topics bought and no filter set, the search lists 12 questions.
        waitFor { activity.found().size == 12 }

        activity.findViewById<EditText>(R.id.search_field)!!.setText("MIRROR")
        activity.shown(listOf("AL001", "AL003"))
        // "MIRROR" matches AL001 and AL003. The correct filter keeps AL001 (result 1), the wrong
        // filter keeps AL003 (result -1), and the flagged filter keeps AL003, the only flagged
        // match.
        activity.findViewById<View>(R.id.btn_correct)!!.performClick()
        activity.shown(listOf("AL001"))
        activity.findViewById<View>(R.id.btn_wrong)!!.performClick()
        activity.shown(listOf("AL003"))
        activity.findViewById<View>(R.id.btn_flagged)!!.performClick()
        activity.shown(listOf("AL003"))
        // The flagged filter stays on when the text is cleared, so both flagged questions, AL003
        // and RS001, are listed.
        activity.findViewById<EditText>(R.id.search_field)!!.setText("")
        activity.shown(listOf("AL003", "RS001"))

        // Clicking position 1 (RS001) opens ResultQuestionActivity at pager item 1, headed
        // "Question 2 of 2", since the review holds the two listed questions.
        activity.list().performItemClick(null, 1, 1)
        val review = open<ResultQuestionActivity>(started(activity))
        assertEquals(1, review.findViewById<ViewPager>(R.id.pager)!!.currentItem)
        assertEquals("Question 2 of 2", review.findViewById<TextView>(R.id.header_text)!!.text.toString())
    }
}
