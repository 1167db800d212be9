/*
 * Hosts one highway page in a WebView and acts as the view for the presenter. The presenter is
 * built in onCreate from the PageModel argument, the WebView is created in onCreateView, attached
 * and given a client in onViewCreated, and destroyed in onDestroyView. The client forwards every
 * link tap and page-finished event to the presenter. The presenter calls back to load HTML, jump
 * to anchors, confirm external links or open them. Instances must come from newInstance, since
 * onCreate requires the argument it stores.
 */
package com.midenia.refactoring.presentation.main.highway.page.viewpager.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.midenia.refactoring.data.highway.model.Page
import com.midenia.refactoring.presentation.dialogs.SimpleDialog
import com.midenia.refactoring.presentation.main.highway.page.Navigator
import com.midenia.refactoring.presentation.main.highway.page.model.PageModel
import com.midenia.refactoring.presentation.main.highway.page.viewpager.presenter.HighwayWebViewPresenter
import com.midenia.refactoring.presentation.main.highway.page.viewpager.presenter.Presenter
import com.midenia.refactoring.utils.appModule
import com.midenia.refactoring.utils.createWebView
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.FragmentHighwayWebViewBinding

class HighwayWebViewFragment : Fragment(), View, SimpleDialog.Listener {

    /**
     * Created in onCreate and kept across view recreation, so every forwarded call is null-safe.
     */
    private var presenter: Presenter? = null
    private var _binding: FragmentHighwayWebViewBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy.
     */
    private val binding get() = _binding!!
    private var webView: WebView? = null
    /**
     * Base URL for loaded HTML, so relative resource paths in a page resolve inside this asset
     * folder; jumpToAnchor reuses it.
     */
    private val resourcesUrl = "file:///android_asset/highway/resources/"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the fragment was not created with newInstance; the cast also fails if the host
        // activity is not a Navigator.
        val pageModel = arguments?.getParcelable<PageModel>(PAGE_MODEL)!!
        presenter = HighwayWebViewPresenter(pageModel, this, activity as Navigator, requireContext().appModule().highwayInteractor)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {

        webView = requireContext().createWebView()
        _binding = FragmentHighwayWebViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {

        // webView is set in onCreateView, which always runs before this.
        binding.webViewContainer.addView(webView!!)

        webView?.apply {

            webViewClient = object : WebViewClient(){

                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?
                ): Boolean {
                    // Returning true stops the WebView from navigating itself, so every link goes
                    // through the presenter's routing.
                    presenter?.onUrlClicked(url!!)
                    return true
                }

                override fun onPageFinished(
                    view: WebView?,
                    url: String?
                ) {
                    super.onPageFinished(view, url)
                    // Fires after showPage's load and any anchor load, letting the presenter
                    // decide whether to jump.
                    presenter?.onPageFinished()
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // The presenter reloads the page on every resume.
        presenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The cache is cleared and the WebView destroyed with the view that holds it; onCreateView
        // builds a new one.
        webView?.apply {
            clearCache(true)
            destroy()
        }
    }

    override fun showPage(page: Page){
        // The page HTML carries a "_STYLE_" placeholder that is swapped for the CSS block before
        // loading.
        webView?.loadDataWithBaseURL(resourcesUrl, page.html.replace("_STYLE_", CSS), "text/html; charset=utf-8", "UTF-8", null)
    }

    override fun jumpToAnchor(anchor: String){
        // Loads the base URL with the anchor as fragment, e.g. anchor "top" gives
        // ".../resources/#top".
        webView?.loadUrl("$resourcesUrl#$anchor")
    }

    override fun showExternalUrlOpeningMessage(url: String) {
        // The URL travels as extraData so it comes back in onButtonClicked when the user answers.
        SimpleDialog.Factory.create(getString(R.string.External_url_opening_message),
            getString(R.string.Yes), getString(R.string.No), extraData = url)
            .show(childFragmentManager, SimpleDialog.TAG)
    }

    override fun onButtonClicked(dialogId: Int, buttonId: Int, extraData: String?) {
        // Only the positive button acts; any other answer, and the dialog id, are ignored.
        when(buttonId){
            // the dialog's "Yes" button
            SimpleDialog.POSITIVE_BUTTON_ID -> presenter?.onExternalUrlOpeningConfirm(extraData!!)
        }
    }

    override fun openExternalUrl(url: String) {
        // Hands the URL to whatever app handles ACTION_VIEW for it.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    companion object{
        private const val PAGE_MODEL = "pageModel"
        /**
         * Style block substituted into every page in showPage.
         */
        private const val CSS = "<style type=\"text/css\">" +
                "body {" +
                    "background-color:#ffffff;" +
                    "padding:8px,8px,8px,8px;" +
                "}" +
                "img {" +
                    "max-width:95%; " +
                    "display:block; " +
                    "margin-left: auto; " +
                    "margin-right: auto; " +
                    "max-height: 30%;" +
                "}" +
                "h1 {" +
                    "color:#225ea0;" +
                    "font-size: 14pt; " +
                    "text-align: center;" +
                    "font-weight:bold;" +
                    "padding-top:8px;" +
                "}" +
                "h2 {" +
                    "color:#225ea0;" +
                    "font-size: 14pt; " +
                    "text-align:center;" +
                "}" +
                    "h3 {" +
                    "color:#225ea0;" +
                "}" +
                ".green {" +
                    "color:#259338 " +
                "}" +
                    ".red {" +
                    "color:#f74109" +
                "}" +
                "figure {" +
                    "display: block; " +
                    "margin: 20px; " +
                    "border-radius:10px; " +
                    "align:center;" +
                "}" +
                "figure img { " +
                    "vertical-align: top; " +
                    "padding-top: 8px;" +
                "}" +
                "figure figcaption {" +
                    "padding-top:8px; " +
                    "font-weight:bold; " +
                    "text-align: center;" +
                "}" +
                ".seatbeltTable td{border-bottom:1pt solid #0645AD;padding-top:5pt;padding-bottom:5pt;}" +
                ".headerRow td {" +
                    "border-top:1pt solid #0645AD;" +
                    "color:#0645AD;" +
                    "background-color:#E1F5FE;" +
                "}" +
                ".seatbeltTable {width:100%;}" +
                "a {color:#0288D1;}" +
                "div.headerDiv {" +
                    "font-size: 10pt; " +
                    "font-weight:regular;" +
                    "color:rgba(0, 0, 0, 0.7);" +
                "}" +
                ".h1 {" +
                    "font-size:1.2em;" +
                "}" +
                "</style>"


        /**
         * Stores the model under PAGE_MODEL, the key onCreate reads back.
         */
        fun newInstance(pageModel: PageModel): HighwayWebViewFragment{

            val fragment = HighwayWebViewFragment()

            val bundle = Bundle()
            bundle.putParcelable(PAGE_MODEL, pageModel)
            fragment.arguments = bundle

            return fragment
        }


        /**
         * Exposes the same style block outside the fragment.
         */
        fun getCSS(): String{
            return CSS
        }
    }

}
