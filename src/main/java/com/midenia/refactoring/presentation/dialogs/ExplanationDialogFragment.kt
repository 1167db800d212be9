/*
 * Shows a titled explanation in a dialog whose body is an HTML page in a WebView. Callers go
 * through show, which removes any fragment tagged "dialog", adds the transaction to the back
 * stack, and shows a new instance that newInstance has given the title and text in its arguments
 * bundle. onCreateView builds a new WebView and sizes its container to 60% of display height.
 * onViewCreated turns the text into HTML and attaches the WebView, and onDestroyView clears and
 * destroys it.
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
import com.midenia.refactoring.utils.createWebView
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.FragmentDialogExplanationBinding

class ExplanationDialogFragment : DialogFragment() {

    /**
     * Created anew in each onCreateView and destroyed in onDestroyView, so it lives only as long
     * as the dialog's view.
     */
    private var webView: WebView? = null
    /**
     * Assigned in onCreateView; setViewPagerHeight and onViewCreated both read it, so they can
     * only run after the inflate there.
     */
    private lateinit var binding: FragmentDialogExplanationBinding

    companion object {
        const val TITLE = "title"
        const val TEXT = "text"

        @JvmStatic
        fun newInstance(title: String, text: String): ExplanationDialogFragment {
            val frag = ExplanationDialogFragment()
            val args = Bundle()
            args.putString(TITLE, title)
            args.putString(TEXT, text)
            frag.arguments = args
            return frag
        }

        /**
         * Uses the same "dialog" tag as HelpDialogFragment, so opening either dialog removes
         * whichever one is currently showing under that tag.
         */
        fun show(fm: FragmentManager, title: String, text: String) {
            val ft = fm.beginTransaction()
            val prev = fm.findFragmentByTag("dialog")
            if (prev != null) {
                ft.remove(prev)
            }
            ft.addToBackStack(null)

            newInstance(title, text).show(ft, "dialog")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, R.style.Theme_CustomDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        webView = requireContext().createWebView()
        binding = FragmentDialogExplanationBinding.inflate(inflater, container, false)
        // Must follow the inflate above, because it replaces the layout params of binding's
        // webViewContainer.
        setViewPagerHeight()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = requireArguments().getString(TITLE)
        // A missing text argument becomes an empty string, giving an empty body.
        val text = requireArguments().getString(TEXT) ?: ""

        binding.closeIcon.setOnClickListener {
            dismiss()
        }

        binding.title.setText(title)

        // Each newline becomes a div holding a br at 40% line height, so "A\nB" renders as two
        // lines with a short gap instead of the single space HTML would collapse the newline into.
        val explanation =
            text.replace("\n", "<div style=\"line-height:40%;\"><br></div>")

        webView?.loadData(
            "<body  style=\"text-align:justify;\">$explanation</body>",
            "text/html; charset=utf-8",
            "utf-8"
        )
        webView?.let {
            binding.webViewContainer.addView(it)
        }
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        setViewPagerHeight()
    }

    private fun setViewPagerHeight() {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Full width and 60% of display height, e.g. a 2000 px tall display gives 1200 px;
        // onConfigurationChanged repeats this after rotation.
        binding.webViewContainer.layoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (displayMetrics.heightPixels * 0.6f).toInt()
            )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView?.clearCache(true)
        webView?.destroy()
    }
}
