package com.midenia.theorytest

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.refactoring.presentation.main.activity.MainContract
import com.midenia.theorytest.model.QuestionType
import com.midenia.theorytest.questions.QuestionsSource
import com.midenia.theorytest.statistics.Statistics
import com.midenia.theorytest.ui.adapters.QuestionPageAdapter
import com.midenia.refactoring.presentation.main.putInAppModule
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.util.ReflectionHelpers

/** Shared steps of the theory tests: the app's start, its menu routes and the test screens' buttons. */
object TheoryRun {

    val app: DeepRiverApplication get() = RuntimeEnvironment.getApplication() as DeepRiverApplication

    val statistics: Statistics get() = Statistics.instance(app)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        assertTrue("condition not met in time", condition())
    }

    /** Runs [block] and fails as the app would crash: on an error that reaches the thread's uncaught handler. */
    fun <T> withoutCrash(block: () -> T): T {
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        var crash: Throwable? = null
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, error -> crash = error }
        val result = try {
            block()
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        crash?.let { throw AssertionError("the app crashed", it) }
        return result
    }

    /** The legacy stores are process singletons; each test has a new application, so they start afresh. */
    fun resetSingletons() {
        for (type in listOf(Statistics::class.java, QuestionsSource::class.java)) {
            type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    /** Puts another variant's config into the app module, as the screens read it from there. */
    fun useConfig(config: Config) {
        putInAppModule("config", config)
    }

    /** The app's own purchase path records the full version. */
    fun buyAllTopics() = app.getAppModule().accessManager.fullTopicsWerePurchased()

    fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /** What a drawer row does: the presenter hands the action to MainActivity's MenuRouter. */
    fun MainActivity.route(action: Action) {
        val presenter = MainActivity::class.java.getDeclaredField("presenter").apply { isAccessible = true }.get(this)
        (presenter as MainContract.Presenter).onMenuItemClick(action)
        idle()
    }

    /** What the system does with an intent for the MainActivity below (CLEAR_TOP, SINGLE_TOP): onNewIntent. */
    fun MainActivity.newIntent(intent: Intent) {
        ReflectionHelpers.callInstanceMethod<Unit>(this, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent::class.java, intent))
        idle()
    }

    fun MainActivity.current(): Fragment? = supportFragmentManager.findFragmentById(R.id.container)

    fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    inline fun <reified T : Activity> open(intent: Intent): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get().also { idle() }

    /**
     * Answers the current question right or wrong as its page asks: clicks a shown answer, or for an
     * EnterValue question types the value (with a stray character when wrong) and taps Check where it shows.
     */
    fun answer(activity: Activity, correct: Boolean) {
        val pager = activity.findViewById<ViewPager>(R.id.pager)!!
        val page = (pager.adapter as QuestionPageAdapter).getRegisteredFragment(pager.currentItem)!!.requireView()
        val data = activity as com.midenia.theorytest.ui.fragments.QuestionPageFragment.QuestionFragmentDataSet
        val question = data.getQuestion(pager.currentItem)
        val result = data.getQuestionResult(pager.currentItem)!!
        if (question.questionType == QuestionType.EnterValue) {
            page.findViewById<EditText>(R.id.enter_value)!!.setText(question.answers.first { it.isCorrect }.text + if (correct) "" else "?")
            activity.findViewById<View>(R.id.check_button)!!.takeIf { it.visibility == View.VISIBLE }?.performClick()
        } else {
            val shown = (0 until result.numberOfAnswers).first { question.answers[result.getAnswerId(it)].isCorrect == correct }
            page.findViewById<ViewGroup>(R.id.answers_container)!!.getChildAt(shown).performClick()
        }
        idle()
    }

    fun confirmDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }
}
