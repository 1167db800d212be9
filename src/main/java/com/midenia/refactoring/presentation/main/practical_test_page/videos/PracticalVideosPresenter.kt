/*
 * On each resume it loads the sections, works out which clips the access service unlocks, and
 * hands both to the view. While resumed it follows the repository's download states on the main
 * thread, and it starts a pack download when none has completed; onPause drops that subscription.
 * A tap on a clip leads to the upgrade page if the clip is locked. If the clip has no file path
 * yet, the tap shows a wait notice and requests the packs again; otherwise it opens the player
 * page.
 */
package com.midenia.refactoring.presentation.main.practical_test_page.videos

import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.asset_packs.DownloadCompleted
import com.midenia.refactoring.data.asset_packs.DownloadFailed
import com.midenia.refactoring.data.asset_packs.DownloadInProgress
import com.midenia.refactoring.data.asset_packs.DownloadWaitForWifi
import com.midenia.refactoring.data.practical_videos.PracticalVideoInfo
import com.midenia.refactoring.data.practical_videos.PracticalVideosRepo
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class PracticalVideosPresenter(
    private val view: PracticalVideosContract.View,
    navigator: Navigator,
    private val practicalVideosRepo: PracticalVideosRepo,
    private val accessService: AccessService
) : HeaderPresenter(navigator), PracticalVideosContract.Presenter {

    /**
     * Holds the download-state subscription from onResume until onPause.
     */
    private val disposable = CompositeDisposable()

    override fun onResume() {
        val sections = practicalVideosRepo.sections()
        // The view matches clips by name, so only the names of the unlocked clips are kept.
        val unlocked = sections.flatMap { it.clips }
            .filter { accessService.isPracticalVideosUnlocked(it) }
            .map { it.name }
            .toSet()
        view.showSections(sections, unlocked)

        // States are moved to the main thread because every view method here touches Android
        // views.
        disposable += practicalVideosRepo.subscribeForDownloadStates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    is DownloadInProgress -> view.showDownloadProgress(it.progress)
                    is DownloadCompleted -> view.showDownloadFinished()
                    is DownloadFailed -> view.showDownloadError(it.error)
                    is DownloadWaitForWifi -> Unit
                }
            }

        if (practicalVideosRepo.isDownloadCompleted()) {
            view.showDownloadFinished()
        } else {
            practicalVideosRepo.downloadPacks()
        }
    }

    /**
     * clear disposes the subscription but keeps the composite usable, so the next onResume can add
     * a new one.
     */
    override fun onPause() {
        disposable.clear()
    }

    override fun onVideoClick(video: PracticalVideoInfo) {
        when {
            !accessService.isPracticalVideosUnlocked(video) -> navigator.showUpgradeFragment()
            // A null path counts as not yet downloaded: the user is told to wait and the download
            // is requested again.
            practicalVideosRepo.getVideoPath(video) == null -> {
                view.showWaitForDownloadMessage()
                practicalVideosRepo.downloadPacks()
            }
            else -> navigator.showPracticalVideoFragment(video.name)
        }
    }
}
