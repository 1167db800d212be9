/*
 * Lists practical video sections, finds a video by name and locates its file. It also starts asset
 * pack downloads and reports their state.
 */
package com.midenia.refactoring.data.practical_videos

import com.midenia.refactoring.data.asset_packs.DownloadState
import io.reactivex.Observable

interface PracticalVideosRepo {
    fun sections(): List<PracticalSection>
    fun getVideoByName(name: String): PracticalVideoInfo?
    fun getVideoPath(info: PracticalVideoInfo): ClipPath?
    fun downloadPacks()
    fun subscribeForDownloadStates(): Observable<DownloadState>
    fun isDownloadCompleted(): Boolean
}
