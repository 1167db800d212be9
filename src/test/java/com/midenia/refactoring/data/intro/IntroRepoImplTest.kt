/*
 * Checks the intro tour run by IntroRepoImpl and its interactor. Closing an item moves to the next
 * one: the general steps come first, then one step for each drawer item that has an intro. The
 * position is kept in preferences, so a new repository resumes where the last one stopped. Once
 * the tour is finished or skipped it returns NoItem until startIntro runs it again.
 */
package com.midenia.refactoring.data.intro

import com.midenia.refactoring.data.app
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.data.module
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntroRepoImplTest {

    /** A new repository on the stored progress, as after a restart. */
    private fun restarted() = IntroRepoImpl(app, module.preferences, module.menuRepository, module.config)

    @Test
    fun tourRunsTheGeneralStepsThenOnlyTheDrawersMenuStepsAndStaysFinished() {
        val interactor = module.introInteractor
        val steps = mutableListOf(interactor.getCurrentIntroItem())
        // Collects the tour by closing items until NoItem comes back; that final NoItem is kept in
        // the list.
        while (steps.last() != NoItem) steps += interactor.onIntroClosed()
        assertEquals(GeneralIntroItem(topicsStart), steps.first())
        // The 26 entries are 23 general steps at indexes 0 to 22 ending with the menu step, two
        // menu steps at 23 and 24, and NoItem at 25.
        assertEquals(26, steps.size)
        assertEquals(GeneralIntroItem(menu), steps[22])
        // Of the four drawer items, only highway code and night mode have a step, and they come in
        // drawer order.
        assertEquals(listOf(MenuIntroItem(menuHighwayCode, Action.ShowHighwayCode), MenuIntroItem(menuNightMode, Action.SwitchDayNightMode)),
            steps.subList(23, 25))
        assertEquals(NoItem, restarted().getCurrentIntroId())

        // startIntro rewinds a finished tour to its first step.
        interactor.startIntro()
        assertEquals(GeneralIntroItem(topicsStart), module.introInteractor.getCurrentIntroItem())
    }

    @Test
    fun progressSurvivesARestartAndSkipEndsTheTour() {
        val repo = module.introRepo
        // The current item is read before any close, as in the first test. Three closes then move
        // to index 3, topicsSelection, which a new repository also reports.
        repo.getCurrentIntroId()
        repeat(3) { repo.onIntroClosed() }
        assertFalse(repo.isLastItem())
        val again = restarted()
        assertEquals(GeneralIntroItem(topicsSelection), again.getCurrentIntroId())
        // 21 more closes reach index 24, the night mode step, which is the last item before
        // NoItem.
        repeat(21) { again.onIntroClosed() }
        assertTrue(again.isLastItem())
        again.skipIntro()
        assertEquals(NoItem, again.getCurrentIntroId())
        assertEquals(NoItem, restarted().getCurrentIntroId())
    }
}
