/*
 * After a share it restarts the app. For a referral invite it shows a wait screen and builds a
 * dynamic link on the IO dispatcher. Back on the main thread it hides the wait screen and either
 * shares the link or shows the error message. The coroutine scope lives until onDestroy cancels
 * it, which also drops an unfinished link request.
 */
package com.midenia.refactoring.presentation.main.share

import com.midenia.refactoring.data.referral.ReferralService
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SharePresenter(
    private val view: ShareContract.View,
    navigator: Navigator,
    private val referralService: ReferralService
) : HeaderPresenter(navigator), ShareContract.Presenter {

    private val scope = MainScope()

    override fun onShareLink() {
        navigator.restartApp()
    }

    override fun onShareDynamicLinkClick() {
        view.setWaitScreen(true)
        scope.launch(Dispatchers.IO) {
            val dynamicLink = referralService.makeDynamicLink()
            withContext(Dispatchers.Main) {
                view.setWaitScreen(false)
                // fold passes a failure to the first lambda and the URI to the second.
                dynamicLink.fold({ view.showError(errorText(it)) }, { view.shareUrl(it) })
            }
        }
    }

    /**
     * Falls back to toString when the throwable has no message.
     */
    private fun errorText(error: Throwable): String = error.message ?: error.toString()

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}
