package com.midenia.refactoring.presentation.insurance.quote

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface QuoteContract {

    interface View : HeaderContract.View {
        fun loadUrl(url: String)
        fun runScript(script: String)
        fun openExternalUrl(url: String)
        fun setProgressView(visible: Boolean)
    }

    interface Presenter : HeaderContract.Presenter {
        fun onViewReady()
        /**
         * True when the presenter took the url over and the web view must not load it.
         */
        fun onUrlLoading(url: String): Boolean
        fun onPageStarted()
        fun onPageFinished(url: String)
    }
}
