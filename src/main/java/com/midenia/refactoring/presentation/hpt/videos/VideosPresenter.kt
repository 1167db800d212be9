/*
 * Drives the video selection screen: each resume renders the repository's sections with
 * statistics, refreshes the header count and start button, and subscribes to asset download states
 * until onPause clears them. Clicks either toggle a clip's selection and re-render, send locked
 * clips and the advertisement to an upgrade screen picked by app type, or start a test. A test
 * starts only once the selected clips' assets are present, by pairing the selected names with
 * their durations. Alert and permission callbacks are routed by the numeric ids held in the
 * fields.
 */
package com.midenia.refactoring.presentation.hpt.videos

import android.Manifest

import arrow.core.extensions.option.applicative.unit

import com.midenia.hpt.Test
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.analytics.CustomEvent
import com.midenia.refactoring.data.analytics.ReadPermissionRejected
import com.midenia.refactoring.data.asset_packs.DownloadCompleted
import com.midenia.refactoring.data.asset_packs.DownloadFailed
import com.midenia.refactoring.data.asset_packs.DownloadInProgress
import com.midenia.refactoring.data.asset_packs.DownloadWaitForWifi
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.hpt.statistics.HptStatistics
import com.midenia.refactoring.data.hpt.video.HptVideoRepository
import com.midenia.refactoring.data.hpt.video.model.VideoItem
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class VideosPresenter(
    private val view: VideosContract.View,
    navigator: Navigator,
    private val hptVideoRepo: HptVideoRepository,
    private val hptStatistics: HptStatistics,
    private val analytics: Analytics,
    private val config: Config
) : HeaderPresenter(navigator), VideosContract.Presenter {

    private val requestReadStoragePermissionForTestId = 1001
    private val requestReadStoragePermissionForIntroId = 1002

    private val waitMessageId = 1003

    /**
     * Holds the download-state and duration subscriptions; clear() leaves it reusable, so each
     * onResume can add to it again after onPause.
     */
    private var disposable = CompositeDisposable()

    override fun onResume() {
        showVideos()
        disposable += hptVideoRepo.subscribeForDownloadStates()
            .subscribe {
                when (it) {
                    is DownloadInProgress -> view.showDownloadProgress(it.progress)
                    is DownloadCompleted -> view.showDownloadFinished()
                    is DownloadFailed -> view.showDownloadError(it.error)
                    is DownloadWaitForWifi -> unit()
                }
            }

        // Also applies the repository's current completion flag, besides any completion events
        // from the stream.
        if (hptVideoRepo.isDownloadCompleted()) {
            view.showDownloadFinished()
        }
    }

    override fun onPause() {
        disposable.clear()
    }

    override fun onBtnIntroductionClick() {
        actionWithVideos(requestReadStoragePermissionForIntroId) {
            navigator.showIntroductionHptFragment()
        }
    }

    override fun onBtnStartClick() {
        actionWithVideos(requestReadStoragePermissionForTestId) {
            startTest()
        }
    }

    // The action runs directly; requestId is not used here.
    private fun actionWithVideos(requestId: Int, action: () -> Unit) {
        action()
    }

    private fun startTest() {
        val selected = hptVideoRepo.getSelected()
        analytics.logEvent(CustomEvent("hpt_start_test_click"))

        // If the selected clips' assets are not present, shows an alert tagged with waitMessageId,
        // whose buttons onAlertButtonClicked ignores.
        if (!hptVideoRepo.checkClipAssets(selected)) {
            view.showWaitForDownloadMessage(waitMessageId)
        } else {
            // Durations are paired with the selected names so Test.createTest gets both, and the
            // result is handled on the main thread because it reaches the view.
            disposable += hptVideoRepo
                .getDurations(selected)
                .observeOn(AndroidSchedulers.mainThread())
                .map { selected to it }
                .subscribe { (videoNames, durations) ->
                    val test = Test.createTest(durations, videoNames)
                    view.startTest(test)
                }
        }
    }

    override fun onVideoClick(item: Item) {
        when (item) {
            is Clip -> when {
                // A locked clip opens the upgrade screen instead of changing the selection.
                item.data.isLocked -> showUpgrade()
                else -> {
                    // Flips the clip's selection, then showVideos reloads the sections so the
                    // header count and start button reflect the change.
                    hptVideoRepo.onVideoSelectionChanged(
                        item.data.name,
                        item.data.isSelected.not()
                    )
                    showVideos()
                }
            }
            Advertisement -> showUpgrade()
            is Header -> unit()
        }
    }

    override fun onGetMoreAppsClick() {
        showUpgrade()
    }

    private fun showUpgrade() {
        when {
            // The upgrade screen depends on the app type.
            config.appType.isHpt() -> navigator.showUpgradeHptFragment()
            else -> navigator.showUpgradeFragment()
        }
    }

    override fun onStatisticsClick() {
        navigator.showHptStatisticsFragment()
    }

    override fun onAlertButtonClicked(alertId: Int, buttonId: Int) {
        when (alertId) {
            // Buttons on the wait alert do nothing; for any other alert its id becomes the
            // permission request code, so onReadStoragePermissionConfirmed can resume the matching
            // action.
            waitMessageId -> Unit
            else -> when (buttonId) {
                // Button 1000 asks for read external storage permission.
                1000 -> {
                    view.requestPermissions(
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        alertId
                    )
                }
                1001 -> analytics.logEvent(ReadPermissionRejected)
            }
        }
    }

    /**
     * requestId is the alert id passed to requestPermissions; an id not listed here does nothing.
     */
    override fun onReadStoragePermissionConfirmed(requestId: Int) {
        when (requestId) {
            requestReadStoragePermissionForTestId -> startTest()
            requestReadStoragePermissionForIntroId -> navigator.showIntroductionHptFragment()
        }
    }

    private fun showVideos() {
        val sections = hptVideoRepo.getSections()
        // Flattens the clips of every section, keeping only VideoItem entries, so updateViewState
        // can count them.
        val videoItems = sections
            .map { it.clips }
            .flatten()
            .filterIsInstance<VideoItem>()

        view.showVideos(sections, hptStatistics.getResults())
        updateViewState(videoItems)
    }

    private fun updateViewState(items: List<VideoItem>) {
        // For example, 3 selected of 10 clips sets the header to 3 and 10 and enables start; 0
        // selected disables it.
        val selected = items.filter { it.isSelected }.size
        val total = items.size

        view.setHeader(selected, total)
        view.setStartButtonEnabled(selected > 0)
    }
}
