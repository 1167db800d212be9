/*
 * Models the practice topics list as Topic rows plus one footer object, draws each topic row with
 * its counts and its lock and selection state, and compares two such lists for DiffUtil. A Topic
 * is matched across lists by topic id and counts as unchanged when its TopicInfo is equal. The
 * footer is matched only to itself, by identity. A tap on a topic row passes its TopicInfo to the
 * callback given at construction.
 */
package com.midenia.refactoring.presentation.main.practice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.midenia.refactoring.interactor.practice.topics.model.TopicInfo
import com.midenia.theorytest.R

/**
 * Rows of the practice topics list. setData only swaps the list; the caller dispatches a DiffUtil
 * result afterwards.
 */
sealed class Item

/**
 * Wraps a TopicInfo so it can share one list with the footer.
 */
class Topic(val data: TopicInfo) : Item()

/**
 * A singleton, so the identity checks in the diff callback always match it with itself.
 */
object EmptyFooter : Item()

class TopicDiffUtilCallback(private val old: List<Item>, private val new: List<Item>) : DiffUtil.Callback() {
    override fun getOldListSize() = old.size

    override fun getNewListSize() = new.size

    /**
     * Topics with the same id count as the same row even if their data changed, so DiffUtil
     * reports a change instead of a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val o = old[oldItemPosition]
        val n = new[newItemPosition]
        return when {
            // Every other pairing is a Topic against the footer or the footer against itself, and
            // only the latter is identical.
            o is Topic && n is Topic -> o.data.id == n.data.id
            else -> o === n
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val o = old[oldItemPosition]
        val n = new[newItemPosition]
        // Uses TopicInfo's equals, so a row is redrawn only when equals reports a difference.
        return if (o is Topic && n is Topic) o.data == n.data else o === n
    }
}

class TopicsAdapter(private val onItemClick: (TopicInfo) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Readable from outside, e.g. as the old list for a TopicDiffUtilCallback, but written only
     * through setData.
     */
    var items: List<Item> = emptyList()
        private set

    fun setData(items: List<Item>) {
        this.items = items
    }

    override fun getItemCount() = items.size

    /**
     * Any item that is not a Topic gets the footer type.
     */
    override fun getItemViewType(position: Int) = if (items[position] is Topic) TYPE_TOPIC else TYPE_FOOTER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_TOPIC) {
            TopicViewHolder(inflater.inflate(R.layout.topic_list_item, parent, false))
        } else {
            // The footer has nothing to bind, so a bare holder is enough.
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.topics_empty_footer, parent, false)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Footer holders fail the check and stay as inflated.
        if (holder is TopicViewHolder && item is Topic) holder.bind(item.data)
    }

    private inner class TopicViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val picture: ImageView = view.findViewById(R.id.topic_picture)
        private val name: TextView = view.findViewById(R.id.topic_name)
        private val count: TextView = view.findViewById(R.id.topic_count)
        private val correct: TextView = view.findViewById(R.id.topic_correct)
        private val wrong: TextView = view.findViewById(R.id.topic_wrong)
        private val unanswered: TextView = view.findViewById(R.id.topic_unanswered)
        private val state: TextView = view.findViewById(R.id.topic_state)

        fun bind(topic: TopicInfo) {
            val context = itemView.context
            // Looks up a drawable named by topic.picture; getIdentifier returns 0 when there is
            // none, and the picture is then hidden.
            val pictureId = context.resources.getIdentifier(topic.picture, "drawable", context.packageName)
            if (pictureId != 0) {
                picture.visibility = View.VISIBLE
                picture.setImageResource(pictureId)
            } else {
                picture.visibility = View.GONE
            }
            name.text = topic.name
            count.text = context.resources.getString(R.string.theory_topic_questions, topic.numberOfQuestions)
            correct.text = topic.correct.toString()
            wrong.text = topic.wrong.toString()
            unanswered.text = topic.unanswered.toString()
            // Locked takes priority over selected when both are set; when neither is set, the
            // label is empty.
            state.text = when {
                topic.isLocked -> context.getString(R.string.theory_locked)
                topic.isSelected -> context.getString(R.string.theory_chosen_mark)
                else -> ""
            }
            // The background is set on every bind because holders are reused; without it a
            // recycled row could keep another topic's color.
            itemView.setBackgroundColor(
                ContextCompat.getColor(context, if (topic.isSelected) R.color.theory_answer_selected else R.color.theory_answer_normal)
            )
            // Locked rows are dimmed to 60% opacity but can still be clicked.
            itemView.alpha = if (topic.isLocked) 0.6f else 1f
            itemView.setOnClickListener { onItemClick(topic) }
        }
    }

    companion object {
        private const val TYPE_TOPIC = 0
        private const val TYPE_FOOTER = 1
    }
}
