/*
 * Renders the flat row list of the HPT clip screen in three view types, and reports every row tap
 * to the supplied callback whatever the row's type. Callers set items and statistics and must then
 * notify the adapter themselves. Each clip row takes its number from its place among clips only,
 * and its star count from the statistics map keyed by video name.
 */
package com.midenia.refactoring.presentation.hpt.videos

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midenia.refactoring.data.hpt.statistics.StatisticsItem
import com.midenia.theorytest.R

/**
 * Section headers, clips (thumbnail, number, stars of the best score, selection, lock) and the
 * upgrade tile.
 */
class VideosAdapter(
    private val onItemClick: (Item) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<Item> = emptyList()
    var statistics: Map<String, StatisticsItem> = emptyMap()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is Header -> TYPE_HEADER
        is Clip -> TYPE_CLIP
        Advertisement -> TYPE_ADVERTISEMENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> SimpleHolder(inflater.inflate(R.layout.hpt_video_header_item, parent, false))
            TYPE_CLIP -> VideosViewHolder(inflater.inflate(R.layout.hpt_video_item, parent, false))
            else -> SimpleHolder(inflater.inflate(R.layout.hpt_video_advert_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.setOnClickListener { onItemClick(item) }
        when (item) {
            is Header -> (holder.itemView as TextView).text = item.title
            is Clip -> bindClip(holder as VideosViewHolder, item, position)
            Advertisement -> Unit
        }
    }

    private fun bindClip(holder: VideosViewHolder, clip: Clip, position: Int) {
        val video = clip.data
        // Counts clips up to and including this row, skipping headers and adverts. For rows
        // Header, Clip, Clip, Header, Clip, the last clip is number 3. The list is walked again on
        // every bind.
        val number = items.subList(0, position + 1).count { it is Clip }
        holder.clipNumber.text = number.toString()
        holder.clipImage.setImageURI(Uri.parse("asset:///thumbs/${video.name}.png"))
        holder.checkImage.visibility = if (video.isSelected) View.VISIBLE else View.GONE
        holder.lockImage.visibility = if (video.isLocked) View.VISIBLE else View.GONE
        holder.lockBg.visibility = if (video.isLocked) View.VISIBLE else View.GONE

        val stat = statistics[video.name]
        // Stars are the best score divided by the hazard count and rounded: best 9 over 2 hazards
        // gives round(4.5) = 5. coerceAtLeast keeps a zero hazard count from dividing by zero.
        val stars = if (stat == null || stat.numberOfAttempts == 0) 0
        else Math.round(stat.bestScore.toFloat() / stat.numberOfHazards.coerceAtLeast(1))
        holder.starIcons.forEachIndexed { index, star ->
            star.visibility = if (stat == null || stat.numberOfAttempts == 0) View.INVISIBLE else View.VISIBLE
            star.setImageResource(if (index < stars) R.drawable.hpt_star_on else R.drawable.hpt_star_off)
        }
    }

    private class SimpleHolder(view: View) : RecyclerView.ViewHolder(view)

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_CLIP = 1
        const val TYPE_ADVERTISEMENT = 2
    }
}
