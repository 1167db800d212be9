/*
 * Steps through intro items, with reset, skip and last-item checks.
 */
package com.midenia.refactoring.data.intro

interface IntroRepo {
    fun getCurrentIntroId(): IntroItem
    fun onIntroClosed(): IntroItem
    fun resetIntro()
    fun skipIntro()
    fun isLastItem(): Boolean
}
