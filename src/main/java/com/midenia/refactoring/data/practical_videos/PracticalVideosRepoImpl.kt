/*
 * Downloads the practical-video asset packs through Play Asset Delivery and resolves where each
 * video's clips can be read. The free pack is always needed, and two more packs are added once
 * practical videos are purchased. Pack snapshots from fetch, getPackStates and the registered
 * listener are cached in assetStates and turned into DownloadState events on a single
 * PublishSubject. The constructor already registers the listener and asks for states, but a
 * PublishSubject drops events sent before anyone subscribes, so subscribeForDownloadStates asks
 * again.
 */
package com.midenia.refactoring.data.practical_videos

import com.midenia.hpt.logger.Logger
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.asset_packs.DownloadCompleted
import com.midenia.refactoring.data.asset_packs.DownloadFailed
import com.midenia.refactoring.data.asset_packs.DownloadInProgress
import com.midenia.refactoring.data.asset_packs.DownloadState
import com.midenia.refactoring.data.asset_packs.DownloadWaitForWifi
import com.midenia.refactoring.data.config.Config
import com.google.android.play.core.assetpacks.AssetPackManager
import com.google.android.play.core.assetpacks.AssetPackState
import com.google.android.play.core.assetpacks.AssetPackStates
import com.google.android.play.core.assetpacks.model.AssetPackStatus
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

internal class PracticalVideosRepoImpl(
    val config: Config,
    val assetPackManager: AssetPackManager,
    private val accessService: AccessService,
    val logger: Logger,
) : PracticalVideosRepo {

    private var assetStates: AssetPackStates? = null
    private val downloadEventsSubject = PublishSubject.create<DownloadState>()
    /**
     * Set by the first WAITING_FOR_WIFI update and never reset, so DownloadWaitForWifi is emitted
     * at most once per instance.
     */
    private var waitForWifiShowed = false

    init {
        registerListener()
    }

    override fun sections(): List<PracticalSection> = PracticalVideos.sections

    override fun getVideoByName(name: String): PracticalVideoInfo? = PracticalVideos.videosMap[name]

    /**
     * Install-time packs ship inside the app's assets. An on-demand pack has a location only after
     * it is downloaded, so null here means its clips are not available yet.
     */
    override fun getVideoPath(info: PracticalVideoInfo): ClipPath? = when (info.assetPack.type) {
        AssetPackType.InstallTime -> {
            AssetsPath
        }

        AssetPackType.OnDemand -> {
            assetPackManager.getPackLocation(info.assetPack.id)?.assetsPath()?.let { StoragePath(it) }
        }
    }

    override fun downloadPacks() {
        val packsNames = packsToDownload()
        if (packsNames.isEmpty()) {
            return
        }
        // fetch starts or resumes the download, and its snapshot replaces the cache and is
        // reported like any listener update.
        assetPackManager.fetch(packsNames).addOnSuccessListener { states ->
            assetStates = states
            onAssetsDownloadStateUpdate()
        }.addOnFailureListener {
            downloadEventsSubject.onNext(DownloadFailed(it.message.orEmpty()))
        }
    }

    /**
     * The state request finishes asynchronously, so its result reaches the subject after the
     * caller has subscribed to the returned stream.
     */
    override fun subscribeForDownloadStates(): Observable<DownloadState> {
        getPackStates()
        return downloadEventsSubject
    }

    /**
     * Judges completion by pack locations rather than cached statuses, so it works before any
     * snapshot or listener update has arrived.
     */
    override fun isDownloadCompleted(): Boolean =
        packsToDownload().all { assetPackManager.getPackLocation(it) != null }

    private fun packsToDownload(): List<String> {
        val packs = if (accessService.purchasedItems().practicalVideos) {
            listOf(
                PracticalAssetPack.PracticalFreePack,
                PracticalAssetPack.PracticalPack1,
                PracticalAssetPack.PracticalPack2,
            )
        } else {
            listOf(PracticalAssetPack.PracticalFreePack)
        }
        return packs.map { it.id }
    }

    private fun getPackStates() {
        val packsNames = packsToDownload()
        if (packsNames.isEmpty()) {
            return
        }
        assetPackManager.getPackStates(packsNames)
            .addOnSuccessListener { states ->
                assetStates = states
                onAssetsDownloadStateUpdate()
            }
            .addOnFailureListener {
                downloadEventsSubject.onNext(DownloadFailed(it.message.orEmpty()))
            }
    }

    /**
     * A null map gives false, but an empty map gives true, which is why
     * onAssetsDownloadStateUpdate returns on empty before calling this.
     */
    private fun Map<String, AssetPackState>?.isDownloadCompleted(): Boolean =
        this?.values?.all {
            it.status() == AssetPackStatus.COMPLETED
        } ?: false

    private fun onAssetsDownloadStateUpdate() {
        val states = assetStates ?: return

        val practicalPacks = states.packStates()
            ?.filter { isPracticalPack(it.value.name()) }
            ?: return

        if (practicalPacks.isEmpty()) {
            return
        }

        // don't set any value because the pack listener reports completion
        if (practicalPacks.isDownloadCompleted()) {
            return
        }

        // A failed or Wi-Fi-waiting pack stops any progress event, because the listener has
        // already reported those statuses.
        val activeStates = practicalPacks
            .filterValues { it.status() == AssetPackStatus.FAILED || it.status() == AssetPackStatus.WAITING_FOR_WIFI }

        // no status to show - try to set direct progress values
        if (activeStates.isEmpty()) {
            val currentProgress = practicalPacks.values.sumOf { it.bytesDownloaded() }
            val totalProgress = practicalPacks.values.sumOf { it.totalBytesToDownload() }

            // For example, 30 of 120 MB gives 0.25. With no known total, coerceAtLeast(1) avoids
            // dividing by zero, the result is 0, and nothing is emitted.
            val activeProgress = currentProgress.toFloat() / totalProgress.coerceAtLeast(1)
            if (activeProgress != 0F) {
                downloadEventsSubject.onNext(DownloadInProgress(activeProgress))
                return
            }
        }
    }

    private fun registerListener() {
        getPackStates()
        assetPackManager.registerListener { state ->
            if (isPracticalPack(state.name())) {
                // Writes the update into the cached map in place so the completion check below
                // sees it. Updates that arrive before the first snapshot is cached are not stored.
                assetStates?.packStates()?.put(state.name(), state)
                when (state.status()) {
                    AssetPackStatus.FAILED -> {
                        logger.print("practical video download failed with status ${state.errorCode()}")
                        downloadEventsSubject.onNext(DownloadFailed("Error code ${state.errorCode()}"))
                    }

                    AssetPackStatus.WAITING_FOR_WIFI -> {
                        logger.print("practical video download wait for wifi")
                        if (waitForWifiShowed.not()) {
                            waitForWifiShowed = true
                            downloadEventsSubject.onNext(DownloadWaitForWifi)
                        }
                    }

                    else -> {
                        // DownloadCompleted is emitted only here, when every cached pack reports
                        // COMPLETED. Other statuses fall through to the progress calculation.
                        if (assetStates?.packStates().isDownloadCompleted()) {
                            logger.print("practical video download completed")
                            downloadEventsSubject.onNext(DownloadCompleted)
                        } else {
                            onAssetsDownloadStateUpdate()
                        }
                    }
                }
            }
        }
    }

    private fun isPracticalPack(packId: String) =
        packId == PracticalAssetPack.PracticalFreePack.id
                || packId == PracticalAssetPack.PracticalPack1.id
                || packId == PracticalAssetPack.PracticalPack2.id
}
