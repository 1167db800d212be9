/*
 * Source of the HPT section definitions, the clip info map, and the asset pack that holds each
 * clip.
 */
package com.midenia.refactoring.data.hpt.video

import com.midenia.refactoring.data.hpt.video.model.SectionInfo
import com.midenia.refactoring.data.hpt.video.model.VideoInfo
import io.reactivex.Single

interface VideoProvider {
    fun getSections(): List<SectionInfo>
    fun getVideos(): Single<Map<String, VideoInfo>>
    fun getClipToPackMap(): Map<String, VideoAssetPack>
}
