/*
 * Turns a list of ScrollableItem into ViewPager2 pages. setItems replaces the list, and
 * getItemViewType picks a layout for each item class. onCreateViewHolder then makes the holder
 * that fits that layout, and onBindViewHolder fills it and routes its button clicks to the
 * Listener. The layout resource id serves as the view type, so creation and binding stay in step.
 */
package com.midenia.refactoring.presentation.main.upgrade.puchase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.midenia.theorytest.R

/**
 * Pages of the purchase ViewPager2: one card per tier, each with its own layout, and the
 * free-content card.
 */
class UpgradeAdapter(private val listener: Listener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<ScrollableItem>()

    fun setItems(items: List<ScrollableItem>) {
        this.items.clear()
        this.items.addAll(items)
        // Every page is rebound, because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The when needs no else because ScrollableItem is sealed and these four classes cover it.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is PlatinumItem -> R.layout.purchase_page_platinum
        is GoldItem -> R.layout.purchase_page_gold
        is SilverItem -> R.layout.purchase_page_silver
        is FreeContentItem -> R.layout.purchase_page_free_content
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Only the free-content layout gets FreeContentViewHolder. The three tier layouts share
        // PaymentViewHolder, so the casts in onBindViewHolder hold.
        return if (viewType == R.layout.purchase_page_free_content) {
            FreeContentViewHolder(view)
        } else {
            PaymentViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is PaymentItem -> bindPayment(holder as PaymentViewHolder, item)
            is FreeContentItem -> bindFreeContent(holder as FreeContentViewHolder, item)
        }
    }

    private fun bindPayment(holder: PaymentViewHolder, item: PaymentItem) {
        val context = holder.itemView.context
        // An empty name keeps whatever title the view already shows.
        if (item.name.isNotEmpty()) {
            holder.name.text = item.name
        }
        holder.description.text = item.description
        holder.features.text = item.features
        // A purchased tier gets a disabled button with no click listener, so it shows no price and
        // sends no buy.
        if (item.isPurchased) {
            holder.buyButton.text = context.getString(R.string.Screens_purchased)
            holder.buyButton.isEnabled = false
            holder.buyButton.setOnClickListener(null)
        } else {
            // Until the store answers, the price is empty and the plain Buy label is used. A price
            // of "£4.99" fills the Screens_buy_for text instead.
            holder.buyButton.text =
                if (item.price.isEmpty()) context.getString(R.string.Screens_buy)
                else context.getString(R.string.Screens_buy_for, item.price)
            holder.buyButton.isEnabled = true
            holder.buyButton.setOnClickListener { listener.onBuyClick(item) }
        }
        holder.restoreButton.setOnClickListener { listener.onRestoreClick() }
    }

    private fun bindFreeContent(holder: FreeContentViewHolder, item: FreeContentItem) {
        // GONE removes an unavailable option from the layout rather than leaving a gap.
        holder.shareButton.visibility = if (item.shareAvailable) View.VISIBLE else View.GONE
        holder.shareButton.setDescription(item.shareDescription)
        holder.shareButton.setOnClickListener { listener.onShareClick() }

        holder.inviteFriendsButton.visibility =
            if (item.referralInviteAvailable) View.VISIBLE else View.GONE
        holder.inviteFriendsButton.setDescription(item.inviteDescription)
        holder.inviteFriendsButton.setOnClickListener { listener.onInviteClick() }
    }
}
