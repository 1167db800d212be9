/*
 * Feeds a RecyclerView drawer from a list of DrawerItem values, giving each of the three item
 * classes its own view type, layout and holder. getItemViewType picks an integer from the item's
 * class, onCreateViewHolder inflates the layout for that integer, and onBindViewHolder casts the
 * holder back and binds it. Every user action goes out through the one shared MenuListener, and
 * the holders keep no state between binds.
 */
package com.midenia.refactoring.presentation.main.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.midenia.refactoring.data.menu.model.DrawerItem
import com.midenia.refactoring.data.menu.model.FeedbackItem
import com.midenia.refactoring.data.menu.model.LanguageItem
import com.midenia.refactoring.data.menu.model.MenuItem
import com.midenia.theorytest.R

/**
 * data is read on every count, type and bind call, so reassigning it changes what the next layout
 * pass shows, but nothing here tells RecyclerView to redraw.
 */
class MenuAdapter(var data: List<DrawerItem>, val listener: MenuListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val generalType: Int = 0
    private val langType: Int = 1
    private val feedbackType: Int = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            langType -> LangViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.drawer_lang_item, parent, false))
            feedbackType -> FeedbackViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.drawer_feedback_item, parent, false))
            else -> MenuViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.drawer_list_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The safe casts depend on getItemViewType and onCreateViewHolder agreeing; if a holder of
        // the wrong type arrives, the bind is skipped and the row keeps its recycled content.
        when (val item = data[position]) {
            is MenuItem -> (holder as? MenuViewHolder)?.bind(item, listener)
            is LanguageItem -> (holder as? LangViewHolder)?.bind(item, listener)
            is FeedbackItem -> (holder as? FeedbackViewHolder)?.bind(listener)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so the compiler accepts it only if these three classes
        // cover every DrawerItem; a list [MenuItem, LanguageItem] yields types 0, then 1.
        return when (data[position]) {
            is MenuItem -> generalType
            is LanguageItem -> langType
            is FeedbackItem -> feedbackType
        }
    }

    class MenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: MenuItem, listener: MenuListener) {
            itemView.findViewById<TextView>(R.id.text).text = item.text
            itemView.findViewById<ImageView>(R.id.icon).setImageResource(item.iconRes)
            itemView.findViewById<TextView>(R.id.balloon).apply {
                visibility = if (item.balloonText.isNotEmpty()) View.VISIBLE else View.GONE
                text = item.balloonText
            }
            itemView.findViewById<SwitchCompat>(R.id.switcher).apply {
                visibility = if (!item.isSwitch) View.GONE else View.VISIBLE
                // Clearing the listener before setting isChecked stops a recycled switch from
                // reporting the restored state as a change for its new item.
                setOnCheckedChangeListener(null)
                isChecked = item.isSwitchSelected
                setOnCheckedChangeListener { _, isChecked ->
                    listener.onItemSwitchChanged(item, isChecked)
                }
            }
            itemView.setOnClickListener { listener.onItemClick(item) }
        }
    }

    class LangViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: LanguageItem, listener: MenuListener) {
            itemView.findViewById<TextView>(R.id.uk_flag).apply {
                setOnClickListener {
                    // A tap on the flag of the language already in use does nothing. With
                    // currentLang "nl", the English flag is dimmed and sends "en"; with "de", both
                    // flags are dimmed and both respond.
                    if (item.currentLang != "en") listener.onLanguageSelected("en")
                }
                alpha = if (item.currentLang != "en") 0.5f else 1f
            }

            itemView.findViewById<TextView>(R.id.dutch_flag).apply {
                setOnClickListener {
                    if (item.currentLang != "nl") listener.onLanguageSelected("nl")
                }
                alpha = if (item.currentLang == "nl") 1f else 0.5f
            }
        }
    }

    class FeedbackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(listener: MenuListener) {
            itemView.findViewById<ImageView>(R.id.fb_icon).setOnClickListener { listener.onFacebookClick() }
            itemView.findViewById<ImageView>(R.id.twitter_icon).setOnClickListener { listener.onTwitterClick() }
            itemView.findViewById<ImageView>(R.id.rate_icon).setOnClickListener { listener.onRateClick() }
            itemView.findViewById<ImageView>(R.id.email_icon).setOnClickListener { listener.onEmailContactClick() }
        }
    }
}
