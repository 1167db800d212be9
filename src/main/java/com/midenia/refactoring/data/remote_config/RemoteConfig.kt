package com.midenia.refactoring.data.remote_config

interface RemoteConfig {
    /**
     * Brings the remote values up to date; blocking, so call it off the main thread.
     */
    fun fetch()

    /**
     * Whether a subscription is sold in place of the one-off purchase.
     */
    fun subscriptionInsteadPurchase(): Boolean
}
