/*
 * Caches the views of one payment row: header text, description, features text and the buy and
 * restore buttons. Each is found by id once at construction so every rebind skips the lookup.
 */
package com.midenia.refactoring.presentation.main.upgrade.puchase

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midenia.theorytest.R

class PaymentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The name field is bound to the view whose id is header.
     */
    val name: TextView = itemView.findViewById(R.id.header)
    val description: TextView = itemView.findViewById(R.id.description)
    val features: TextView = itemView.findViewById(R.id.features)
    val buyButton: Button = itemView.findViewById(R.id.buy_button)
    val restoreButton: Button = itemView.findViewById(R.id.restore_button)
}
