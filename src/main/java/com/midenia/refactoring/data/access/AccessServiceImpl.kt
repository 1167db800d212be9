/*
 * Works out what content the user may open (topics, case studies, HPT video clips and practical
 * videos) from the app's Config and from flags, counts and SKU sets stored in Preferences. Every
 * method that records a purchase, share, quote or referral writes to Preferences first and then
 * calls updateInternalValues, which recomputes a set of cached fields. The read-only methods
 * answer from those cached fields. The fields depend on one another, so both their declaration
 * order and the order inside updateInternalValues have to stay as they are.
 */
package com.midenia.refactoring.data.access

import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.Product
import com.midenia.refactoring.data.config.SkuInfo
import com.midenia.refactoring.data.hpt.video.Clips
import com.midenia.refactoring.data.practical_videos.PracticalVideoInfo
import com.midenia.refactoring.data.preferences.Preferences
import kotlin.math.max
import kotlin.math.min

class AccessServiceImpl(val config: Config,
                        val preferences: Preferences): AccessService {

    private val cachedNumberOfUnlockedTopicsKey = "cachedNumberOfUnlockedTopics"
    private val extraTopicWasUnlockedBySharing = "extraTopicWasUnlockedBySharing"
    private val extraVideosWereUnlockedBySharing = "extraVideosWereUnlockedBySharing"
    private val extraTopicWasUnlockedByFirstInsuranceQuote =
        "extraTopicWasUnlockedByFirstInsuranceQuote"
    private val extraCaseStudyUnlockedByShare = "extraCaseStudyUnlockedByShare"
    private val extraCaseStudyUnlockedByGetQuote = "extraCaseStudyUnlockedByGetQuote"
    private val purchase = "purchaseKey"
    private val subscription = "subscriptionKey"
    private val purchasedItemsKey = "purchasedItemsKey"
    private val purchasedSubscriptionsKey = "purchasedSubscriptionsKey"
    private val numberOfReferralsKey = "numberOfReferrals"

    private val maxNumberOfTopicsToUnlockForFreeToShow = 3
    private val maxNumberOfTopicsToUnlockByReferral =
        config.maxNumberOfTopicsToUnlockByReferral
    private val maxNumberOfCaseStudiesToUnlockByReferral = 3
    private val maxNumberOfVideosToUnlockByReferral = 5
    /**
     * Referral counts are capped at the largest of the three per-content referral limits, so no
     * stored referral beyond that can unlock anything further.
     */
    private val maxNumberOfReferral =
        max(maxNumberOfTopicsToUnlockByReferral,
            max(maxNumberOfCaseStudiesToUnlockByReferral, maxNumberOfVideosToUnlockByReferral))

    /**
     * Initialised in declaration order: referrals come first because several later helpers read
     * them, and purchasedProducts must exist before hasLockedTopicsInternal reads it.
     */
    private var numberOfReferrals: Int = numberOfReferralsInternal()
    private var purchasedProducts = purchasedItemsInternal()
    private var hasLockedTopics: Boolean = hasLockedTopicsInternal()
    /**
     * numberOfUnlockedTopicsInternal calls hasLockedTopics(), which reads the field above, so this
     * line must stay below that field.
     */
    private var numberOfUnlockTopics: Int = numberOfUnlockedTopicsInternal()
    private var numberOfUnlockedCaseStudies: Int = numberOfUnlockedCaseStudiesInternal()
    private var numberOfTopicsToUnlockForFree: Int = numberOfTopicsToUnlockForFreeInternal()
    private var unlockedVideosBySharing: Set<String> = unlockedVideosBySharingInternal()

    override fun hasLockedTopics(): Boolean {
        return hasLockedTopics
    }

    /**
     * Because && binds tighter than ||, locked Cbr apps exclude topic 0 even when it lies within
     * the unlocked count. With 3 unlocked topics, ids 1 and 2 are open but 0 is not, while other
     * app types open 0, 1 and 2.
     */
    override fun isTopicAvailable(topicId: Int): Boolean {
        return if (config.appType == AppType.Cbr) {
            !hasLockedTopics() || topicId < numberOfUnlockTopics && topicId != 0
        } else {
            !hasLockedTopics() || topicId < numberOfUnlockTopics
        }
    }

    /**
     * Topics in the window right after the unlocked ones count as obtainable for free. With 3
     * unlocked and 3 free, ids 3, 4 and 5 qualify.
     */
    override fun isTopicLockedForFree(topicId: Int): Boolean {
        return hasLockedTopics() &&
                topicId >= numberOfUnlockTopics &&
                topicId < numberOfUnlockTopics + numberOfTopicsToUnlockForFree
    }

    override fun numberOfUnlockedTopics(): Int {
        return numberOfUnlockTopics
    }

    override fun isShareOptionForTopicsAvailable(): Boolean {
        return config.canUnlockTopicBySharing && !wasExtraTopicUnlockedBySharing()
    }

    /**
     * Sharing unlocks an extra case study along with the extra topic, so both flags are set before
     * recomputing.
     */
    override fun extraTopicWasUnlockedBySharing() {
        preferences.changeValue(extraTopicWasUnlockedBySharing, true)
        preferences.changeValue(extraCaseStudyUnlockedByShare, true)
        updateInternalValues()
    }

    private fun wasExtraTopicUnlockedBySharing(): Boolean {
        return preferences.booleanValue(extraTopicWasUnlockedBySharing)
    }

    override fun isFirstInsuranceForTopicsAvailable(): Boolean {
        return config.canUnlockTopicByInsuranceQuote &&
                !wasExtraTopicsUnlockedByFirstInsuranceQuote()
    }

    /**
     * Does nothing when the config does not allow quote unlocks, so neither flag is ever stored in
     * that case.
     */
    override fun firstInsuranceQuotesWasMade() {
        if (config.canUnlockTopicByInsuranceQuote) {
            preferences.changeValue(extraTopicWasUnlockedByFirstInsuranceQuote, true)
            preferences.changeValue(extraCaseStudyUnlockedByGetQuote, true)
            updateInternalValues()
        }
    }

    private fun wasExtraTopicsUnlockedByFirstInsuranceQuote(): Boolean {
        return preferences.booleanValue(extraTopicWasUnlockedByFirstInsuranceQuote)
    }

    override fun numberOfTopicsToUnlockForFree(): Int {
        return numberOfTopicsToUnlockForFree
    }

    /**
     * The free-content offer disappears once the referral count reaches maxNumberOfReferral, even
     * if share or quote unlocks remain.
     */
    override fun isUnlockFreeContentOptionAvailable(): Boolean {
        return hasLockedTopics() && numberOfTopicsToUnlockForFree > 0 && isReferralOptionAvailable()
    }

    override fun updateFullTopicsPurchased(isPurchased: Boolean) {
        preferences.changeValue(purchase, isPurchased)
        updateInternalValues()
    }

    /**
     * Adding a SKU that is already stored leaves the set unchanged, but the cached values are
     * still recomputed.
     */
    override fun itemWasPurchased(sku: String) {
        val purchasedItems = preferences.stringSetValue(purchasedItemsKey)
        preferences.changeStringSet(purchasedItemsKey, (purchasedItems + sku))
        updateInternalValues()
    }

    /**
     * Duplicates in items collapse through toSet. Returns false and skips the recompute when the
     * stored set already matches, and true after replacing it.
     */
    override fun updatePurchasedItems(items: List<String>): Boolean {
        val purchasedItems = items.toSet()
        if (purchasedItems == preferences.stringSetValue(purchasedItemsKey)) {
            return false
        }
        preferences.changeStringSet(purchasedItemsKey, purchasedItems)
        updateInternalValues()
        return true
    }

    /**
     * Works like updatePurchasedItems, but on the separate subscription SKU set. Both sets are
     * merged later in purchasedItemsInternal.
     */
    override fun updatePurchasedSubscriptions(items: List<String>): Boolean {
        val purchasedSubscriptions = items.toSet()
        if (purchasedSubscriptions == preferences.stringSetValue(purchasedSubscriptionsKey)) {
            return false
        }
        preferences.changeStringSet(purchasedSubscriptionsKey, purchasedSubscriptions)
        updateInternalValues()
        return true
    }

    override fun purchasedItems(): AccessService.PurchasedProducts {
        return purchasedProducts
    }

    /**
     * Only the SKU sets are cleared. The purchase and subscription boolean flags remain and can
     * still keep topics unlocked.
     */
    override fun clearPurchases() {
        preferences.changeStringSet(purchasedItemsKey, setOf())
        preferences.changeStringSet(purchasedSubscriptionsKey, setOf())
        updateInternalValues()
    }

    override fun updateSubscription(isValid: Boolean) {
        preferences.changeValue(subscription, isValid)
        updateInternalValues()
    }

    override fun isUnlockVideosForFreeOptionAvailable(): Boolean {
        return config.canUnlockVideosBySharing && !wasExtraVideoUnlockedBySharing()
    }

    private fun wasExtraVideoUnlockedBySharing(): Boolean {
        return preferences.booleanValue(extraVideosWereUnlockedBySharing)
    }

    override fun extraVideosWereUnlockBySharing() {
        preferences.changeValue(extraVideosWereUnlockedBySharing, true)
        updateInternalValues()
    }

    /**
     * Checks in order of precedence: platinum opens every clip, gold opens only the clips listed
     * for HptVideosGold (false if that list is absent), and otherwise only the clips unlocked by
     * sharing or referrals are open.
     */
    override fun isVideoUnlocked(name: String): Boolean {
        return if (purchasedProducts.hptVideosPlatinum) {
            true
        } else {
            if (purchasedProducts.hptVideosGold) {
                Clips.clipsByProduct[Product.HptVideosGold]?.contains(name) ?: false
            } else {
                unlockedVideosBySharing.contains(name)
            }
        }
    }

    /**
     * When case studies are a separate product, the first numberOfCaseStudiesInLite ids are free
     * and the rest need the purchase. Otherwise they are limited only while topics are locked.
     * With 2 in lite and 1 extra unlocked, ids 0 to 2 are open and id 3 onward is closed.
     */
    override fun isCaseStudyAvailable(id: Int): Boolean {
        return if (config.isCaseStudyLockedAsSeparateProduct &&
            id < config.numberOfCaseStudiesInLite) {
            true
        } else if (config.isCaseStudyLockedAsSeparateProduct) {
            purchasedProducts.caseStudies
        } else if (hasLockedTopics &&
            id >= config.numberOfCaseStudiesInLite + numberOfUnlockedCaseStudies) {
            false
        } else {
            true
        }
    }

    /**
     * The stored number is not capped here. numberOfReferralsInternal applies the cap when reading
     * it.
     */
    override fun setNumberOfReferrals(number: Int) {
        preferences.changeValue(numberOfReferralsKey, number)
        updateInternalValues()
    }

    override fun isReferralOptionAvailable(): Boolean {
        return numberOfReferrals < maxNumberOfReferral
    }

    override fun isPracticalVideosUnlocked(video: PracticalVideoInfo): Boolean {
        return video.isFree || purchasedProducts.practicalVideos
    }

    /**
     * Order matters: referrals feed the case-study, topic and video counts, purchasedProducts
     * feeds hasLockedTopics, and hasLockedTopics feeds numberOfUnlockTopics.
     */
    private fun updateInternalValues() {
        numberOfReferrals = numberOfReferralsInternal()
        purchasedProducts = purchasedItemsInternal()
        hasLockedTopics = hasLockedTopicsInternal()
        numberOfUnlockTopics = numberOfUnlockedTopicsInternal()
        numberOfUnlockedCaseStudies = numberOfUnlockedCaseStudiesInternal()
        numberOfTopicsToUnlockForFree = numberOfTopicsToUnlockForFreeInternal()
        unlockedVideosBySharing = unlockedVideosBySharingInternal()
    }

    /**
     * Topics stay locked unless the Topics product is owned or either the one-time purchase flag
     * or the subscription flag is set.
     */
    private fun hasLockedTopicsInternal(): Boolean {
        return !purchasedProducts.topics1 &&
                !preferences.booleanValue(purchase) &&
                !preferences.booleanValue(subscription)
    }

    /**
     * Writes to Preferences as a side effect, but only on the locked path. When nothing is locked
     * it returns the full count and leaves the cached value alone.
     */
    private fun numberOfUnlockedTopicsInternal(): Int {
        return if (!hasLockedTopics()) {
            config.numberOfTopicsInFull
        } else {
            var result = config.numberOfTopicsInLite
            if (wasExtraTopicUnlockedBySharing()) {
                result += config.numberOfTopicsToUnlockBySharing
            }
            if (wasExtraTopicsUnlockedByFirstInsuranceQuote()) {
                result += config.numberOfTopicsToUnlockByInsuranceQuote
            }

            // Example: 3 lite topics, 1 from sharing and 2 referrals under a limit of 3 gives 6.
            // If the cache already holds 7, the method returns 7 and stores it again.
            result += min(numberOfReferrals, maxNumberOfTopicsToUnlockByReferral)

            // The count never drops below the highest value stored so far
            result = max(result, preferences.intValue(cachedNumberOfUnlockedTopicsKey))
            preferences.changeValue(cachedNumberOfUnlockedTopicsKey, result)
            result
        }
    }

    /**
     * Yields at most 2 from the share and quote flags plus up to 3 from referrals. This count is
     * added to the lite case-study count in isCaseStudyAvailable.
     */
    private fun numberOfUnlockedCaseStudiesInternal(): Int {
        var result = 0
        if (preferences.booleanValue(extraCaseStudyUnlockedByShare)) {
            result += 1
        }
        if (preferences.booleanValue(extraCaseStudyUnlockedByGetQuote)) {
            result += 1
        }

        result += min(numberOfReferrals, maxNumberOfCaseStudiesToUnlockByReferral)

        return result
    }

    /**
     * The result is a count of clips rather than a set of names: sharing adds one and each
     * referral adds one.
     */
    private fun unlockedVideosBySharingInternal(): Set<String> {
        var result = 0
        if (wasExtraVideoUnlockedBySharing()) {
            result += 1
        }

        result += numberOfReferrals

        // Takes clips from the front of clipsToUnlockForFree, so a share plus 2 referrals opens
        // the first 3 clips. Never more than 5 clips are opened.
        return Clips.clipsToUnlockForFree.take(min(result, maxNumberOfVideosToUnlockByReferral)).toSet()
    }

    /**
     * Counts what could still be unlocked, not what has been unlocked. The full referral limit is
     * always added, whatever the current referrals are, and the total is capped at 3 for display.
     */
    private fun numberOfTopicsToUnlockForFreeInternal(): Int {
        var result = 0

        if (isShareOptionForTopicsAvailable()) {
            result += config.numberOfTopicsToUnlockBySharing
        }

        if (isFirstInsuranceForTopicsAvailable()) {
            result += config.numberOfTopicsToUnlockByInsuranceQuote
        }

        result += maxNumberOfTopicsToUnlockByReferral

        return min(result, maxNumberOfTopicsToUnlockForFreeToShow)
    }

    /**
     * Caps the stored referral count. A stored count of 10 with a largest limit of 5 yields 5.
     */
    private fun numberOfReferralsInternal(): Int {
        return min(preferences.intValue(numberOfReferralsKey), maxNumberOfReferral)
    }

    /**
     * Item and subscription SKUs are merged into one set, so a SKU matches whichever of the two
     * lists it was stored in.
     */
    private fun purchasedItemsInternal(): AccessService.PurchasedProducts {
        val purchased = preferences.stringSetValue(purchasedItemsKey) +
                preferences.stringSetValue(purchasedSubscriptionsKey)

        val result = config.purchasesInfo.let { skuInfo ->

            // Products of a SKU count as purchased when any of its SKUs was bought
            val skuInfoProcessor: (SkuInfo?) -> Set<Product> = {
                it?.let { it1 ->
                    if (purchased.any { p -> it1.legacySkus.contains(p) ||
                        purchased.contains(it1.sku_v2) ||
                        purchased.contains(it1.subSku) }) {
                        it1.products
                    } else {
                        setOf()
                    }
                } ?: setOf()
            }

            var processedResults = skuInfoProcessor(skuInfo.topics) +
                    skuInfoProcessor(skuInfo.silver) +
                    skuInfoProcessor(skuInfo.gold) +
                    skuInfoProcessor(skuInfo.platinum) +
                    skuInfoProcessor(skuInfo.caseStudies) +
                    if (preferences.booleanValue(subscription)) setOf(Product.Topics) else setOf()

            processedResults = processedResults +
                    skuInfo.items.flatMap { skuInfoProcessor(it) } +
                    skuInfo.buildInProducts

            AccessService.PurchasedProducts(
                processedResults,
                topics1 = processedResults.contains(Product.Topics),
                hptVideosGold = processedResults.contains(Product.HptVideosGold),
                hptVideosPlatinum = processedResults.contains(Product.HptVideoPlatinum),
                practicalVideos = processedResults.contains(Product.PracticalVideos),
                caseStudies = processedResults.contains(Product.CaseStudies),
            )
        }
        return result
    }

}
