/*
 * Shows the practical videos in a two-column grid, where each section title spans a full row and
 * is followed by that section's clips, plus a download progress bar and status text. The presenter
 * drives the fragment: showSections fills the adapter, and the download methods switch the bar and
 * the text on or off. A tap on a clip goes through the adapter callback to the presenter, which
 * chooses between the upgrade page, a wait notice and playback. The adapter keeps one flat list of
 * title strings and clip entries, and a row's type depends only on whether its entry is a String.
 */
package com.midenia.refactoring.presentation.main.practical_test_page.videos

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.midenia.refactoring.data.practical_videos.PracticalSection
import com.midenia.refactoring.data.practical_videos.PracticalVideoInfo
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.FragmentPracticalVideosBinding

/**
 * The practical videos by section. Free videos play once their pack is downloaded; locked ones
 * lead to the upgrade page.
 */
class PracticalVideosFragment :
    HeaderFragment<PracticalVideosContract.Presenter, FragmentPracticalVideosBinding>(),
    PracticalVideosContract.View {

    /**
     * The click lambda reads presenter only at tap time, not when the adapter is built with the
     * fragment.
     */
    private val adapter = Adapter { presenter.onVideoClick(it) }

    /**
     * The fragment itself serves as the view; the repository and access service come from
     * appModule.
     */
    override fun createPresenter(navigator: Navigator): PracticalVideosContract.Presenter =
        PracticalVideosPresenter(this, navigator, appModule.practicalVideosRepo, appModule.accessService)

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPracticalVideosBinding =
        FragmentPracticalVideosBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.setTitle(getString(R.string.Practical_Test))
        binding.header.hideActionButton()

        // A clip takes one span, so clips sit two to a row.
        val layoutManager = GridLayoutManager(context, COLUMNS)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // A title spans all COLUMNS and so always starts its own line; e.g. rows [title, clip,
            // clip, clip] lay out as title / clip clip / clip.
            override fun getSpanSize(position: Int): Int =
                if (adapter.rows[position] is String) COLUMNS else 1
        }
        binding.videosList.layoutManager = layoutManager
        binding.videosList.adapter = adapter
    }

    /**
     * Sets unlocked before rows and notifies once, so every bind after the refresh sees the new
     * lock set.
     */
    override fun showSections(sections: List<PracticalSection>, unlocked: Set<String>) {
        adapter.unlocked = unlocked
        // Flattens each section into its title followed by its clips; e.g. section A with clips
        // a1, a2 and section B with b1 give [A, a1, a2, B, b1].
        adapter.rows = sections.flatMap { listOf<Any>(it.title) + it.clips }
        // A full refresh, because rows is replaced as a whole without a diff.
        adapter.notifyDataSetChanged()
    }

    /**
     * progress is a fraction scaled to a whole percent for both the bar and the text; toInt
     * truncates, so 0.456 becomes 45.
     */
    override fun showDownloadProgress(progress: Float) {
        binding.downloadProgress.visibility = View.VISIBLE
        binding.downloadText.visibility = View.VISIBLE
        binding.downloadProgress.progress = (progress * 100).toInt()
        binding.downloadText.text = getString(R.string.hpt_downloading_N, (progress * 100).toInt())
    }

    override fun showDownloadFinished() {
        binding.downloadProgress.visibility = View.GONE
        binding.downloadText.visibility = View.GONE
    }

    /**
     * Hides the bar but keeps the text visible, so the failure message with its error replaces the
     * progress text.
     */
    override fun showDownloadError(error: String) {
        binding.downloadProgress.visibility = View.GONE
        binding.downloadText.visibility = View.VISIBLE
        binding.downloadText.text = getString(R.string.HPT_Videos_download_failed, error)
    }

    /**
     * A long toast is shown on every call.
     */
    override fun showWaitForDownloadMessage() {
        Toast.makeText(context, R.string.WaitToDownloadFinishedMessage, Toast.LENGTH_LONG).show()
    }

    /**
     * Mixed-row adapter whose entries in rows are either section title Strings or
     * PracticalVideoInfo clips.
     */
    private class Adapter(
        private val onVideoClick: (PracticalVideoInfo) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Flat list built by showSections; when a row is bound, any entry that is not a String is
         * cast to PracticalVideoInfo.
         */
        var rows: List<Any> = emptyList()
        /**
         * Names of the clips that can be opened; a name missing from this set makes its clip show
         * the lock overlay.
         */
        var unlocked: Set<String> = emptySet()

        override fun getItemCount(): Int = rows.size

        /**
         * Must agree with the span lookup in onViewCreated: both treat a String as a header.
         */
        override fun getItemViewType(position: Int): Int =
            if (rows[position] is String) TYPE_HEADER else TYPE_VIDEO

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // The header holder is bare because binding writes straight to itemView, whose root
            // has to be a TextView for the cast in onBindViewHolder.
            return if (viewType == TYPE_HEADER) {
                object : RecyclerView.ViewHolder(inflater.inflate(R.layout.hpt_video_header_item, parent, false)) {}
            } else {
                VideosViewHolder(inflater.inflate(R.layout.practical_video_item, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            if (row is String) {
                (holder.itemView as TextView).text = row
                return
            }
            // Non-String rows got the video layout from getItemViewType, so both the row and its
            // holder are cast to the clip types.
            val video = row as PracticalVideoInfo
            val videoHolder = holder as VideosViewHolder
            // A clip is locked when its name is absent from unlocked; e.g. an empty set locks
            // every clip.
            val isLocked = video.name !in unlocked
            videoHolder.clipImage.setImageURI(Uri.parse("asset:///${video.imageName}"))
            videoHolder.itemView.findViewById<TextView>(R.id.clip_title).text = video.name
            // The lock icon and its background are always switched together.
            videoHolder.lockImage.visibility = if (isLocked) View.VISIBLE else View.GONE
            videoHolder.lockBg.visibility = if (isLocked) View.VISIBLE else View.GONE
            // Locked clips stay clickable; the presenter decides what a tap on them does.
            videoHolder.itemView.setOnClickListener { onVideoClick(video) }
        }

        private companion object {
            const val TYPE_HEADER = 0
            const val TYPE_VIDEO = 1
        }
    }

    companion object {
        /**
         * Column count shared by the layout manager and the title span size.
         */
        private const val COLUMNS = 2

        fun newInstance() = PracticalVideosFragment()
    }
}
