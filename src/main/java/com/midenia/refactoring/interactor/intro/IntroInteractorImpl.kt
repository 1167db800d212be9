/*
 * Passes every call straight to IntroRepo: onIntroClosed returns whatever item the repository
 * gives after closing, and startIntro maps to resetIntro.
 */
package com.midenia.refactoring.interactor.intro

import com.midenia.refactoring.data.intro.IntroItem
import com.midenia.refactoring.data.intro.IntroRepo

class IntroInteractorImpl(private val introRepo: IntroRepo) : IntroInteractor {
    override fun getCurrentIntroItem(): IntroItem = introRepo.getCurrentIntroId()

    override fun onIntroClosed(): IntroItem = introRepo.onIntroClosed()

    override fun startIntro() = introRepo.resetIntro()
}
