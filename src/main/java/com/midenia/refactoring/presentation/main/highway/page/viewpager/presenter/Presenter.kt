/*
 * Events of one web-view page: lifecycle, link taps, end of loading and confirmation of an
 * external link.
 */
package com.midenia.refactoring.presentation.main.highway.page.viewpager.presenter

interface Presenter {
    fun onResume()
    fun onPause()
    fun onUrlClicked(url: String)
    fun onPageFinished()
    fun onExternalUrlOpeningConfirm(url: String)
}
