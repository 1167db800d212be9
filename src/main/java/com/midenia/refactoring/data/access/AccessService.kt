/*
 * Defines the content-access contract: whether topics, videos and case studies are available or
 * locked, based on purchases, subscriptions, referrals, sharing and a first insurance quote.
 */
package com.midenia.refactoring.data.access

import com.midenia.refactoring.data.config.Product
import com.midenia.refactoring.data.practical_videos.PracticalVideoInfo

interface AccessService {
    fun isTopicAvailable(topicId: Int): Boolean

    fun isTopicLockedForFree(topicId: Int): Boolean

    fun isShareOptionForTopicsAvailable(): Boolean

    fun isFirstInsuranceForTopicsAvailable(): Boolean

    fun isReferralOptionAvailable(): Boolean

    fun setNumberOfReferrals(number: Int)

    /**
     * UserInteractorImpl calls this when a complete insurance quote URL is opened.
     */
    fun firstInsuranceQuotesWasMade()

    fun numberOfUnlockedTopics(): Int

    fun numberOfTopicsToUnlockForFree(): Int

    fun extraTopicWasUnlockedBySharing()

    fun updatePurchasedSubscriptions(items: List<String>): Boolean
    fun updateFullTopicsPurchased(isPurchased: Boolean)
    fun updateSubscription(isValid: Boolean)

    fun itemWasPurchased(sku: String)

    fun updatePurchasedItems(items: List<String>): Boolean

    fun clearPurchases()

    fun purchasedItems(): PurchasedProducts

    fun isPracticalVideosUnlocked(video: PracticalVideoInfo): Boolean

    fun hasLockedTopics(): Boolean

    fun isCaseStudyAvailable(id: Int): Boolean

    fun isVideoUnlocked(name: String): Boolean

    fun isUnlockVideosForFreeOptionAvailable(): Boolean

    fun extraVideosWereUnlockBySharing()

    fun isUnlockFreeContentOptionAvailable(): Boolean

    /**
     * A snapshot of purchased products along with one flag per content bundle.
     */
    data class PurchasedProducts(
        val items: Set<Product>,
        val topics1: Boolean,
        val hptVideosGold: Boolean,
        val hptVideosPlatinum: Boolean,
        val practicalVideos: Boolean,
        val caseStudies: Boolean,
    ) {
        /**
         * True only when both the gold and platinum video flags are set.
         */
        fun allHptVideos() = hptVideosGold && hptVideosPlatinum
    }
}
