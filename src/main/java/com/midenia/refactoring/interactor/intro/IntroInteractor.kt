/*
 * Steps through intro items: the current item, closing one, and restarting.
 */
package com.midenia.refactoring.interactor.intro

import com.midenia.refactoring.data.intro.IntroItem

interface IntroInteractor {
    fun getCurrentIntroItem(): IntroItem
    fun onIntroClosed(): IntroItem
    fun startIntro()
}
