/*
 * Builds the settings screen and wires each control to an action. When the view is created, it
 * picks which reset buttons to show from the configured app type, then attaches listeners that
 * open confirmation dialogs, launch external intents, or call the presenter. Most confirmed resets
 * act directly on the Statistics instance. The HPT reset instead goes through the presenter, which
 * is built from the navigator and appModule's hptStatistics. Three reset dialogs confirm with a
 * Snackbar anchored to binding.root. The analytics switch and its button both end in one handler,
 * which reads the switch's current state.
 */
package com.midenia.refactoring.presentation.main.settings

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.midenia.hpt.logger.Logger
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.openFacebookPage
import com.midenia.refactoring.utils.showAllDeveloperApps
import com.midenia.refactoring.utils.startReviewFlow
import com.midenia.theorytest.R
import com.midenia.theorytest.coachmode.Level
import com.midenia.theorytest.databinding.SettingsMenuFragmentBinding
import com.midenia.theorytest.statistics.Statistics
import com.google.android.material.snackbar.Snackbar

class SettingsFragment : HeaderFragment<SettingsContract.Presenter, SettingsMenuFragmentBinding>(), SettingsContract.View {

    /**
     * The presenter gets its own reference to hptStatistics, so the video-test reset in
     * onResetVideoTestProgress is handled there rather than through Statistics.
     */
    override fun createPresenter(navigator: Navigator): SettingsContract.Presenter = SettingsPresenter(navigator, appModule.hptStatistics)

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SettingsMenuFragmentBinding {
        return SettingsMenuFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            header.setTitle(getString(R.string.Settings))
            header.hideActionButton()

            val config = appModule.config
            // HPT apps keep only the HPT reset button. Every other app type keeps the practice,
            // mock and unflag buttons and hides the HPT one.
            if (config.appType.isHpt()) {
                resetPracticeStatisticsButton.visibility = View.GONE
                resetMockStatisticsButton.visibility = View.GONE
                unflagAllButton.visibility = View.GONE
            } else {
                resetHptStatisticsButton.visibility = View.GONE
            }

            // This runs after the branch above and overrides it. For HighwayCode, all four
            // reset/unflag buttons end up GONE, whichever way isHpt() answered.
            if (config.appType == AppType.HighwayCode) {
                resetPracticeStatisticsButton.visibility = View.GONE
                resetMockStatisticsButton.visibility = View.GONE
                unflagAllButton.visibility = View.GONE
                resetHptStatisticsButton.visibility = View.GONE
            }
            // Listeners are attached to every button, including hidden ones. A GONE view cannot be
            // tapped, so only the visible buttons can trigger these actions.
            resetPracticeStatisticsButton.setOnClickListener { onPracticeStatReset() }
            resetMockStatisticsButton.setOnClickListener { onMockStatReset() }
            resetHptStatisticsButton.setOnClickListener { onResetVideoTestProgress() }
            unflagAllButton.setOnClickListener { onUnstarAll() }
            rateThisAppButton.setOnClickListener { onRateAppClick() }
            viewOtherAppsButton.setOnClickListener { requireContext().showAllDeveloperApps() }
            twitterButton.setOnClickListener { followOnTwitter() }
            facebookButton.setOnClickListener { joinFacebook() }
            gaButton.setOnClickListener { onGaSettingClick() }
            privacyPolicyButton.setOnClickListener { presenter.onPrivacyPolicyClick() }

            // The initial state is set before the change listener is attached, so restoring the
            // saved value does not call analytics.enabled again.
            gaSwitch.isChecked = appModule.analytics.isEnabled()
            // The listener's arguments are ignored because onGaSettingClick reads
            // gaSwitch.isChecked itself.
            gaSwitch.setOnCheckedChangeListener { _, _ -> onGaSettingClick() }

            // The includeLogs boolean resource decides whether the log-sending button appears.
            // When it is false, the button is GONE.
            sendLogsButton.visibility = if (resources.getBoolean(R.bool.includeLogs)) View.VISIBLE else View.GONE
            sendLogsButton.setOnClickListener { Logger(context).sendLogs() }

            versionText.text = appVersionName

            // When subscriptionInsteadPurchase() is false, manageSubscriptions keeps its layout
            // visibility and gets no click listener.
            if (appModule.remoteConfig.subscriptionInsteadPurchase()) {
                manageSubscriptions.visibility = View.VISIBLE
                manageSubscriptions.setOnClickListener {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
                    startActivity(intent)
                }
            }

            // The country selection entry is shown and made clickable only when
            // config.selectCategory is true.
            if (config.selectCategory) {
                selectIsland.visibility = View.VISIBLE
                selectIsland.setOnClickListener { presenter.onSelectCountryClick() }
            }
        }
    }

    // Version name and version code of the build
    private val appVersionName: String get() = getString(R.string.Version_N, "4.149", 361)

    /**
     * On confirmation, this clears the practice statistics and also resets the coach level to
     * Level.FIRST. Coach mode therefore restarts together with the practice data.
     */
    private fun onPracticeStatReset() {
        val alertDialogBuilder = AlertDialog.Builder(activity)
        alertDialogBuilder.setMessage(getString(R.string.ResetStatisticsTxt))
                .setTitle(getString(R.string.ResetPracticeStatistics))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.Reset)) { _, _ ->
                    Statistics.instance(activity).resetPracticeStatistics()
                    appModule.appPreferences.saveCoachLevel(Level.FIRST)
                    Snackbar.make(binding.root, R.string.PracticeStatisticsWasReset, Snackbar.LENGTH_LONG).show()
                }.setNegativeButton(getString(R.string.Cancel)) { _, _ ->
                }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    /**
     * Clears only the mock-test statistics. The coach level and flagged questions are left as they
     * are.
     */
    private fun onMockStatReset() {
        val alertDialogBuilder = AlertDialog.Builder(activity)
        alertDialogBuilder.setMessage(getString(R.string.ResetStatisticsTxt))
                .setTitle(getString(R.string.ResetMockTestStatistics))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.Reset)) { _, _ ->
                    Statistics.instance(activity).resetMockStatistics()
                    Snackbar.make(binding.root, R.string.MockTestStatisticsWasReset, Snackbar.LENGTH_LONG).show()
                }.setNegativeButton(getString(R.string.Cancel)) { _, _ ->
                }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    /**
     * Unlike the reset dialogs, confirming here shows no Snackbar afterwards.
     */
    private fun onUnstarAll() {
        val alertDialogBuilder = AlertDialog.Builder(activity)
        alertDialogBuilder.setMessage(getString(R.string.UnstarAllConfirm))
                .setTitle(getString(R.string.UnstarAll))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.Unflag)) { _, _ ->
                    Statistics.instance(context).unflagAllQuestions()
                }.setNegativeButton(getString(R.string.Cancel)) { _, _ ->
                }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    private fun followOnTwitter() {
        val twitterIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.UriTwitter)))
        startActivity(twitterIntent)
    }

    private fun joinFacebook() {
        requireContext().openFacebookPage()
    }

    /**
     * Both gaButton and the switch's change listener call this method. Whatever the caller, the
     * value passed to analytics is the switch's checked state at that moment.
     */
    private fun onGaSettingClick() {
        appModule.analytics.enabled(binding.gaSwitch.isChecked)
    }

    /**
     * The reset is delegated to presenter.onResetHptStatistics(). The Snackbar is shown as soon as
     * that call returns.
     */
    private fun onResetVideoTestProgress() {
        val alertDialogBuilder = AlertDialog.Builder(activity)
        alertDialogBuilder.setMessage(getString(R.string.ResetStatisticsTxt))
                .setTitle(getString(R.string.ResetProgress))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.Reset)) { _, _ ->
                    presenter.onResetHptStatistics()
                    Snackbar.make(binding.root, R.string.CurrentProgressWasReset, Snackbar.LENGTH_LONG).show()
                }
                .setNegativeButton(android.R.string.cancel) { _, _ -> }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    private fun onRateAppClick() {
        // If the fragment has no context, the safe call skips the review flow entirely, so
        // requireActivity() is never reached.
        context?.startReviewFlow(requireActivity())
    }

    companion object {
        /**
         * Creates the fragment without arguments. Everything the screen needs comes from appModule
         * and resources in onViewCreated.
         */
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }

    }
}
