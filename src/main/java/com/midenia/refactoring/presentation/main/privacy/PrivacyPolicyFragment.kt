/*
 * Shows the privacy policy web page inside a header screen using a single WebView. That WebView is
 * created in onCreate and kept across view recreations by retainInstance. Links to other hosts are
 * handed to an external app, while pages on the policy host load in place, with a progress view
 * shown from the start to the finish of each page. After each page loads, injected scripts hide
 * the site's navigation parts. onViewCreated moves the WebView into the new layout container, and
 * onDestroy clears its cache and destroys it.
 */
package com.midenia.refactoring.presentation.main.privacy

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible

import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.createWebView
import com.midenia.theorytest.databinding.FragmentPrivacyPolicyBinding
import com.midenia.theorytest.R

class PrivacyPolicyFragment : HeaderFragment<
        PrivacyPolicyContract.Presenter,
        FragmentPrivacyPolicyBinding>(), PrivacyPolicyContract.View {

    companion object {
        fun newInstance() = PrivacyPolicyFragment()
    }

    /**
     * Owned by the fragment rather than the layout, so it outlives each view and keeps its loaded
     * page.
     */
    private var webView: WebView? = null
    /**
     * Only its authority is used, as the host whose links stay inside the WebView.
     */
    private val policyUrl = "http://appmaker.example/privacy-policy-ios-android/"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and so the WebView, across configuration changes, so onCreate does
        // not run again for them.
        retainInstance = true

        webView = requireContext().createWebView()

        webView?.loadUrl("https://appmaker.example/privacy-policy-ios-android/")

        webView?.settings?.javaScriptEnabled = true

        webView?.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                // Returning true stops the WebView and opens the link through ACTION_VIEW, so a
                // link to another host goes to an outside app. Returning false lets a same-host
                // link load here.
                return if (Uri.parse(url).authority != Uri.parse(policyUrl).authority) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    true
                } else {
                    false
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                setProgressView(true)
            }

            // Hide the site's navigation elements so only the policy text is shown
            override fun onPageFinished(view: WebView, url: String) {
                // Each script is wrapped in try/catch, so an element missing from a page causes no
                // script error and the remaining scripts still run.
                loadJs(hideHtmlElementCommand("header"))
                loadJs(hideHtmlElementCommand("title-area"))
                loadJs(hideHtmlElementCommand("breadcrumbs"))
                loadJs(hideHtmlElementCommand("mobile-menu-toggle"))
                loadJs(hideHtmlElementCommand("header-spacer"))
                loadJs(hideHtmlElementCommand("footer-bottom"))
                // Only the first element carrying this exact class list is hidden.
                loadJs(hideHtmlElementCommandByClass("sidebar-right-nav threecol last"))
                setProgressView(false)
            }
        }
    }

    private fun hideHtmlElementCommand(elementId: String) =
            "try {document.getElementById('$elementId').style.display = 'none';} catch (err) {}"

    private fun hideHtmlElementCommandByClass(className: String) =
            "try {document.getElementsByClassName('$className')[0].style.display = 'none';} catch (err) {}"

    override fun createPresenter(navigator: Navigator): PrivacyPolicyContract.Presenter {
        return PrivacyPolicyPresenter(navigator)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPrivacyPolicyBinding {
        return FragmentPrivacyPolicyBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.setTitle(getString(R.string.Privacy_policy))
        binding.header.hideActionButton()
        binding.header.showBackButton()

        setPresenter(createPresenter(requireActivity() as Navigator))
        (webView?.parent as? ViewGroup)?.removeView(webView)
        binding.webViewContainer.addView(webView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true removes disk cache files too. destroy comes last because the WebView cannot
        // be used after it.
        webView?.clearCache(true)
        webView?.destroy()
    }

    fun loadJs(js: String) {
        // The result callback is null, so whatever the script returns is ignored.
        webView?.evaluateJavascript(js, null)
    }

    private fun setProgressView(isVisible: Boolean) {
        // Called from WebViewClient callbacks, so it relies on the binding being present while a
        // page loads.
        binding.progressViewContainer.isVisible = isVisible
    }
}
