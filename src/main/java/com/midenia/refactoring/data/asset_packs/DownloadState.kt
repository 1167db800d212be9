package com.midenia.refactoring.data.asset_packs

/**
 * Download progress of on-demand asset packs, as reported by the video repositories.
 */
sealed class DownloadState

/**
 * progress runs from 0 to 1.
 */
data class DownloadInProgress(val progress: Float) : DownloadState()

object DownloadCompleted : DownloadState()

data class DownloadFailed(val error: String) : DownloadState()

object DownloadWaitForWifi : DownloadState()
