/*
 * Checks what the purchase setup offers, both for the built variant and for hand-made
 * PurchasesInfo values: which drawer items ConfigImpl lists, how typed items are picked out of the
 * items list, and how productsById resolves an id shared by several products.
 */
package com.midenia.refactoring.data.config

import com.midenia.refactoring.data.menu.model.MenuItems
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PurchasesInfoTest {

    @Test
    fun configuredVariantSellsNothingAndShowsItsDrawer() {
        // The built variant has nothing on sale, and its drawer holds exactly these four items in
        // this order.
        assertFalse(ConfigImpl.purchasesInfo.hasSomethingToBuy())
        assertEquals(listOf(MenuItems.highwayCode, MenuItems.theoryTestApps, MenuItems.settings, MenuItems.day_Night),
            ConfigImpl.drawerMenuItems)
    }

    @Test
    fun itemsAreFoundByTypeAndOnlyASubscriptionSkuMakesSubscriptions() {
        // lgvCpcPart2 is found by its type among the items, and the plain SkuInfo next to it is
        // passed over. lgvCpcPart1 stays null because no such item is listed.
        val part2 = LgvCpcPart2("cpc_part2", setOf(Product.CaseStudies))
        val info = PurchasesInfo(gold = SkuInfo("gold"), items = listOf(SkuInfo("other"), part2))
        assertTrue(info.hasSomethingToBuy())
        assertEquals(part2, info.lgvCpcPart2)
        assertEquals(null, info.lgvCpcPart1)
        // A gold sku alone offers no subscription, while the same gold sku together with the two
        // listed items does.
        assertFalse(PurchasesInfo(gold = SkuInfo("gold")).hasSubscriptionsToBuy())
        assertTrue(info.hasSubscriptionsToBuy())
    }

    @Test
    fun aSharedProductIdMapsToTheLastProduct() {
        // Where two products share an id, the map is expected to hold the later one: hpt resolves
        // to HptVideoPlatinum and mcq to Topics.
        assertEquals(Product.HptVideoPlatinum, productsById["hpt"])
        assertEquals(Product.Topics, productsById["mcq"])
    }
}
