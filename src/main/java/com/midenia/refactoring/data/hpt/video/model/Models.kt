package com.midenia.refactoring.data.hpt.video.model

import com.midenia.refactoring.data.hpt.video.VideoAssetPack

/**
 * A section of the clip list as defined in Clips, with the pack its clips come from.
 */
data class SectionInfo(
    val name: String,
    val clips: List<String>,
    val isLocked: Boolean,
    val assetPack: VideoAssetPack
)

data class SectionItem(
    val name: String,
    val clips: List<ClipItem>
)

sealed class ClipItem

data class VideoItem(
    val name: String,
    val isLocked: Boolean,
    val isSelected: Boolean
) : ClipItem()

object AdvertisementItem : ClipItem()

sealed class ClipPath

object AssetsPath : ClipPath()

data class StoragePath(val path: String) : ClipPath()

/**
 * A hazard window [start, end] in ms and the hazard's circle (x, y, radius r) in video pixels.
 */
data class Hazard(
    val start: Int,
    val end: Int,
    val x: Int,
    val y: Int,
    val r: Int
)

/**
 * duration is in ms.
 */
data class VideoInfo(
    val name: String,
    val duration: Float,
    val hazards: List<Hazard>,
    val explanation: String,
    val importantMessage: String?
)
