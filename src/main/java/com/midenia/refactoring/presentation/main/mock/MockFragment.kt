/*
 * Mock-test menu screen that shows either a promotional explanation, when no mock results exist
 * yet, or one of two result plots: overall or by topic. onResume picks the state. When results
 * exist, it gives each plot its natural height and then calls setContentHeight, which waits for a
 * layout pass to clamp the plots container to the space left over. isBarPlotDisplayed is shared by
 * onResume, the two toggle buttons and setContentHeight, and it mirrors a stored preference.
 * Starting a test builds a Mock, puts it in an intent for MockTestActivity, and first shows a
 * warning dialog when topics are locked.
 */
package com.midenia.refactoring.presentation.main.mock

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.midenia.caribbean.Island
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.dialogs.HelpDialogFragment
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.fromHtml
import com.midenia.refactoring.utils.justifyContent
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.MockMenuFragmentBinding
import com.midenia.theorytest.mock.Mock
import com.midenia.theorytest.statistics.Statistics
import com.midenia.theorytest.ui.activities.MockTestActivity
import com.midenia.theorytest.utils.Utils
import kotlin.math.min

class MockFragment : HeaderFragment<MockContract.Presenter, MockMenuFragmentBinding>(), MockContract.View {

    /**
     * Set on the first layout pass that sizes the plots container; setContentHeight clears it
     * before adding each new listener.
     */
    private var isContentHeightSetup = false
    /**
     * True when the by-topic bar plot is shown, false for the overall plot; loaded from
     * preferences on each resume and written back by the toggle buttons.
     */
    private var isBarPlotDisplayed = false

    companion object {
        fun newInstance() : MockFragment = MockFragment()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): MockMenuFragmentBinding =
            MockMenuFragmentBinding.inflate(inflater, container, false)

    override fun createPresenter(navigator: Navigator): MockContract.Presenter = MockPresenter(navigator)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.title = getString(R.string.MockTest)

        binding.btnOverall.setOnClickListener { onBtnOverallClick() }
        binding.btnByTopic.setOnClickListener { onBtnByTopicClick() }
        binding.startButton.setOnClickListener { startMockTest() }

        // The listener is attached before the stored value is applied, so any change event from
        // the next line just writes back the value it read.
        binding.autoMoveSwitch.setOnCheckedChangeListener { _, isChecked ->
            appModule.appPreferences.autoMoveMock = isChecked
        }
        binding.autoMoveSwitch.isChecked = appModule.appPreferences.autoMoveMock
        // Tapping anywhere on the row flips the switch, and the change goes through the listener
        // above, so the new state is saved.
        binding.autoMove.setOnClickListener { binding.autoMoveSwitch.isChecked = !binding.autoMoveSwitch.isChecked }
    }

    override fun onResume() {
        super.onResume()

        // Re-read on every resume because startMockTest stores true before launching, so returning
        // from a test shows the by-topic plot.
        isBarPlotDisplayed = appModule.appPreferences.barPlotDisplayed
        binding.plotBar.updateNumberOfUnlockTopics()

        // With no mock results the plots are hidden and the explanation takes their place. The
        // bottom bar is INVISIBLE rather than GONE, so it still keeps its space in the layout.
        if (Statistics.instance(activity).mockStatistics.isEmpty()) {

            binding.bottomBar.visibility = View.INVISIBLE
            binding.plotBar.visibility = View.GONE
            binding.plot.visibility = View.GONE
            binding.barPlotTitle.visibility = View.GONE
            binding.mockExplanation.visibility = View.VISIBLE

            // Caribbean builds choose an Aruba-specific or a general Caribbean text; every other
            // app type fills the generic template with the question count, test time and agency
            // name.
            val mockExplanationText = when (appModule.config.appType) {
                AppType.Caribbean ->
                    if (appModule.appPreferences.currentIsland == Island.aruba)
                        getString(R.string.mock_text_promo_carib_aruba)
                    else
                        getString(R.string.mock_text_promo_carib)
                else -> getString(R.string.mock_text_promo,
                        resources.getInteger(R.integer.number_of_questions_in_mock),
                        getString(R.string.mock_test_time),
                        getString(R.string.driving_agency_name))
            }
            binding.mockExplanation.text = mockExplanationText
            binding.mockExplanation.justifyContent()
            // The container wraps the explanation here, and setContentHeight is not called, so no
            // clamp is applied in this state.
            binding.plotsContainer.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
        else {
            binding.mockExplanation.visibility = View.GONE
            binding.bottomBar.visibility = View.VISIBLE
            if (isBarPlotDisplayed) showByTopicsPlot() else showOverAllPlot()

            // Both plots get their own heights first, and the layout pass started by
            // setContentHeight then limits the container that holds them.
            binding.plotBar.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, binding.plotBar.getPlotHeight())
            binding.plot.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, binding.plot.getPlotHeight())
            setContentHeight()
        }
    }

    override fun onActionButtonClicked() {
        // The Aruba help texts apply only to Caribbean builds with Aruba selected; the step titles
        // are the same either way.
        val isAruba = (appModule.config.appType == AppType.Caribbean)
                && (appModule.appPreferences.currentIsland == Island.aruba)
        val description = resources.getStringArray(if (isAruba) R.array.MockHelpLite_Aruba else R.array.MockHelpLite)
        val steps = resources.getStringArray(if (isAruba) R.array.MockHelp_Aruba else R.array.MockHelp)
        val stepsTitles = resources.getStringArray(R.array.MockHelpTitles)
        HelpDialogFragment.show(requireContext(), childFragmentManager, description, steps, stepsTitles)
    }

    private fun onBtnOverallClick() {

        // Acts only on a real mode change, so tapping the mode that is already selected skips the
        // preference write and the re-layout.
        if (isBarPlotDisplayed) {
            isBarPlotDisplayed = false
            appModule.appPreferences.barPlotDisplayed = isBarPlotDisplayed
            showOverAllPlot()
            setContentHeight()
        }
    }

    private fun onBtnByTopicClick() {

        if (!isBarPlotDisplayed) {
            isBarPlotDisplayed = true
            appModule.appPreferences.barPlotDisplayed = isBarPlotDisplayed
            showByTopicsPlot()
            setContentHeight()
        }
    }

    private fun showByTopicsPlot() {

        // The preference is marked before the dialog is shown, so the info appears only once. The
        // empty title makes showMessage leave the dialog untitled.
        if (!appModule.appPreferences.isMockByTopicStatisticsInfoShowed) {
            appModule.appPreferences.mockByTopicStatisticsInfoShowed()
            val message = getString(R.string.MockByTopicStatisticsInfoMessage)
            val title = getString(R.string.OK)
            showMessage("", message, title)
        }

        binding.plotBar.visibility = View.VISIBLE
        binding.plot.visibility = View.GONE
        binding.barPlotTitle.visibility = View.VISIBLE
        // The selected mode's button gets the highlight colour and the other gets the normal
        // colour; showOverAllPlot sets the reverse.
        binding.btnOverall.setTextColor(Utils.getColor(activity, R.attr.results_mode_button_text_color))
        binding.btnByTopic.setTextColor(Utils.getColor(activity, R.attr.results_mode_button_selected_text_color))
    }

    private fun showOverAllPlot() {

        binding.plotBar.visibility = View.GONE
        binding.plot.visibility = View.VISIBLE
        binding.barPlotTitle.visibility = View.GONE
        binding.btnOverall.setTextColor(Utils.getColor(activity, R.attr.results_mode_button_selected_text_color))
        binding.btnByTopic.setTextColor(Utils.getColor(activity, R.attr.results_mode_button_text_color))
    }

    /**
     * Re-arms the flag so that only the first layout pass after this call sizes the plots
     * container; the listener removes itself at that pass, and a pass after the fragment was
     * removed (resumed and replaced in one transaction batch) leaves the height alone.
     */
    private fun setContentHeight() {
        isContentHeightSetup = false
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener { override fun onGlobalLayout() {
            // The listener is removed at once, so it runs at most once per setContentHeight call
            // even when later layout passes follow.
            binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            if (!isContentHeightSetup && isAdded) {
                isContentHeightSetup = true

                val windowHeight = binding.root.height
                val toolbarHeight = resources.getDimensionPixelSize(R.dimen.toolbar_height)
                val bottomBarHeight = resources.getDimensionPixelSize(R.dimen.practice_menu_fragment_bottom_bar_height)
                val startButtonHeight = resources.getDimensionPixelSize(R.dimen.start_button_height)
                val verticalPadding = resources.getDimensionPixelSize(R.dimen.mock_menu_vertical_padding)
                val autoMoveCheckBoxHeight = binding.autoMoveContainer.height
                val plotTopMargin = resources.getDimensionPixelSize(R.dimen.mock_plots_top_margin)

                // Example: root 1800, toolbar 150, bottom bar 160, start button 140, padding 30 on
                // each side, auto-move row 100 and margin 40 leave 1150. A 1300 plot is clamped to
                // 1150, and a 900 plot keeps 900.
                val maxPlotHeight = windowHeight - toolbarHeight - bottomBarHeight - startButtonHeight -
                        verticalPadding * 2 - autoMoveCheckBoxHeight - plotTopMargin

                // Only the plot currently shown counts; the height of the hidden one is ignored.
                val plotHeight = if (isBarPlotDisplayed) binding.plotBar.getPlotHeight() else binding.plot.getPlotHeight()
                val correctPlotHeight = min(plotHeight, maxPlotHeight)
                binding.plotsContainer.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, correctPlotHeight)
            }
        } })
    }

    private fun startMockTest() {
        val test = Mock.create(activity, appModule.config, appModule.accessService, appModule.appPreferences)
        val intent = Intent(activity, MockTestActivity::class.java)
        // The cast selects the Parcelable overload of putExtra, and the test is stored under the
        // key "test".
        intent.putExtra("test", test as Parcelable)
        // Stored before launch so the next onResume shows the by-topic plot, whether or not the
        // warning dialog is confirmed.
        appModule.appPreferences.barPlotDisplayed = true

        // With locked topics the test starts only from the dialog's OK button; closing the dialog
        // any other way does not start it. A boolean resource picks the Dutch message, and the
        // text is parsed as HTML.
        if (appModule.accessService.hasLockedTopics()) {
            val builder = AlertDialog.Builder(activity)
            val message = getString(if (resources.getBoolean(R.bool.is_dutch_mock))
                R.string.Dutch_mock_start_message_if_hazard_locked
            else
                R.string.mock_test_questions_warn)
            builder.setMessage(fromHtml(message))
                    .setPositiveButton(R.string.OK) { _, _ ->
                        startActivity(intent)
                    }
                    .create().show()
        }
        else {
            startActivity(intent)
        }
    }

    /**
     * Plain alert whose button only closes it; a title is set only when the given one is
     * non-empty.
     */
    private fun showMessage(title: String, message: String, button: String) {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(message).setPositiveButton(button) { _, _ -> }

        if (title.isNotEmpty()) builder.setTitle(title)
        builder.create().show()
    }
}
