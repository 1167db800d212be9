package com.midenia.theorytest.app

import android.content.Context
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.hpt.video.HptVideoRepository

/**
 * Records purchases and free unlocks in the AccessService. When a change leaves the user owning
 * HPT videos whose packs are not on the device yet, their download is started.
 */
class AccessManager(
    private val context: Context,
    private val accessService: AccessService,
    private val hptVideoRepository: HptVideoRepository
) {

    /**
     * Whether all topics are open; setting it records or withdraws the full-version purchase.
     */
    var fullTopicsWerePurchased: Boolean
        get() = !accessService.hasLockedTopics()
        set(value) = accessService.updateFullTopicsPurchased(value)

    fun fullTopicsWerePurchased() {
        accessService.updateFullTopicsPurchased(true)
    }

    fun itemWasPurchased(sku: String) {
        accessService.itemWasPurchased(sku)
        downloadPurchasedVideos()
    }

    fun setSubscriptionValid(valid: Boolean) {
        accessService.updateSubscription(valid)
    }

    /**
     * True when the stored set of purchased items changed.
     */
    fun updatePurchasedItems(ids: List<String>): Boolean =
        accessService.updatePurchasedItems(ids).also { if (it) downloadPurchasedVideos() }

    /**
     * True when the stored set of purchased subscriptions changed.
     */
    fun updatePurchasedSubscriptions(ids: List<String>): Boolean =
        accessService.updatePurchasedSubscriptions(ids).also { if (it) downloadPurchasedVideos() }

    fun clearAllPurchases() {
        accessService.clearPurchases()
    }

    fun extraTopicWasUnlockedBySharing() {
        accessService.extraTopicWasUnlockedBySharing()
    }

    fun extraVideosWereUnlockedBySharing() {
        accessService.extraVideosWereUnlockBySharing()
    }

    private fun downloadPurchasedVideos() {
        val purchased = accessService.purchasedItems()
        if ((purchased.hptVideosGold || purchased.hptVideosPlatinum) &&
            !hptVideoRepository.isDownloadCompleted()
        ) {
            hptVideoRepository.downloadPacks()
        }
    }
}
