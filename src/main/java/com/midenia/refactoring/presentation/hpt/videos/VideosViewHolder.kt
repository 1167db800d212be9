/*
 * Caches the views of one clip row in the video list, looking each up once by id when the holder
 * is created so binding code can set them directly. starIcons keeps the five star images in order,
 * first to fifth.
 */
package com.midenia.refactoring.presentation.hpt.videos

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.midenia.theorytest.R
import com.facebook.drawee.view.SimpleDraweeView

class VideosViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val clipNumber: TextView = itemView.findViewById(R.id.clip_number)
    val clipImage: SimpleDraweeView = itemView.findViewById(R.id.clip_icon)
    val starIcons: List<ImageView> = listOf(
        itemView.findViewById(R.id.star_ic_1),
        itemView.findViewById(R.id.star_ic_2),
        itemView.findViewById(R.id.star_ic_3),
        itemView.findViewById(R.id.star_ic_4),
        itemView.findViewById(R.id.star_ic_5)
    )
    val checkImage: ImageView = itemView.findViewById(R.id.check)
    val lockImage: ImageView = itemView.findViewById(R.id.lock_icon)
    val lockBg: View = itemView.findViewById(R.id.lock_bg)
}
