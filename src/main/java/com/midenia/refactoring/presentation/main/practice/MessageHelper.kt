/*
 * Picks which one-time message, if any, the practice topics screen shows when it resumes. It
 * stores what was already shown as flags in Preferences, along with an app-start counter. onResume
 * checks the intro, the LGV CPC notice, the rate prompt and the Dutch update notice in that order,
 * and stops at the first one it shows. Otherwise it starts progression checks over RxJava Singles,
 * and those may show popups later from a subscription callback. Each flag is written before its
 * message appears, so every message shows at most once.
 */
package com.midenia.refactoring.presentation.main.practice

import android.content.Context

import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.preferences.Preferences
import com.midenia.refactoring.data.questions.QuestionsRepository
import com.midenia.refactoring.data.statistics.StatisticsRepository
import com.midenia.refactoring.presentation.Navigator

import io.reactivex.Single

import com.midenia.theorytest.R

class MessageHelper(val view: TopicsContract.View, val context: Context,
                    val preferences: Preferences, val statisticsRepository: StatisticsRepository,
                    val questionsRepository: QuestionsRepository, val accessService: AccessService,
                    val navigator: Navigator, val config: Config
) {
    /**
     * These strings are the keys for values kept in Preferences. Renaming one stops the stored
     * value from being read under the new key, so its message could show again.
     */
    private val IS_FIRST_START_OF_PRACTICE_PAGE = "isFirstStartOfPracticePage"
    private val RATE_MESSAGE_WAS_SHOWED = "rateMessageWasShowed"
    private val PROGRESSION_POPUP_50_WAS_SHOWED = "progressionPopup_50_wasShowed"
    private val PROGRESSION_POPUP_100_WAS_SHOWED = "progressionPopup_100_wasShowed"
    private val PROGRESSION_POPUP_QUARTER_WAS_SHOWED = "progressionPopup_quarter_wasShowed"
    private val PROGRESSION_POPUP_HALF_WAS_SHOWED = "progressionPopup_half_wasShowed"
    private val PROGRESSION_POPUP_3_QUARTERS_WAS_SHOWED = "progressionPopup_3_quarters_wasShowed"
    private val PROGRESSION_POPUP_ALL_WAS_SHOWED = "progressionPopup_all_wasShowed"
    private val DUTCH_QUESTIONS_UPDATE_MESSAGE_NEED_TO_SHOW = "dutchQuestionsUpdateMessageNeedToShow"
    private val DUTCH_QUESTIONS_UPDATE_MESSAGE_NEED_TO_SHOW_WAS_CHECKED = "dutchQuestionsUpdateMessageNeedToShowWasChecked_V2"
    private val LGV_CPC_NEW_MESSAGE = "lgvCpcNewMessage"
    private val NUMBER_OF_APP_STARTS = "numberOfAppStarts"

    /**
     * Returns true only after showing a blocking message or the help intro. A false result can
     * still be followed by progression popups arriving asynchronously. With wantToShowIntro false,
     * it only hides the top message.
     */
    fun onResume(wantToShowIntro: Boolean): Boolean {
        view.hideTopMessage()
        if (wantToShowIntro) {
            //intro
            val isFirstStartOfPracticePage = preferences.booleanValue(IS_FIRST_START_OF_PRACTICE_PAGE, true)
            if (isFirstStartOfPracticePage) {
                // The flag is cleared even when the tutorial resource is off, so the intro can
                // never be offered on a later pass.
                preferences.changeValue(IS_FIRST_START_OF_PRACTICE_PAGE, false)
                if (context.resources.getBoolean(R.bool.isTutorialEnabled)) {
                    navigator.showHelpIntro()
                    // Returning here skips the counter increment below, so the pass that showed
                    // the intro is not counted.
                    return true
                }
            }

            //app starts counter
            var numberOfAppStarts = preferences.intValue(NUMBER_OF_APP_STARTS, 1)
            preferences.changeValue(NUMBER_OF_APP_STARTS, numberOfAppStarts + 1)

            //CPC message
            if (config.appType.isLgv() && numberOfAppStarts > 1 && !preferences.booleanValue(LGV_CPC_NEW_MESSAGE)) {
                showLgvCpcMessage()
                return true
            }

            //rate message
            if (numberOfAppStarts >= 3 && !preferences.booleanValue(RATE_MESSAGE_WAS_SHOWED)) {
                showRateMessage()
                return true
            }

            //dutch messages
            if (isNetherlands()) {
                // Returns early only if the Dutch notice was actually shown. Otherwise the
                // Netherlands check below skips progression popups.
                if (showDutchQuestionUpdateMessage(isFirstStartOfPracticePage))
                    return true
            }


            if (!isNetherlands()) {
                //progression messages for all apps except Netherlands
                if (accessService.hasLockedTopics()) {
                    //lite progression
                    checkLiteProgressionPopups()
                } else {
                    //full progression
                    checkFullProgressionPopups()
                }
            }

        }
        return false
    }

    private fun isNetherlands() : Boolean = config.appType == AppType.Cbr

    private fun showLgvCpcMessage() {
        preferences.changeValue(LGV_CPC_NEW_MESSAGE, true)
        view.showLgvCpcNewModule()
    }

    /**
     * The first time this runs, it decides once whether the update notice is owed: a call that saw
     * the first-start flag stores false, and any later call stores true. The pending flag is
     * cleared once the notice is shown.
     */
    private fun showDutchQuestionUpdateMessage(isFirstStartOfPracticePage: Boolean): Boolean {
        if (!preferences.booleanValue(DUTCH_QUESTIONS_UPDATE_MESSAGE_NEED_TO_SHOW_WAS_CHECKED)) {
            preferences.changeValue(DUTCH_QUESTIONS_UPDATE_MESSAGE_NEED_TO_SHOW_WAS_CHECKED, true)
            preferences.changeValue(DUTCH_QUESTIONS_UPDATE_MESSAGE_NEED_TO_SHOW, !isFirstStartOfPracticePage)
        }
        if (preferences.booleanValue(DUTCH_QUESTIONS_UPDATE_MESSAGE_NEED_TO_SHOW)) {
            preferences.changeValue(DUTCH_QUESTIONS_UPDATE_MESSAGE_NEED_TO_SHOW, false)
            val text = context.getString(R.string.dutch_questions_update_message)
            view.showAlertMessage(text)
            return true
        }
        return false
    }

    private fun showRateMessage() {
        preferences.changeValue(RATE_MESSAGE_WAS_SHOWED, true)
        view.askAboutEnjoyingApp()
    }

    private fun getNumberOfCorrectAnswers() : Single<Int> {
        // Sums only positive result values across all statistics entries. For example, results 1,
        // 0, -1, 1 give 2.
        return statisticsRepository.getResults().map { it.values.map { answers -> answers.result }.filter { it > 0 }.sum() };
    }

    private fun getPercentOfCorrectAnswers() : Single<Float> {
        return getNumberOfCorrectAnswers().flatMap {
            // Divides the correct count by the total number of questions, so 30 of 120 gives 0.25.
            // With no questions, the float division gives NaN for zero correct answers, which
            // passes no threshold, and Infinity otherwise, which passes all of them.
            correctAnswers -> questionsRepository.getQuestions().map { it.size }.map { questionsNumber -> correctAnswers.toFloat() / questionsNumber }
        }
    }

    private fun checkLiteProgressionPopups() {
        // The thresholds are checked independently, so reaching 120 with neither flag set shows
        // both the 50 and the 100 popup in one callback.
        getNumberOfCorrectAnswers().subscribe { correctAnswers ->
            if (!preferences.booleanValue(PROGRESSION_POPUP_50_WAS_SHOWED) && correctAnswers >= 50) {
                preferences.changeValue(PROGRESSION_POPUP_50_WAS_SHOWED, true)
                showProgressionPopup(50)
            }
            if (!preferences.booleanValue(PROGRESSION_POPUP_100_WAS_SHOWED) && correctAnswers >= 100) {
                preferences.changeValue(PROGRESSION_POPUP_100_WAS_SHOWED, true)
                showProgressionPopup(100)
            }
        }
    }

    private fun showProgressionPopup(number: Int) {
        val progressionText = context.getString(R.string.N_questions_answered_correctly_message, number)
                .plus("\n").plus(context.getString(R.string.raiting_app_question))
        view.showProgressionPopup(progressionText)
    }

    private fun checkFullProgressionPopups() {
        // Several milestones can fire together. For example, 0.8 with no flags set shows the
        // quarter, half and three-quarter popups in that order.
        getPercentOfCorrectAnswers().subscribe { percent ->
            if (!preferences.booleanValue(PROGRESSION_POPUP_QUARTER_WAS_SHOWED) && percent >= 0.25f) {
                preferences.changeValue(PROGRESSION_POPUP_QUARTER_WAS_SHOWED, true)
                showProgressionPopupFull(context.getString(R.string.Quarter_questions_answered_correctly_message))
            }

            if (!preferences.booleanValue(PROGRESSION_POPUP_HALF_WAS_SHOWED) && percent >= 0.5f) {
                preferences.changeValue(PROGRESSION_POPUP_HALF_WAS_SHOWED, true)
                showProgressionPopupFull(context.getString(R.string.Half_questions_answered_correctly_message))
            }

            if (!preferences.booleanValue(PROGRESSION_POPUP_3_QUARTERS_WAS_SHOWED) && percent >= 0.75f) {
                preferences.changeValue(PROGRESSION_POPUP_3_QUARTERS_WAS_SHOWED, true)
                showProgressionPopupFull(context.getString(R.string.Three_quarters_questions_answered_correctly_message))
            }

            if (!preferences.booleanValue(PROGRESSION_POPUP_ALL_WAS_SHOWED) && percent >= 1f) {
                preferences.changeValue(PROGRESSION_POPUP_ALL_WAS_SHOWED, true)
                showProgressionPopupFull(context.getString(R.string.All_questions_answered_correctly_message))
            }
        }
    }

    private fun showProgressionPopupFull(message: String) {
        // Joins the milestone text directly to the rating question, with no newline between them.
        view.showProgressionPopup(message + context.getString(R.string.raiting_app_question))
    }
}
