/*
 * Holds a list row's two BuyItem buttons, invite friends and share, found once by id when the
 * holder is built so rebinding reuses them.
 */
package com.midenia.refactoring.presentation.main.upgrade.puchase

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.midenia.refactoring.presentation.main.view.BuyItem
import com.midenia.theorytest.R

class FreeContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val inviteFriendsButton: BuyItem = itemView.findViewById(R.id.invite_friends_button)
    val shareButton: BuyItem = itemView.findViewById(R.id.share_button)
}
