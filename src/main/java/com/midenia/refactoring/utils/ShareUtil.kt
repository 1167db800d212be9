/*
 * Builds invitation text for sharing. One helper opens the system share chooser with a plain-text
 * invite message that embeds a link, and the other picks the invite button's description string by
 * app type.
 */
package com.midenia.refactoring.utils

import android.content.Context
import android.net.Uri

import androidx.core.app.ShareCompat

import com.midenia.refactoring.data.config.AppType
import com.midenia.theorytest.R

object ShareUtil {

	/**
	 * The chooser is started from launchContext, and the body is Invite_Text formatted with the
	 * URI's string form.
	 */
	fun shareUrl(launchContext: Context, url: Uri) {
		val shareIntent = ShareCompat.IntentBuilder(launchContext)
				.setType("text/plain")
				.setChooserTitle(R.string.ShareDialogTitle)
				.setText(launchContext.getString(R.string.Invite_Text, url.toString()))
		shareIntent.startChooser()
	}

	/**
	 * The checks run in order and the first match wins, so a type for which several checks hold
	 * gets the earliest string. Adi and Cbr are matched by equality, and a type that matches
	 * nothing gets an empty description.
	 */
	fun inviteFriendsButtonDescription(context: Context, appType: AppType): String {
		return if (appType.isCar()) {
			context.getString(R.string.referral_description_car)
		} else if (appType.isMoto() || appType.isLgv() || appType.isPcv()) {
			context.getString(R.string.referral_description_topic_video)
		} else if (appType == AppType.Adi) {
			context.getString(R.string.referral_description_topic_adi)
		} else if (appType == AppType.Cbr) {
			context.getString(R.string.referral_description_cbr)
		} else if (appType.isHpt()) {
			context.getString(R.string.referral_description_video)
		} else {
			""
		}
	}
}
