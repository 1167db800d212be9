/*
 * Serves hazard perception clips to the screens: sections and selection state, clip info and
 * durations, and where each clip's file lives. It also reports the download state of the asset
 * packs that hold the clips and can start those downloads.
 */
package com.midenia.refactoring.data.hpt.video

import com.midenia.refactoring.data.asset_packs.DownloadState
import com.midenia.refactoring.data.hpt.video.model.ClipPath
import com.midenia.refactoring.data.hpt.video.model.SectionItem
import com.midenia.refactoring.data.hpt.video.model.VideoInfo
import io.reactivex.Observable
import io.reactivex.Single

interface HptVideoRepository {
    fun getSelected(): List<String>
    fun getSections(): List<SectionItem>
    fun getVideoInfo(name: String): Single<VideoInfo>
    fun unsafeGetVideoInfo(name: String): VideoInfo
    fun getDurations(names: List<String>): Single<List<Float>>
    fun onVideoSelectionChanged(name: String, isSelected: Boolean)
    /**
     * Returns one of the ClipPath cases, or null.
     */
    fun getClipPath(clipName: String): ClipPath?
    fun checkClipAssets(clips: List<String>): Boolean
    fun subscribeForDownloadStates(): Observable<DownloadState>
    fun isDownloadCompleted(): Boolean
    fun downloadPacks()
}
