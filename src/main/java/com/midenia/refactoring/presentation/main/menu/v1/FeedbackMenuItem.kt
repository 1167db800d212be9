/*
 * Shows the feedback row with four icons, each wired on bind to one MenuListener callback:
 * Facebook, Twitter, rate and email.
 */
package com.midenia.refactoring.presentation.main.menu.v1

import android.view.View
import com.midenia.refactoring.presentation.main.menu.MenuListener
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.DrawerFeedbackItemBinding
import com.xwray.groupie.viewbinding.BindableItem

class FeedbackMenuItem(val listener: MenuListener) : BindableItem<DrawerFeedbackItemBinding>() {

    /**
     * Listeners are set on every bind, so a recycled view always calls this item's listener and
     * never that of an earlier item.
     */
    override fun bind(viewBinding: DrawerFeedbackItemBinding, position: Int) {
        viewBinding.fbIcon.setOnClickListener { listener.onFacebookClick() }
        viewBinding.twitterIcon.setOnClickListener { listener.onTwitterClick() }
        viewBinding.rateIcon.setOnClickListener { listener.onRateClick() }
        viewBinding.emailIcon.setOnClickListener { listener.onEmailContactClick() }
    }

    override fun initializeViewBinding(view: View): DrawerFeedbackItemBinding {
        return DrawerFeedbackItemBinding.bind(view)
    }

    override fun getLayout(): Int = R.layout.drawer_feedback_item
}
