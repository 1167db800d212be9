/*
 * Declares the calls between the HPT clip-list screen and its presenter, plus the row model the
 * list shows. The presenter drives downloads, selection, permissions and test start through View.
 * The view passes clicks, alert buttons and permission results back with the ids it was given.
 */
package com.midenia.refactoring.presentation.hpt.videos

import com.midenia.hpt.Test
import com.midenia.refactoring.data.hpt.statistics.StatisticsItem
import com.midenia.refactoring.data.hpt.video.model.SectionItem
import com.midenia.refactoring.data.hpt.video.model.VideoItem
import com.midenia.refactoring.presentation.main.header.HeaderContract

interface VideosContract {

    interface View : HeaderContract.View {
        fun showDownloadProgress(progress: Float)
        fun showDownloadFinished()
        fun showDownloadError(error: String)
        fun showWaitForDownloadMessage(alertId: Int)
        fun startTest(test: Test)
        fun requestPermissions(permissions: Array<String>, requestCode: Int)
        fun showVideos(sections: List<SectionItem>, statistics: Map<String, StatisticsItem>)
        fun setHeader(selected: Int, total: Int)
        fun setStartButtonEnabled(isEnabled: Boolean)
    }

    interface Presenter : HeaderContract.Presenter {
        fun onBtnIntroductionClick()
        fun onBtnStartClick()
        fun onVideoClick(item: Item)
        fun onGetMoreAppsClick()
        fun onStatisticsClick()
        fun onAlertButtonClicked(alertId: Int, buttonId: Int)
        fun onReadStoragePermissionConfirmed(requestId: Int)
    }
}

/**
 * A row of the clip list.
 */
sealed class Item

/**
 * Section title row; the fragment's span lookup makes it fill the full grid width.
 */
class Header(val title: String) : Item()

/**
 * Wraps one video; its place among the Clip rows gives its displayed number.
 */
class Clip(val data: VideoItem) : Item()

object Advertisement : Item()
