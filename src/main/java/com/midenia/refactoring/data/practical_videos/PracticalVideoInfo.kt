/*
 * Describes one practical video: display name, video and image file names, a free flag and the
 * asset pack that holds it.
 */
package com.midenia.refactoring.data.practical_videos

data class PracticalVideoInfo(
    val name: String,
    val fileName: String,
    val imageName: String,
    val isFree: Boolean = false,
    val assetPack: PracticalAssetPack
)
