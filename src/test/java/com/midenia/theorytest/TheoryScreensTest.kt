package com.midenia.theorytest

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.presentation.test.case_study.CaseStudyTestActivity
import com.midenia.theorytest.model.Test
import com.midenia.theorytest.model.TestType
import com.midenia.theorytest.statistics.Statistics
import com.midenia.theorytest.ui.activities.MockTestActivity
import com.midenia.theorytest.ui.activities.ResultQuestionActivity
import com.midenia.theorytest.ui.coachtest.CoachModeActivity
import com.midenia.theorytest.ui.practicetest.PracticeTestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The legacy test screens and the case-study host, driven through their own buttons.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeepRiverApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TheoryScreensTest {

    private val app: DeepRiverApplication get() = org.robolectric.RuntimeEnvironment.getApplication() as DeepRiverApplication

    @Before
    fun loadQuestions() {
        app.getAppModule().questionsRepository.getQuestions().blockingGet()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun answers(activity: android.app.Activity): ViewGroup {
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager)!!
        val page = (pager.adapter as com.midenia.theorytest.ui.adapters.QuestionPageAdapter)
            .getRegisteredFragment(pager.currentItem)!!
        return page.requireView().findViewById<ViewGroup>(R.id.answers_container)!!
    }

    private fun shot(activity: android.app.Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File(System.getProperty("java.io.tmpdir"), "theory-screens")
        dir.mkdirs()
        FileOutputStream(File(dir, "$name.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @org.junit.Test
    fun practiceTestRecordsAnswersAndFlags() {
        val test = Test.createTest(app, TestType.Practice, listOf("AL001", "AL002"))
        val intent = Intent(app, PracticeTestActivity::class.java).putExtra("test", test as Parcelable)
        val activity = Robolectric.buildActivity(PracticeTestActivity::class.java, intent).setup().get()
        idle()
        val result = test.questionResults[0]
        val question = test.getQuestion(app, 0)
        val correctId = question.answers.indexOfFirst { it.isCorrect }
        val shownPosition = (0 until result.numberOfAnswers).first { result.getAnswerId(it) == correctId }
        answers(activity).getChildAt(shownPosition).performClick()
        idle()
        assertEquals(1, Statistics.instance(app).getQuestionResult("AL001"))
        activity.findViewById<View>(R.id.flag_button)!!.performClick()
        assertTrue(Statistics.instance(app).isFlagged("AL001"))
        shot(activity, "practice_test")
        activity.findViewById<View>(R.id.finish_button)!!.performClick()
        idle()
        val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.results_view)!!.visibility)
        shot(activity, "practice_results")
        activity.findViewById<View>(R.id.review_button)!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ResultQuestionActivity::class.java.name, started.component!!.className)
        val review = Robolectric.buildActivity(ResultQuestionActivity::class.java, started).setup().get()
        idle()
        shot(review, "review")
    }

    @org.junit.Test
    fun mockTestStoresAResultRecord() {
        val before = Statistics.instance(app).mockStatistics.size
        val test = Test.create(app, TestType.Mock, listOf(0, 1, 2))
        val intent = Intent(app, MockTestActivity::class.java).putExtra("test", test as Parcelable)
        val activity = Robolectric.buildActivity(MockTestActivity::class.java, intent).setup().get()
        idle()
        answers(activity).getChildAt(0).performClick()
        activity.findViewById<View>(R.id.finish_button)!!.performClick()
        idle()
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val records = Statistics.instance(app).mockStatistics
        assertEquals(before + 1, records.size)
        assertEquals(3 + 2 * 3, records.last().size)
        shot(activity, "mock_results")
    }

    @org.junit.Test
    fun coachAsksTheQuestionsNotYetKnown() {
        Statistics.instance(app).setQuestionResult("AL001", 2)
        val activity = Robolectric.buildActivity(CoachModeActivity::class.java).setup().get()
        idle()
        val count = (activity.findViewById<ViewGroup>(R.id.pager)!! as androidx.viewpager.widget.ViewPager).adapter!!.count
        val expected = app.getAppModule().questionsRepository.unsafeGetQuestions()
            .count { Statistics.instance(app).getQuestionResult(it.identifier) < 2 }
        assertEquals(expected, count)
        shot(activity, "coach")
    }

    @org.junit.Test
    fun caseStudyTestStoresCheckedAnswers() {
        app.getAppModule().caseStudiesRepo.loadCaseStudies().blockingGet()
        val intent = Intent(app, CaseStudyTestActivity::class.java).putExtra(CaseStudyTestActivity.idsKey, intArrayOf(0))
        val activity = Robolectric.buildActivity(CaseStudyTestActivity::class.java, intent).setup().get()
        idle()
        answers(activity).getChildAt(0).performClick()
        idle()
        assertTrue(app.getAppModule().caseStudiesStatistics.getResult("CS1_Q1") != 0)
        shot(activity, "case_study")
    }

    private fun main(): com.midenia.refactoring.presentation.main.activity.MainActivity {
        val activity = Robolectric.buildActivity(com.midenia.refactoring.presentation.main.activity.MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @org.junit.Test
    fun menuScreensShowTheirContent() {
        val activity = main()
        activity.replaceFragment(com.midenia.refactoring.presentation.main.practice.TopicsFragment.newInstance())
        waitFor { (activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.topics_list)?.adapter?.itemCount ?: 0) > 0 }
        val topics = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.topics_list)!!
        assertEquals(1 + 3 + 1, topics.adapter!!.itemCount)
        shot(activity, "topics")

        activity.replaceFragment(com.midenia.refactoring.presentation.main.search.SearchFragment.newInstance())
        idle()
        activity.findViewById<android.widget.EditText>(R.id.search_field)!!.setText("mirror")
        waitFor { false }
        // With this variant's config every topic is locked, so the search finds nothing.
        val available = app.getAppModule().questionsRepository.unsafeGetQuestions()
        val list = activity.findViewById<android.widget.ListView>(R.id.questions_list)!!
        if (available.isEmpty()) {
            assertEquals(View.GONE, list.visibility)
        } else {
            list.performItemClick(null, 0, 0)
            idle()
            assertEquals(ResultQuestionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
        shot(activity, "search")

        activity.replaceFragment(com.midenia.refactoring.presentation.main.mock.MockFragment.newInstance())
        idle()
        shot(activity, "mock_menu")
        activity.replaceFragment(com.midenia.refactoring.presentation.main.coach.CoachFragment.newInstance())
        waitFor { false }
        shot(activity, "coach_menu")
        activity.findViewById<View>(R.id.start_button)!!.performClick()
        assertEquals(CoachModeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        activity.replaceFragment(com.midenia.refactoring.presentation.main.case_studies.simple.CaseStudiesFragment.newInstance())
        waitFor { (activity.findViewById<ViewGroup>(R.id.case_studies_container)?.childCount ?: 0) > 0 }
        val rows = activity.findViewById<ViewGroup>(R.id.case_studies_container)!!
        assertEquals(2, rows.childCount)
        shot(activity, "case_studies_menu")
    }
}
