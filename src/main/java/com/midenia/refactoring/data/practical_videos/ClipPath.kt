package com.midenia.refactoring.data.practical_videos

/**
 * Where a practical video file is: in the app's assets or in a downloaded pack folder.
 */
sealed class ClipPath

object AssetsPath : ClipPath()

data class StoragePath(val path: String) : ClipPath()
