/*
 * The presenter pushes sections, unlocked clip names and download notices (progress, finish,
 * error, wait) to the view, and the view reports video taps back.
 */
package com.midenia.refactoring.presentation.main.practical_test_page.videos

import com.midenia.refactoring.data.practical_videos.PracticalSection
import com.midenia.refactoring.data.practical_videos.PracticalVideoInfo
import com.midenia.refactoring.presentation.main.header.HeaderContract

interface PracticalVideosContract {

    interface View : HeaderContract.View {
        /**
         * unlocked holds clip names; each clip's name is checked against it to decide whether that
         * clip shows as locked.
         */
        fun showSections(sections: List<PracticalSection>, unlocked: Set<String>)
        fun showDownloadProgress(progress: Float)
        fun showDownloadFinished()
        fun showDownloadError(error: String)
        fun showWaitForDownloadMessage()
    }

    interface Presenter : HeaderContract.Presenter {
        fun onVideoClick(video: PracticalVideoInfo)
    }
}
