/*
 * Builds the HPT video catalogue from the video provider, using lock state from the access service
 * and per-clip selection saved in preferences, and manages the Play Asset Delivery packs that hold
 * purchased clips. Selection reads go through an in-memory map that is filled lazily from
 * preferences, and writes update both. Download tracking works in three steps: fetch or
 * getPackStates stores an AssetPackStates snapshot in assetStates, onAssetsDownloadStateUpdate
 * turns it into progress events, and the listener registered at construction patches that snapshot
 * on every pack update. All events go to one PublishSubject, which does not replay, so callers
 * only see events emitted after they subscribe.
 */
package com.midenia.refactoring.data.hpt.video

import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.analytics.CustomEvent
import com.midenia.refactoring.data.asset_packs.DownloadCompleted
import com.midenia.refactoring.data.asset_packs.DownloadFailed
import com.midenia.refactoring.data.asset_packs.DownloadInProgress
import com.midenia.refactoring.data.asset_packs.DownloadState
import com.midenia.refactoring.data.asset_packs.DownloadWaitForWifi
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.Product
import com.midenia.refactoring.data.practical_videos.AssetPackType
import com.midenia.refactoring.data.hpt.video.model.AdvertisementItem
import com.midenia.refactoring.data.hpt.video.model.AssetsPath
import com.midenia.refactoring.data.hpt.video.model.ClipPath
import com.midenia.refactoring.data.hpt.video.model.SectionItem
import com.midenia.refactoring.data.hpt.video.model.StoragePath
import com.midenia.refactoring.data.hpt.video.model.VideoInfo
import com.midenia.refactoring.data.hpt.video.model.VideoItem
import com.midenia.refactoring.data.preferences.Preferences
import com.google.android.play.core.assetpacks.AssetPackManager
import com.google.android.play.core.assetpacks.AssetPackState
import com.google.android.play.core.assetpacks.AssetPackStates
import com.google.android.play.core.assetpacks.model.AssetPackStatus
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

@Suppress("TooManyFunctions")
class HptVideoRepositoryImpl(
    private val accessService: AccessService,
    private val videoProvider: VideoProvider,
    private val preferences: Preferences,
    private val config: Config,
    private val analytics: Analytics,
    private val assetPackManager: AssetPackManager
) : HptVideoRepository {

    /**
     * Preferences file name shared by every selection key.
     */
    private val videosPrefs = "videosPrefs"
    /**
     * Cache of selection flags, so each clip's preference is read at most once per instance.
     */
    private val videosSelection = mutableMapOf<String, Boolean>()
    /**
     * Null until the first successful fetch or getPackStates callback; until then the listener
     * cannot patch it and never reports completion or progress.
     */
    private var assetStates: AssetPackStates? = null

    private val downloadEventsSubject = PublishSubject.create<DownloadState>()
    /**
     * Never reset, so at most one DownloadWaitForWifi event is emitted per repository instance.
     */
    private var waitForWifiShowed: Boolean = false

    /**
     * Registering here means construction already queries the states of purchased packs.
     */
    init {
        registerListener()
    }

    /**
     * Built from getSections, so locked clips (always unselected) and advertisement entries never
     * appear.
     */
    override fun getSelected(): List<String> {
        return getSections().flatMap { section ->
            section.clips.filterIsInstance<VideoItem>()
                .filter { it.isSelected }
                .map { it.name }
        }
    }

    override fun getSections(): List<SectionItem> = videoProvider.getSections().map { section ->
        val clips = section.clips.mapNotNull { clip ->
            when (clip) {
                // takeUnless returns null when every HPT video is owned, and mapNotNull then drops
                // the advertisement from the section.
                Clips.advertisementClip -> AdvertisementItem.takeUnless {
                    accessService.purchasedItems().allHptVideos()
                }
                else -> section.isLocked.let {
                    // A clip is locked only inside a locked section and when not unlocked individually
                    val isLocked = it && !accessService.isVideoUnlocked(clip)
                    // Because of short-circuiting, isVideoSelected is not called for locked clips,
                    // so their cache entries stay empty and they always show as unselected.
                    VideoItem(
                        name = clip,
                        isLocked = isLocked,
                        isSelected = !isLocked && isVideoSelected(clip)
                    )
                }
            }
        }
        SectionItem(name = section.name, clips = clips)
    }

    /**
     * Looks the name up in the provider's full video map; a missing name yields null, which RxJava
     * rejects, so the Single fails.
     */
    override fun getVideoInfo(name: String): Single<VideoInfo> {
        return videoProvider.getVideos().map { it[name] }
    }

    /**
     * Blocks the calling thread until the provider emits, and rethrows its error.
     */
    override fun unsafeGetVideoInfo(name: String): VideoInfo =
        getVideoInfo(name).blockingGet()

    /**
     * zip keeps source order, so the durations line up with names; the zipper receives untyped
     * values, hence the cast.
     */
    override fun getDurations(names: List<String>): Single<List<Float>> {
        return Single.zip(names.map { clip -> getVideoInfo(clip) }) { videos ->
            videos.map { ((it as VideoInfo).duration) }
        }
    }

    /**
     * The cache is updated first, so the next getSections reflects the change even before the
     * preference write matters.
     */
    override fun onVideoSelectionChanged(name: String, isSelected: Boolean) {
        videosSelection[name] = isSelected
        preferences.changeValue(
            name = videosPrefs,
            key = videoSelectionKey(name),
            value = isSelected
        )
    }

    /**
     * Returns null for clips without a pack, and for on-demand packs that are not on the device
     * yet; install-time clips are read from the app's bundled assets.
     */
    override fun getClipPath(clipName: String): ClipPath? =
        videoProvider.getClipToPackMap()[clipName]?.let { pack ->
            when (pack.assetPackType) {
                AssetPackType.OnDemand -> {
                    assetPackManager.getPackLocation(pack.id)?.assetsPath()?.let {
                        StoragePath(it)
                    }
                }
                AssetPackType.InstallTime -> AssetsPath
            }
        }

    /**
     * For example, two clips in the same missing on-demand pack collapse to one entry and the
     * result is false. In that case downloadPacks fetches every purchased pack, not only the ones
     * these clips need.
     */
    override fun checkClipAssets(clips: List<String>): Boolean {
        val packsToDownload = clips
            .mapNotNull { videoProvider.getClipToPackMap()[it] }
            .distinctBy { it.id }
            .filter {
                when (it.assetPackType) {
                    AssetPackType.OnDemand -> {
                        assetPackManager.getPackLocation(it.id) == null
                    }
                    AssetPackType.InstallTime -> false
                }
            }

        if (packsToDownload.isNotEmpty()) {
            downloadPacks()
        }

        return packsToDownload.isEmpty()
    }

    /**
     * Re-queries pack states so that a new subscriber gets a fresh progress event once the async
     * callback fires.
     */
    override fun subscribeForDownloadStates(): Observable<DownloadState> {
        getPackStates()
        return downloadEventsSubject
    }

    /**
     * Only packs of purchased products count; with no purchases the list is empty and the result
     * is true.
     */
    override fun isDownloadCompleted(): Boolean = packsToDownload().all { pack ->
        when (pack.assetPackType) {
            AssetPackType.OnDemand -> assetPackManager.getPackLocation(pack.id) != null
            AssetPackType.InstallTime -> true
        }
    }

    override fun downloadPacks() {
        // The start event is logged even when there turns out to be nothing to fetch.
        analytics.logEvent(CustomEvent("hpt_download_videos_start"))

        val packs = packsToDownload().map { it.id }
        if (packs.isEmpty()) {
            return
        }
        // A successful fetch replaces the snapshot and emits progress; a failure message that is
        // null becomes an empty string.
        assetPackManager.fetch(packs)
            .addOnSuccessListener { states ->
                assetStates = states
                onAssetsDownloadStateUpdate()
            }
            .addOnFailureListener {
                downloadEventsSubject.onNext(DownloadFailed(it.message.orEmpty()))
            }
    }

    /**
     * Reads states without starting any download; results are handled the same way as in
     * downloadPacks.
     */
    private fun getPackStates() {
        val packs = packsToDownload().map { it.id }
        if (packs.isEmpty()) {
            return
        }
        assetPackManager.getPackStates(packs)
            .addOnSuccessListener { states ->
                assetStates = states
                onAssetsDownloadStateUpdate()
            }
            .addOnFailureListener {
                downloadEventsSubject.onNext(DownloadFailed(it.message.orEmpty()))
            }
    }

    private fun packsToDownload(): List<VideoAssetPack> {
        val purchased = accessService.purchasedItems()
        // Gold packs come first, then platinum; overlaps are not removed, and a product missing
        // from the map contributes nothing.
        return (if (purchased.hptVideosGold) Clips.purchasePacksByProduct[Product.HptVideosGold] else emptyList())
            .orEmpty() +
                (if (purchased.hptVideosPlatinum) Clips.purchasePacksByProduct[Product.HptVideoPlatinum] else emptyList())
                    .orEmpty()
    }

    /**
     * Builds one key per clip, e.g. clip "A" maps to "isVideoSelected_A".
     */
    private fun videoSelectionKey(name: String) = "isVideoSelected_$name"

    private fun isVideoSelected(clip: String): Boolean =
        videosSelection.getOrPut(clip) {
            preferences.booleanValue(
                name = videosPrefs,
                key = videoSelectionKey(clip)
            )
        }

    private fun registerListener() {
        getPackStates()
        // Updates from non-HPT packs are ignored.
        assetPackManager.registerListener { assetPackState: AssetPackState ->
            if (isHptVideoPack(assetPackState.name())) {
                // Patches the cached snapshot so later completion and progress checks see this
                // pack's newest state.
                assetStates?.packStates()?.put(assetPackState.name(), assetPackState)
                when (assetPackState.status()) {
                    AssetPackStatus.FAILED -> downloadEventsSubject.onNext(
                        DownloadFailed("Error code ${assetPackState.errorCode()}")
                    )
                    AssetPackStatus.WAITING_FOR_WIFI -> if (!waitForWifiShowed) {
                        waitForWifiShowed = true
                        downloadEventsSubject.onNext(DownloadWaitForWifi)
                    }
                    else -> if (assetStates?.packStates().isDownloadCompleted()) {
                        analytics.logEvent(CustomEvent("hpt_download_videos_completed"))
                        downloadEventsSubject.onNext(DownloadCompleted)
                    } else {
                        onAssetsDownloadStateUpdate()
                    }
                }
            }
        }
    }

    /**
     * A null map counts as not completed, while an empty map counts as completed, because all() is
     * true on no elements.
     */
    private fun Map<String, AssetPackState>?.isDownloadCompleted() = this?.let {
        it.values.all { packState -> packState.status() == AssetPackStatus.COMPLETED }
    } ?: false

    private fun onAssetsDownloadStateUpdate() {
        assetStates?.packStates()?.let { currentState ->
            val hptAssetStates = currentState.filter { isHptVideoPack(it.value.name()) }
            // An empty HPT subset counts as complete here, so no progress event is emitted for it.
            if (!hptAssetStates.isDownloadCompleted()) {
                val failed = hptAssetStates.filter { entry ->
                    when (entry.value.status()) {
                        AssetPackStatus.FAILED,
                        AssetPackStatus.WAITING_FOR_WIFI -> true
                        else -> false
                    }
                }
                // Progress is suppressed while any pack has failed or is waiting for Wi-Fi,
                // because the listener already reports those states.
                if (failed.isEmpty()) {
                    downloadEventsSubject.onNext(
                        DownloadInProgress(
                            hptAssetStates.values.map { it.bytesDownloaded() }.sum().toFloat() /
                                    hptAssetStates.values.map { it.totalBytesToDownload() }.sum().coerceAtLeast(1).toFloat()
                        )
                    )
                }
            }
        }
    }

    /**
     * A pack belongs to HPT videos exactly when its id is a key of Clips.packsMap.
     */
    private fun isHptVideoPack(packId: String) = Clips.packsMap.containsKey(packId)
}
