/*
 * Draws DropDownItem entries for a spinner as a title with an optional arrow. The closed spinner
 * always shows its item with a down arrow. In the open list only position 0 shows an arrow, and it
 * points up. getView reuses convertView, while getDropDownView always inflates a new row.
 */
package com.midenia.refactoring.presentation.main.practice.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.midenia.theorytest.R
import com.midenia.theorytest.utils.Utils

class DropDownAdapter(context: Context, values: List<DropDownItem>) :
    ArrayAdapter<DropDownItem>(context, 0, values) {

    val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: layoutInflater.inflate(R.layout.dropdown_list_item, parent, false)
        getItem(position)?.let { setItem(view, it, true, false) }
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.dropdown_list_item, parent, false)
        getItem(position)?.let { setItem(view, it, position == 0, true) }
        return view
    }

    /**
     * The arrow icon comes from a theme attribute that Utils.getResId turns into a resource, so
     * the drawable depends on the current theme.
     */
    private fun setItem(view: View, item: DropDownItem, showArrow: Boolean, isDropDownView: Boolean) {
        view.findViewById<TextView>(R.id.item_text).text = item.title
        val arrow = view.findViewById<ImageView>(R.id.arrow)
        if (showArrow) {
            arrow.visibility = View.VISIBLE
            arrow.setImageResource(
                Utils.getResId(arrow.context, if (isDropDownView) R.attr.arrow_up else R.attr.arrow_down)
            )
        } else {
            arrow.visibility = View.GONE
        }
    }
}
