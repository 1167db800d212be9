/*
 * No-op lifecycle callbacks, so a presenter overrides only the events it needs.
 */
package com.midenia.refactoring.presentation.base

open class BasePresenterImpl : BasePresenter {
    override fun onStart() {}
    override fun onResume() {}
    override fun onPause() {}
    override fun onStop() {}
    override fun onDestroyView() {}
    override fun onDestroy() {}
}
