/*
 * Robolectric tests of AccessServiceImpl on the lite test config, driven through the service and
 * its AccessManager. They cover topics opened by sharing, an insurance quote, referrals, topic
 * SKUs, subscriptions and gold. They also cover case studies with and without their own product,
 * clips opened by gold and platinum, and free versus paid practical videos.
 */
package com.midenia.refactoring.data.access

import com.midenia.refactoring.data.Access
import com.midenia.refactoring.data.LiteConfig
import com.midenia.refactoring.data.hpt.video.Clips
import com.midenia.refactoring.data.config.Product
import com.midenia.refactoring.data.practical_videos.PracticalVideos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccessServiceImplTest {

    private val access = Access(LiteConfig())
    private val service = access.service

    /**
     * True when exactly the first count topics are open: 0 to count-1 are available and topic
     * count is not. E.g. available(2) means topics 0 and 1 only.
     */
    private fun available(count: Int) = (0 until count).all(service::isTopicAvailable) && !service.isTopicAvailable(count)

    @Test
    fun freeUnlocksAddTopicsAndTheCountNeverDrops() {
        assertTrue(available(2))
        assertEquals(3, service.numberOfTopicsToUnlockForFree())
        // Topics 2 to 4 are the ones free unlocks can open; topic 1 is already open, and topic 5
        // lies beyond the free ones.
        assertTrue((2..4).all(service::isTopicLockedForFree) && !service.isTopicLockedForFree(5) && !service.isTopicLockedForFree(1))
        assertTrue(service.isUnlockFreeContentOptionAvailable())

        access.manager.extraTopicWasUnlockedBySharing()
        assertTrue(available(3))
        assertFalse(service.isShareOptionForTopicsAvailable())

        service.firstInsuranceQuotesWasMade()
        assertTrue(available(4))
        assertFalse(service.isFirstInsuranceForTopicsAvailable())
        assertEquals(2, service.numberOfTopicsToUnlockForFree())

        // Nine referrals are capped at two topics, so six topics are open and no free option
        // remains.
        service.setNumberOfReferrals(9)
        assertTrue(available(6))
        assertFalse(service.isReferralOptionAvailable())
        assertFalse(service.isUnlockFreeContentOptionAvailable())

        // Dropping referrals back to zero keeps all six topics, and a fresh Access on the same
        // preferences sees topic 5 open too.
        service.setNumberOfReferrals(0)
        assertTrue(available(6))
        assertTrue(Access(LiteConfig()).service.isTopicAvailable(5))
    }

    @Test
    fun anyFormOfATopicsSkuOrFlagUnlocksEveryTopic() {
        // Each way of getting topics unlocks everything, and clearAllPurchases goes back to the
        // two lite topics before the next way is tried.
        for (unlock in listOf<() -> Unit>(
            { access.manager.itemWasPurchased("topics_old") },
            { access.manager.updatePurchasedItems(listOf("topics_v2")) },
            { access.manager.updatePurchasedSubscriptions(listOf("topics_sub")) },
            { access.manager.itemWasPurchased("gold") },
        )) {
            unlock()
            assertFalse(service.hasLockedTopics())
            assertTrue(service.isTopicAvailable(40) && !service.isTopicLockedForFree(2))
            assertFalse(service.isUnlockFreeContentOptionAvailable())
            access.manager.clearAllPurchases()
            assertTrue(available(2))
        }
        // updatePurchasedItems returns true when the stored purchases change and false when the
        // same item is set again; the duplicate in the first list makes the second call no change.
        assertTrue(access.manager.updatePurchasedItems(listOf("topics_v2", "topics_v2")))
        assertFalse(access.manager.updatePurchasedItems(listOf("topics_v2")))
        access.manager.clearAllPurchases()
        access.manager.setSubscriptionValid(true)
        assertTrue(service.purchasedItems().topics1)
        access.manager.clearAllPurchases()
        assertFalse(service.hasLockedTopics())
    }

    @Test
    fun caseStudiesOpenByLiteCountFreeUnlocksTopicsOrTheirOwnProduct() {
        fun open(count: Int) = (0 until count).all(service::isCaseStudyAvailable) && !service.isCaseStudyAvailable(count)
        // Open case studies: 2 at first, 4 after sharing and an insurance quote, 7 after nine
        // referrals, and all after buying full topics.
        assertTrue(open(2))
        access.manager.extraTopicWasUnlockedBySharing()
        service.firstInsuranceQuotesWasMade()
        assertTrue(open(4))
        service.setNumberOfReferrals(9)
        assertTrue(open(7))
        access.manager.fullTopicsWerePurchased()
        assertTrue(service.isCaseStudyAvailable(50))

        // With case studies as their own product, case study 1 is open but case study 2 is not
        // until cpc is bought.
        val separate = Access(LiteConfig(isCaseStudyLockedAsSeparateProduct = true))
        assertTrue(separate.service.isCaseStudyAvailable(1))
        assertFalse(separate.service.isCaseStudyAvailable(2))
        separate.manager.itemWasPurchased("cpc")
        assertTrue(separate.service.isCaseStudyAvailable(50))
    }

    @Test
    fun hptClipsOpenBySharingReferralsGoldOrPlatinum() {
        val free = Clips.clipsToUnlockForFree
        // Sharing opens only the first free clip; nine referrals open all of them.
        assertFalse(service.isVideoUnlocked(free[0]))
        assertTrue(service.isUnlockVideosForFreeOptionAvailable())
        access.manager.extraVideosWereUnlockedBySharing()
        assertTrue(service.isVideoUnlocked(free[0]))
        assertFalse(service.isVideoUnlocked(free[1]))
        assertFalse(service.isUnlockVideosForFreeOptionAvailable())
        service.setNumberOfReferrals(9)
        assertTrue(free.all(service::isVideoUnlocked))

        val gold = Clips.clipsByProduct.getValue(Product.HptVideosGold)
        // These are the platinum clips not also in gold, so a gold purchase must leave the first
        // of them locked.
        val platinumOnly = Clips.clipsByProduct.getValue(Product.HptVideoPlatinum) - gold
        access.manager.itemWasPurchased("gold")
        assertTrue(gold.all(service::isVideoUnlocked))
        assertFalse(service.isVideoUnlocked(platinumOnly.first()))
        access.manager.itemWasPurchased("platinum")
        assertTrue(platinumOnly.all(service::isVideoUnlocked))
    }

    @Test
    fun practicalVideosNeedTheirProductUnlessFree() {
        val (free, paid) = PracticalVideos.videosMap.values.partition { it.isFree }
        assertTrue(free.all(service::isPracticalVideosUnlocked))
        assertFalse(paid.any(service::isPracticalVideosUnlocked))
        access.manager.itemWasPurchased("practical")
        assertTrue(paid.all(service::isPracticalVideosUnlocked))
    }
}
