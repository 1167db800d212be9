/*
 * Builds a read-only statistics screen from the app module's HPT statistics in a single pass when
 * the view is created. It shows a played-videos line, one text row for each mark from 5 down to 0,
 * and a list of per-clip results ordered by key. The header presenter handles only header actions.
 * All figures are read in onViewCreated, so the screen shows the values as they stood when the
 * view was built.
 */
package com.midenia.refactoring.presentation.hpt.statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.midenia.refactoring.data.hpt.statistics.StatisticsItem
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderContract
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.FragmentHptStatisticsBinding

/**
 * HPT statistics: videos played, how often each mark 0..5 was scored and each clip's attempts,
 * last, best and average score.
 */
class HptStatisticsFragment :
    HeaderFragment<HeaderContract.Presenter, FragmentHptStatisticsBinding>() {

    override fun createPresenter(navigator: Navigator): HeaderContract.Presenter =
        HeaderPresenter(navigator)

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHptStatisticsBinding =
        FragmentHptStatisticsBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.setTitle(getString(R.string.hpt_statistics_title))
        binding.header.hideActionButton()
        binding.header.showBackButton()

        val statistics = appModule.hptStatistics
        binding.videosPlayed.text =
            getString(R.string.hpt_videos_played_N, statistics.getNumberOfVideosPlayed())

        // Clears any rows already in the container, then adds the six mark rows with the highest
        // mark first.
        binding.marksContainer.removeAllViews()
        for (mark in 5 downTo 0) {
            val row = layoutInflater.inflate(R.layout.hpt_mark_count_item, binding.marksContainer, false) as TextView
            row.text = getString(R.string.hpt_mark_count_N, mark, statistics.getMarkCount(mark))
            binding.marksContainer.addView(row)
        }

        binding.statisticsList.layoutManager = LinearLayoutManager(context)
        // toSortedMap orders the entries by String key in natural order, so "B" comes before "a".
        // toList turns them into pairs, which the adapter reads by position.
        binding.statisticsList.adapter = StatisticsAdapter(statistics.getResults().toSortedMap().toList())
    }

    /**
     * Fixed list adapter: its items never change after it is built, so no update calls are needed.
     */
    private class StatisticsAdapter(
        private val items: List<Pair<String, StatisticsItem>>
    ) : RecyclerView.Adapter<StatisticsAdapter.Holder>() {

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.clip_name)
            val scores: TextView = view.findViewById(R.id.clip_scores)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.hpt_statistics_item, parent, false))

        override fun getItemCount(): Int = items.size

        /**
         * Shows the key as the name, then fills the resource with attempts, last, best and average
         * score, in that argument order.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val (name, item) = items[position]
            holder.name.text = name
            holder.scores.text = holder.itemView.context.getString(
                R.string.hpt_clip_statistics,
                item.numberOfAttempts,
                item.lastScore,
                item.bestScore,
                item.averageScore
            )
        }
    }

    companion object {
        fun newInstance() = HptStatisticsFragment()
    }
}
