/*
 * Shows the practice topic menu as the passive view of a TopicsPresenter: it builds the presenter,
 * wires clicks to it, and renders whatever the presenter pushes back through the
 * TopicsContract.View callbacks. onViewCreated sets up the header, the optional marketing and
 * upgrade panels and the list adapter, and resets the bottom-bar and footer flags. After that,
 * showTopics refreshes the list, the title and the bottom bar. Intro overlays, the top-message
 * prompts, alerts and the LGV CPC dialog report back to the presenter. The lateinit adapter means
 * no presenter callback that reads the list may arrive before onViewCreated.
 */
package com.midenia.refactoring.presentation.main.practice

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.midenia.refactoring.data.analytics.CustomEvent
import com.midenia.refactoring.data.analytics.ScreenViewEvent
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.interactor.practice.topics.model.TopicInfo
import com.midenia.refactoring.presentation.AlertFragment
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.dialogs.HelpDialogFragment
import com.midenia.refactoring.presentation.dialogs.LgvCpcDialogListener
import com.midenia.refactoring.presentation.dialogs.LgvCpcNewDialog
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.presentation.main.view.intro.IntroView
import com.midenia.refactoring.utils.LocalizationUtil
import com.midenia.refactoring.utils.fromHtml
import com.midenia.refactoring.utils.justifyContent
import com.midenia.refactoring.utils.launchPlayStore
import com.midenia.refactoring.utils.startReviewFlow
import com.midenia.theorytest.Injection
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.PracticeTopicsMenuFragmentBinding

class TopicsFragment : HeaderFragment<TopicsContract.Presenter, PracticeTopicsMenuFragmentBinding>(), TopicsContract.View, LgvCpcDialogListener {

    /**
     * Created in onViewCreated. Any earlier access throws UninitializedPropertyAccessException.
     */
    lateinit var topicsAdapter: TopicsAdapter

    /**
     * While true, the next bottom-bar change runs with a 0 ms animation. updateBottomBar clears
     * it, and the topic-selection intro sets it again.
     */
    var isFirstUpdatingBottomBar = true

    /**
     * Tracks the bar's logical state so that show and hide animations run only on an actual
     * change.
     */
    private var isBottomBarVisible = false

    /**
     * Decides whether showTopics appends EmptyFooter after the topics. It is false while the
     * Caribbean upgrade panel is shown.
     */
    private var addFooterItemToList = true

    override fun createPresenter(navigator: Navigator): TopicsContract.Presenter {
        // Uses requireContext, so it can only run while the fragment is attached. The current
        // language is read once, here.
        return TopicsPresenter(this, navigator, appModule.config, Injection.practiceTopicsInteractor(context), appModule.introInteractor,
            MessageHelper(this, requireContext(), appModule.preferences, appModule.statisticsRepository, appModule.questionsRepository, appModule.accessService, navigator, appModule.config),
            LocalizationUtil.currentLanguage(requireContext()))
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): PracticeTopicsMenuFragmentBinding {
        return PracticeTopicsMenuFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.setTitle(getString(R.string.Practice))

        // reset the bottom bar and footer state for the newly created view
        isBottomBarVisible = false
        isFirstUpdatingBottomBar = true
        addFooterItemToList = true

        topicsAdapter = TopicsAdapter(onItemClick = { presenter.onTopicClicked(it) })
        // The marketing panel is shown unless every platinum product is already purchased. With no
        // platinum info the set is empty, containsAll is true, and the panel stays hidden.
        val items = appModule.accessService.purchasedItems().items
        val platinum = appModule.config.purchasesInfo.platinum?.products ?: emptySet()
        if (!items.containsAll(platinum)) {
            binding.mainCollapsing.visibility = View.VISIBLE
            binding.marketingVideo.setOnClickListener { presenter.onMarketingVideoClicked() }
        }
        // Caribbean builds with locked topics show the upgrade panel, with the total question
        // count filled into the HTML text, instead of the list footer.
        if (appModule.config.appType == AppType.Caribbean && appModule.accessService.hasLockedTopics()) {
            binding.upgradeContainer.visibility = View.VISIBLE
            val allQuestionCount = appModule.questionsRepository.unsafeGetNumberOfAllQuestion()
            binding.upgradeText.text = getString(R.string.Caribbean_upgrade_text, allQuestionCount).fromHtml()
            binding.upgradeText.justifyContent()
            binding.upgradeButton.setOnClickListener { presenter.onUpgradeClick() }
            addFooterItemToList = false
        }

        binding.topicsList.layoutManager = LinearLayoutManager(context)
        binding.topicsList.adapter = topicsAdapter
        binding.btnDeselectAll.setOnClickListener { presenter.onDeselectAllClicked() }
        binding.btnNext.setOnClickListener { presenter.onNextClicked() }
    }

    override fun onActionButtonClicked() {
        HelpDialogFragment.show(
            requireContext(), childFragmentManager, resources.getStringArray(R.array.PracticeHelpLite), resources.getStringArray(R.array.PracticeHelp),
            resources.getStringArray(R.array.PracticeHelpTitles)
        )
    }

    override fun showIntroStart() {
        IntroView.showIntroView(this, startView = binding.header, textId = R.string.Intro_start_text, roundedStartView = false) {
            presenter.onIntroClosed()
        }
    }

    override fun showIntroPracticeOverView() {
        IntroView.showIntroView(this, startView = binding.header, textId = R.string.Intro_Practice_Overview, roundedStartView = false) {
            presenter.onIntroClosed()
        }
    }

    override fun showIntroPracticeHelp() {
        IntroView.showIntroView(this, startView = binding.header.actionButton, textId = R.string.Intro_Practice_Help, roundedStartView = false) {
            presenter.onIntroClosed()
        }
    }

    override fun showIntroTopicSelection(topicIndex: Int) {
        // posted so the list is laid out before its children are read
        view?.post {
            // The same index picks both the laid-out child row and the adapter item, so it assumes
            // the list starts unscrolled.
            val startViewIntro: View = binding.topicsList.getChildAt(topicIndex)
            IntroView.showIntroView(this, startView = startViewIntro, textId = R.string.Intro_Practice_Topic_Select, roundedStartView = true) {
                // Makes the bar appear instantly when the simulated tap below selects the topic.
                isFirstUpdatingBottomBar = true
                // The cast requires the item at this index to be a Topic, not the footer.
                val topic = topicsAdapter.items[topicIndex] as Topic
                presenter.onTopicClicked(topic.data)
                presenter.onIntroClosed()
            }
        }
    }

    override fun showIntroNext() {
        IntroView.showIntroView(this, binding.btnNext, textId = R.string.Intro_Practice_Next, roundedStartView = true) {
            presenter.onIntroClosed()
            // Once the intro closes, this continues as though the user had tapped Next.
            binding.btnNext.performClick()
        }
    }

    override fun showIntroAfterTestTopic(topicIndex: Int) {
        // posted so the list is laid out before its children are read
        view?.post {
            // Anchors the overlay on the score area of the row rather than the whole row.
            val startViewIntro: View = binding.topicsList.getChildAt(topicIndex).findViewById(R.id.score_container)
            IntroView.showIntroView(this, startView = startViewIntro, textId = R.string.Intro_Practice_After_Test_Topics, roundedStartView = false) {
                presenter.onIntroClosed()
            }
        }
    }

    override fun showIntroAfterTestFlagged() {
        // Anchors on whichever row is currently the first laid-out child.
        val topic0: View = binding.topicsList.getChildAt(0)
        IntroView.showIntroView(this, startView = topic0, textId = R.string.Intro_Practice_After_Test_Flagged, roundedStartView = false) {
            presenter.onIntroClosed()
        }
    }

    companion object {
        fun newInstance() = TopicsFragment()
    }

    override fun showMenuIntro() {
        IntroView.showIntroView(this, startView = binding.header.homeButtonContainer, textId = R.string.Intro_Menu, roundedStartView = true) {
            presenter.onIntroClosed()
        }
    }

    override fun showTopics(topics: List<TopicInfo>) {
        // Wraps each TopicInfo in a Topic row. For example, 3 topics with the footer enabled give
        // 4 items.
        val newItemsList = topics.map { Topic(it) }.let { if (addFooterItemToList) it + EmptyFooter else it }
        // The diff must be computed against the old items before setData replaces them. Otherwise
        // both lists would be the same and no changes would be dispatched.
        val diffUtil = DiffUtil.calculateDiff(TopicDiffUtilCallback(topicsAdapter.items, newItemsList))
        topicsAdapter.setData(newItemsList)
        diffUtil.dispatchUpdatesTo(topicsAdapter)
        // Counts come from the topics only, so the footer never counts toward the title or the
        // bar.
        val selected = topics.count { it.isSelected }
        updateTitle(selected, topics.size)
        updateBottomBar(selected)
    }

    override fun hideTopMessage() {
        binding.viewTopMessage.visibility = View.GONE
    }

    /**
     * Prompt chain: Yes leads to the rating prompt and "not really" leads to the feedback prompt.
     * Each step reuses the same view, replacing its message and buttons.
     */
    override fun askAboutEnjoyingApp() {
        with(binding.viewTopMessage) {
            setMessage(R.string.enjoy_question)
            setPositiveButton(R.string.Yes) { askAboutRating() }
            setNegativeButton(R.string.enjoy_not_really) { showFeedbackMessage() }
            show()
        }
    }

    override fun askAboutRating() {
        with(binding.viewTopMessage) {
            setMessage(R.string.raiting_app_question)
            setPositiveButton(R.string.OK) {
                hide()
                // The review flow is started with the host activity, and only while a context is
                // still attached.
                context?.apply { startReviewFlow(this@TopicsFragment.requireActivity()) }
            }
            setNegativeButton(R.string.enjoy_no) { hide() }
            show()
        }
    }

    override fun showFeedbackMessage() {
        with(binding.viewTopMessage) {
            setMessage(R.string.tell_us_more)
            setPositiveButton(R.string.OK) {
                // Builds a plain-text send intent addressed to the support mailbox. It is started
                // only if some activity can resolve it, so a device with no mail app does not
                // throw ActivityNotFoundException.
                val i = Intent(Intent.ACTION_SEND)
                i.data = Uri.parse("mailto:")
                i.type = "text/plain"
                i.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@theorytest.example"))
                i.putExtra(Intent.EXTRA_SUBJECT, "My feedback")
                if (i.resolveActivity(requireNotNull(this@TopicsFragment.context?.packageManager)) != null) {
                    this@TopicsFragment.context?.startActivity(i)
                }
                // The message is hidden whether or not a mail app was found.
                hide()
            }
            setNegativeButton(R.string.enjoy_no) { hide() }
            show()
        }
    }

    override fun showProgressionPopup(message: String) {
        with(binding.viewTopMessage) {
            setMessage(message)
            setPositiveButton(R.string.Yes) {
                hide()
                // Opens the store page of this app's own package.
                context?.let { launchPlayStore(it, it.packageName) }
            }
            setNegativeButton(R.string.No) { hide() }
            show()
        }
    }

    override fun showAlertMessage(message: String) {
        AlertFragment.Builder()
            .message(message)
            .show(parentFragmentManager)
    }

    override fun showLgvCpcNewModule() {
        // Logs the screen view before showing the dialog.
        appModule.analytics.logEvent(ScreenViewEvent("pop_new_cpc"))
        LgvCpcNewDialog.show(childFragmentManager, getString(R.string.lgv_cpc_new_message))
    }

    /**
     * The dialog calls this back through LgvCpcDialogListener. The tap is logged, then the
     * presenter takes over.
     */
    override fun onLgvCpcGetStartedClick() {
        appModule.analytics.logEvent(CustomEvent("cpc_notice_b-start"))
        presenter.onLgvCpcGetStarted()
    }

    override fun onLgvCpcCloseClick() {
        appModule.analytics.logEvent(CustomEvent("cpc_notice_b-close"))
    }

    private fun updateTitle(numberOfSelectedTopics: Int, numberOfTopics: Int) {
        // With nothing selected the plain title is used. For example, 2 of 5 selected gives the
        // Practice string followed by " (2/5)".
        val title = if (numberOfSelectedTopics == 0) {
            getString(R.string.Practice)
        } else {
            String.format("%s (%d/%d)", getString(R.string.Practice), numberOfSelectedTopics, numberOfTopics)
        }
        binding.header.setTitle(title)
    }

    private fun updateBottomBar(numberOfSelectedTopics: Int) {
        // The first update after view creation (or after the intro reset) is instant, and later
        // updates animate over 300 ms. The flag is cleared even when no animation runs.
        val duration = if (isFirstUpdatingBottomBar) 0 else 300
        isFirstUpdatingBottomBar = false
        // Animates only on a transition: going from 0 to 1 or more selected shows the bar, and
        // going back to 0 hides it. Repeated counts with the bar already in the right state do
        // nothing.
        if (numberOfSelectedTopics > 0 && !isBottomBarVisible) {
            showBottomBar(duration)
        }
        if (numberOfSelectedTopics == 0 && isBottomBarVisible) {
            hideBottomBar(duration)
        }
    }

    private fun hideBottomBar(animTime: Int) {
        // Slides the bar down by its own height. fillAfter keeps it off screen at the end.
        val a = TranslateAnimation(0f, 0f, 0f,
                resources.getDimensionPixelSize(R.dimen.practice_menu_fragment_bottom_bar_height).toFloat())
        a.duration = animTime.toLong()
        a.fillAfter = true

        binding.bottomBar.startAnimation(a)
        isBottomBarVisible = false
        // The view stays VISIBLE after the slide, so its buttons are made unclickable explicitly.
        binding.btnNext.isClickable = false
        binding.btnDeselectAll.isClickable = false
    }

    private fun showBottomBar(animTime: Int) {
        // Made visible before the animation, since it starts one bar height down and slides to its
        // resting place.
        binding.bottomBar.visibility = View.VISIBLE
        val a = TranslateAnimation(0f, 0f,
                resources.getDimensionPixelSize(R.dimen.practice_menu_fragment_bottom_bar_height).toFloat(),
                0f)
        a.duration = animTime.toLong()
        a.fillAfter = true

        binding.bottomBar.startAnimation(a)
        isBottomBarVisible = true
        // Restores the clicks that hideBottomBar turned off.
        binding.btnNext.isClickable = true
        binding.btnDeselectAll.isClickable = true
    }
}
