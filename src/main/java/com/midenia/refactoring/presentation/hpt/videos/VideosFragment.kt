/*
 * Hosts the HPT clip grid and passes every user action to the presenter, which calls back through
 * the View methods to fill the grid, header count, start button and download status. showVideos
 * flattens the sections into one row list with a header before each section's clips. Both the
 * adapter and the grid's span lookup index that list by position. Starting a test opens a separate
 * activity with the test as an extra. Permission results reach the presenter only when every
 * requested permission was granted.
 */
package com.midenia.refactoring.presentation.hpt.videos

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import com.midenia.hpt.Test
import com.midenia.hpt.ui.VideoTestActivityV2
import com.midenia.refactoring.data.hpt.statistics.StatisticsItem
import com.midenia.refactoring.data.hpt.video.model.AdvertisementItem
import com.midenia.refactoring.data.hpt.video.model.SectionItem
import com.midenia.refactoring.data.hpt.video.model.VideoItem
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.FragmentHptVideosBinding

/**
 * The HPT clip list: select clips, then start the test; locked clips lead to the upgrade page.
 */
class VideosFragment : HeaderFragment<VideosContract.Presenter, FragmentHptVideosBinding>(),
    VideosContract.View {

    /**
     * Built together with the fragment, so it exists before onViewCreated. The click lambda reads
     * presenter only when a row is tapped.
     */
    private val adapter = VideosAdapter { presenter.onVideoClick(it) }

    override fun createPresenter(navigator: Navigator): VideosContract.Presenter =
        VideosPresenter(
            this,
            navigator,
            appModule.hptVideoRepo,
            appModule.hptStatistics,
            appModule.analytics,
            appModule.config
        )

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHptVideosBinding =
        FragmentHptVideosBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.setTitle(getString(R.string.Hazard_Perception))
        binding.header.hideActionButton()

        val layoutManager = GridLayoutManager(context, COLUMNS)
        // Headers take all COLUMNS spans, so each sits alone on its row. Every other row takes one
        // cell, giving three per row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (adapter.items[position] is Header) COLUMNS else 1
        }
        binding.videosList.layoutManager = layoutManager
        binding.videosList.adapter = adapter

        binding.startButton.setOnClickListener { presenter.onBtnStartClick() }
        binding.introButton.setOnClickListener { presenter.onBtnIntroductionClick() }
        binding.statisticsButton.setOnClickListener { presenter.onStatisticsClick() }
        binding.getMoreButton.setOnClickListener { presenter.onGetMoreAppsClick() }
    }

    /**
     * Statistics are set before notifyDataSetChanged, so rebound clips already see them. Section A
     * with two clips and section B with an advert give Header A, Clip, Clip, Header B,
     * Advertisement.
     */
    override fun showVideos(sections: List<SectionItem>, statistics: Map<String, StatisticsItem>) {
        adapter.statistics = statistics
        adapter.items = sections.flatMap { section ->
            listOf<Item>(Header(section.name)) + section.clips.map { clip ->
                when (clip) {
                    is VideoItem -> Clip(clip)
                    AdvertisementItem -> Advertisement
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun setHeader(selected: Int, total: Int) {
        binding.header.setTitle("${getString(R.string.Hazard_Perception)} ($selected/$total)")
    }

    override fun setStartButtonEnabled(isEnabled: Boolean) {
        binding.startButton.isEnabled = isEnabled
    }

    override fun showDownloadProgress(progress: Float) {
        binding.downloadProgress.visibility = View.VISIBLE
        binding.downloadText.visibility = View.VISIBLE
        // progress is a fraction that is truncated, not rounded: 0.429 shows as 42 on the bar and
        // in the text.
        binding.downloadProgress.progress = (progress * 100).toInt()
        binding.downloadText.text = getString(R.string.hpt_downloading_N, (progress * 100).toInt())
    }

    override fun showDownloadFinished() {
        binding.downloadProgress.visibility = View.GONE
        binding.downloadText.visibility = View.GONE
    }

    override fun showDownloadError(error: String) {
        binding.downloadProgress.visibility = View.GONE
        // The progress bar hides, but the text stays visible to carry the error message.
        binding.downloadText.visibility = View.VISIBLE
        binding.downloadText.text = getString(R.string.HPT_Videos_download_failed, error)
    }

    override fun showWaitForDownloadMessage(alertId: Int) {
        // The given alertId comes back unchanged together with BUTTON_CONFIRM, so the presenter
        // can tell which alert was confirmed.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.WaitToDownloadFinishedMessage)
            .setPositiveButton(R.string.OK) { _, _ -> presenter.onAlertButtonClicked(alertId, BUTTON_CONFIRM) }
            .show()
    }

    override fun startTest(test: Test) {
        startActivity(Intent(requireContext(), VideoTestActivityV2::class.java).putExtra("Test", test))
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, as from an interrupted request, counts as not granted, and so
        // does any single denial.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            presenter.onReadStoragePermissionConfirmed(requestCode)
        }
    }

    companion object {
        /**
         * Grid column count, and also the span a header row takes.
         */
        private const val COLUMNS = 3
        private const val BUTTON_CONFIRM = 1000

        fun newInstance() = VideosFragment()
    }
}
