/*
 * Hosts a web view whose start page and link handling QuotePresenter decides; the fragment builds
 * the view, passes on page events and runs what the presenter asks. The arguments carry the mode
 * name and an optional url, which createPresenter turns back into a QuoteMode, using New when no
 * mode is stored. The web view is made in code and added to a container. onDestroyView removes and
 * destroys it, after which loadUrl and runScript do nothing.
 */
package com.midenia.refactoring.presentation.insurance.quote

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.createWebView
import com.midenia.theorytest.Injection
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.FragmentQuoteBinding

/**
 * The quotezone pages in a web view: a new or unfinished car-insurance quote, a given page, or
 * the saved quotes.
 */
class QuoteFragment : HeaderFragment<QuoteContract.Presenter, FragmentQuoteBinding>(),
    QuoteContract.View {

    companion object {
        private const val modeKey = "modeKey"
        private const val urlKey = "urlKey"

        /**
         * true gives New and false gives Incomplete; neither stores a url.
         */
        fun newInstance(isNew: Boolean) =
            create(if (isNew) QuoteMode.New else QuoteMode.Incomplete, null)

        fun withUrl(url: String) = create(QuoteMode.Url, url)

        fun showResults(url: String) = create(QuoteMode.Results, url)

        /**
         * A null url is stored as null and read back as null.
         */
        private fun create(mode: QuoteMode, url: String?) = QuoteFragment().apply {
            arguments = Bundle().apply {
                putString(modeKey, mode.name)
                putString(urlKey, url)
            }
        }
    }

    private var webView: WebView? = null

    /**
     * QuoteMode.valueOf throws if the stored name matches no constant.
     */
    override fun createPresenter(navigator: Navigator): QuoteContract.Presenter {
        val args = requireArguments()
        return QuotePresenter(
            view = this,
            navigator = navigator,
            userInteractor = Injection.provideUserInteractor(context),
            analytics = appModule.analytics,
            mode = QuoteMode.valueOf(args.getString(modeKey) ?: QuoteMode.New.name),
            url = args.getString(urlKey)
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentQuoteBinding.inflate(inflater, container, false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.setTitle(getString(R.string.FINANCIALS_CO_UK))
        binding.header.hideActionButton()
        binding.header.showBackButton()

        val web = createWebView(requireContext())
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        // Every page event goes to the presenter. Returning its answer from
        // shouldOverrideUrlLoading keeps the web view from loading the urls the presenter has
        // handled.
        web.webViewClient = object : WebViewClient() {
            @Suppress("OverridingDeprecatedMember")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
                presenter.onUrlLoading(url)

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                presenter.onPageStarted()
            }

            override fun onPageFinished(view: WebView, url: String?) {
                // A null url is passed as an empty string.
                presenter.onPageFinished(url ?: "")
            }
        }
        binding.webViewContainer.addView(
            web,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        webView = web

        // Called last, once the web view is attached, because the presenter loads the start url
        // through loadUrl straight away.
        presenter.onViewReady()
    }

    override fun onDestroyView() {
        // Detaches the view from its container before destroying it, then clears the field.
        webView?.let {
            binding.webViewContainer.removeView(it)
            it.destroy()
        }
        webView = null
        super.onDestroyView()
    }

    override fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    override fun runScript(script: String) {
        webView?.evaluateJavascript(script, null)
    }

    override fun openExternalUrl(url: String) {
        // If no app can open the link, the exception is caught and nothing happens.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
        }
    }

    override fun setProgressView(visible: Boolean) {
        binding.progressView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
