/*
 * Shows help content as pages in a dialog, one page per string in the items array, with a title
 * row and up to five indicator dots that follow the selected page. The show that takes a Context
 * picks the lite or full items through the access service and, for the Caribbean app type only,
 * the total question count. It then hands off to the other show, which removes any fragment tagged
 * "dialog" and passes everything through newInstance into the arguments bundle. onCreateView reads
 * those arguments, builds a pager whose PageFragment pages each render their text in their own
 * WebView, and wires titles and dots to page changes.
 */
package com.midenia.refactoring.presentation.dialogs

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.utils.appModule
import com.midenia.refactoring.utils.createWebView
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.HelpDialogFragmentPageLayoutBinding

class HelpDialogFragment : DialogFragment() {

    /**
     * Assigned in onCreateView before setViewPagerHeight runs there, and read again by that method
     * on configuration change.
     */
    private lateinit var viewPager: ViewPager

    companion object {
        const val TITLE = "title"
        const val TEXT = "text"
        const val ITEMS = "items"
        const val TITLES = "titles"
        const val NUMBER_OF_QUESTIONS = "numberOfQuestions"

        @JvmStatic
        fun newInstance(
            items: Array<String>?,
            titles: Array<String>?,
            numberOfQuestions: Int = 0
        ): HelpDialogFragment {
            val frag = HelpDialogFragment()
            val args = Bundle()
            args.putStringArray(ITEMS, items)
            args.putStringArray(TITLES, titles)
            // Defaults to 0, which is what the {NUMBER_OF_QUESTION} placeholder in a page becomes
            // when no count is passed.
            args.putInt(NUMBER_OF_QUESTIONS, numberOfQuestions)
            frag.arguments = args
            return frag
        }

        fun show(
            fm: FragmentManager,
            items: Array<String>?,
            titles: Array<String>?,
            numberOfQuestions: Int = 0
        ) {
            val ft = fm.beginTransaction()
            val prev = fm.findFragmentByTag("dialog")
            if (prev != null) {
                ft.remove(prev)
            }
            ft.addToBackStack(null)

            newInstance(items, titles, numberOfQuestions)
                .show(ft, "dialog")
        }

        @JvmStatic
        fun show(
            context: Context,
            fm: FragmentManager,
            liteItems: Array<String>?,
            fullItems: Array<String>?,
            titles: Array<String>?
        ) {
            val module = context.appModule()
            // Any locked topic selects the lite help set; only when nothing is locked is the full
            // set shown.
            val allItems = if (module.accessService.hasLockedTopics()) {
                liteItems
            } else {
                fullItems
            }

            var numberOfQuestions = 0

            // Only the Caribbean app type fetches the total question count; every other type keeps
            // 0.
            if(module.config.appType == AppType.Caribbean) {
                numberOfQuestions =
                    module.questionsRepository.unsafeGetNumberOfAllQuestion()
            }
            show(fm, allItems, titles, numberOfQuestions)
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
        val view = inflater.inflate(R.layout.help_dialog_fragment, container, false)

        viewPager = view.findViewById(R.id.view_pager)
        val closeIcon = view.findViewById<LinearLayout>(R.id.close_icon)

        closeIcon.setOnClickListener {
            dismiss()
        }

        val args = arguments!!
        val items = args.getStringArray(ITEMS)
        val titles = args.getStringArray(TITLES)
        val numberOfQuestions = args.getInt(NUMBER_OF_QUESTIONS)

        //Adapter
        val adapter = object : FragmentPagerAdapter(childFragmentManager) {
            // The item count drives the page count, so null items give zero pages.
            override fun getCount(): Int = items?.size ?: 0

            // Pages are child fragments of this dialog, and the page position indexes items
            // directly, so page 2 shows items[2].
            override fun getItem(position: Int): Fragment =
                PageFragment.newInstance(items!![position], numberOfQuestions)
        }
        viewPager.adapter = adapter

        // The layout has exactly five dots, so the loop below and onPageSelected can touch at most
        // five.
        val points = arrayOf<ImageView>(
            view.findViewById(R.id.ic_1),
            view.findViewById(R.id.ic_2),
            view.findViewById(R.id.ic_3),
            view.findViewById(R.id.ic_4),
            view.findViewById(R.id.ic_5)
        )

        // Dots past the last item are hidden: with 3 items, size - 1 is 2, so ic_4 and ic_5 (k = 3
        // and 4) are GONE.
        for (k in 0 until 5) {
            points[k].visibility = if(k > items!!.size - 1) View.GONE else View.VISIBLE
        }

        // A single page hides the whole dots row rather than showing one lone dot.
        if(items!!.size == 1){
            view.findViewById<View>(R.id.dots).visibility = View.GONE
        }

        val title = view.findViewById<TextView>(R.id.title)
        // onPageSelected does not fire for the first page, so its title and dot are set here. Titles are
        // indexed by page position, so there must be at least as many titles as items.
        title.text = titles!![0]
        points[0].isSelected = true
        viewPager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // The title follows the page position, and only the dot whose index equals that
                // position stays selected, which clears the previously selected dot.
                override fun onPageSelected(position: Int) {
                    title.text = titles[position]
                    for (k in points.indices) {
                        points[k].isSelected = k == position
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            }
        )
        setViewPagerHeight()
        return view
    }

    /**
     * One help page whose text goes through placeholder substitution into a WebView that the page
     * creates in onCreateView and destroys in onDestroyView.
     */
    class PageFragment : Fragment() {

        private var _binding: HelpDialogFragmentPageLayoutBinding? = null
        /**
         * Non-null accessor, valid only between onCreateView and onDestroy, while _binding is set.
         */
        private val binding get() = _binding!!
        private var webView: WebView? = null

        companion object {
            fun newInstance(
                text: String?,
                numberOfQuestions: Int
            ): PageFragment {
                val frag = PageFragment()
                val args = Bundle()
                args.putString(TEXT, text)
                args.putInt(NUMBER_OF_QUESTIONS, numberOfQuestions)
                frag.arguments = args
                return frag
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {

            webView = requireContext().createWebView()
            _binding = HelpDialogFragmentPageLayoutBinding.inflate(inflater, container, false)
            return binding.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            val numberOfQuestions = requireArguments().getInt(NUMBER_OF_QUESTIONS)
            var text = requireArguments().getString(TEXT)

            // Every {NUMBER_OF_QUESTION} in the text becomes the count, e.g. "Answer
            // {NUMBER_OF_QUESTION} questions" with 50 gives "Answer 50 questions".
            text = text?.replace(
                "{NUMBER_OF_QUESTION}",
                numberOfQuestions.toString()
            )


            // The text is wrapped in a justified body, and the charset is given both in the MIME
            // type and as the encoding argument.
            webView?.loadData(
                "<body  style=\"text-align:justify;\">$text</body>",
                "text/html; charset=utf-8", "utf-8"
            )
            // The WebView is attached only after its content has been loaded, so it enters the
            // layout with the page text already set.
            webView?.let {
               binding.webViewContainer.addView(it)
           }
        }

        override fun onDestroyView() {
            super.onDestroyView()
            webView?.clearCache(true)
            webView?.destroy()
        }

        override fun onDestroy() {
            super.onDestroy()
            _binding = null
        }
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        setViewPagerHeight()
    }

    /**
     * Runs on every dismissal, including the close icon; a host activity that does not implement
     * the listener is not notified.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? OnHelpClosedListener)?.onHelpClosed()
    }

    private fun setViewPagerHeight() {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Full width and 60% of display height, e.g. a 1600 px tall display gives 960 px;
        // onConfigurationChanged repeats this after rotation.
        viewPager.layoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (displayMetrics.heightPixels * .6f).toInt()
            )
    }

    /**
     * A host activity implements this to react when the help dialog is dismissed.
     */
    interface OnHelpClosedListener {

        fun onHelpClosed()
    }
}
