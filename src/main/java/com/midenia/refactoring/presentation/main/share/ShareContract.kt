/*
 * The presenter takes a completed share and a dynamic-link request; the view toggles a wait
 * screen, shows error text or shares a given URI.
 */
package com.midenia.refactoring.presentation.main.share

import android.net.Uri
import com.midenia.refactoring.presentation.main.header.HeaderContract

interface ShareContract {

    interface View : HeaderContract.View {
        fun setWaitScreen(set: Boolean)
        fun showError(msg: String)
        fun shareUrl(url: Uri)
    }

    interface Presenter : HeaderContract.Presenter {
        fun onShareLink()
        fun onShareDynamicLinkClick()
    }
}
