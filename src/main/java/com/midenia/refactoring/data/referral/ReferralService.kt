package com.midenia.refactoring.data.referral

import android.app.Activity
import android.content.Intent
import android.net.Uri
import arrow.core.Either

interface ReferralService {
    /**
     * A link inviting a friend to the app, carrying this device's referral id.
     */
    fun makeDynamicLink(): Either<Throwable, Uri>

    /**
     * Records the referral id of a link the app was opened with.
     */
    fun handleDynamicLink(intent: Intent, activity: Activity)
}
