/*
 * Shows caller-supplied text as justified HTML in a WebView that takes half the screen height, and
 * forwards close and get-started clicks to the parent fragment. The WebView is created in
 * onCreateView before the binding is inflated, filled and attached in onViewCreated, and cleared
 * and destroyed in onDestroyView. The companion's show removes any fragment already tagged
 * "dialog" before showing a new one, so at most one of these dialogs is shown through it at a
 * time.
 */
package com.midenia.refactoring.presentation.dialogs

import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.midenia.refactoring.utils.createWebView
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.FragmentDialogLgvCpcBinding

class LgvCpcNewDialog : DialogFragment() {

    private lateinit var binding: FragmentDialogLgvCpcBinding
    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_CustomDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The WebView is built in code rather than inflated, added to the container in
        // onViewCreated and destroyed in onDestroyView.
        webView = createWebView(requireContext())
        // The binding must exist before setViewPagerHeight runs, because that method writes layout
        // params to binding.webViewContainer.
        binding = FragmentDialogLgvCpcBinding.inflate(inflater, container, false)
        setViewPagerHeight()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument becomes an empty string, so the WebView then loads an empty justified
        // body.
        val text = requireArguments().getString(TEXT) ?: ""
        binding.closeIcon.setOnClickListener {
            (parentFragment as LgvCpcDialogListener).onLgvCpcCloseClick()
            dismiss()
        }
        binding.getStartedButton.setOnClickListener {
            (parentFragment as LgvCpcDialogListener).onLgvCpcGetStartedClick()
        }
        // Each newline in the plain text becomes a short spacer div, which gives a compact line
        // break in the rendered HTML.
        val data = text.replace("\n", "<div style=\"line-height:40%;\"><br></div>")
        val mimeType = "text/html; charset=utf-8"
        val encoding = "utf-8"
        val html = "<body " + " style=\"text-align:justify;\"" + ">" + data + "</body>"
        webView?.loadData(html, mimeType, encoding)
        webView?.let { binding.webViewContainer.addView(it) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Display height changes on rotation, so the container height is recomputed from the new
        // metrics.
        setViewPagerHeight()
    }

    private fun setViewPagerHeight() {
        val dm = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(dm)
        // For example, a display 1920 pixels tall gives a container 960 pixels tall.
        val height = dm.heightPixels * 0.5f
        // The width matches the parent, so only the height is fixed.
        binding.webViewContainer.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height.toInt())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passing true also clears the cache files on disk, not just the in-memory cache.
        webView?.clearCache(true)
        webView?.destroy()
    }

    companion object {

        const val TEXT = "text"

        @JvmStatic
        fun newInstance(text: String): LgvCpcNewDialog {
            return LgvCpcNewDialog().apply {
                arguments = Bundle().apply {
                    putString(TEXT, text)
                }
            }
        }

        fun show(fm: FragmentManager, text: String) {
            val ft: FragmentTransaction = fm.beginTransaction()
            val prev = fm.findFragmentByTag("dialog")
            if (prev != null) {
                ft.remove(prev)
            }
            // Adding to the back stack lets the back button pop this transaction, which also
            // restores the removed previous dialog.
            ft.addToBackStack(null)
            newInstance(text).show(ft, "dialog")
        }
    }
}
