/*
 * Receives the purchase page button clicks that UpgradeAdapter forwards.
 */
package com.midenia.refactoring.presentation.main.upgrade.puchase

interface Listener {
    fun onBuyClick(item: ScrollableItem)
    fun onRestoreClick()
    fun onShareClick()
    fun onInviteClick()
}
