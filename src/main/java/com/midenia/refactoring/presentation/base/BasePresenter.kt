package com.midenia.refactoring.presentation.base

/**
 * Lifecycle calls a fragment forwards to its presenter.
 */
interface BasePresenter {
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroyView()
    fun onDestroy()
}
