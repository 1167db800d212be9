/*
 * Ignores the consume results, then clears the stored subscription and every purchase recorded in
 * the access manager.
 */
package com.midenia.refactoring.data.purchase

private class ClearAfterConsume(private val impl: InAppProductsImpl) : (List<Int>) -> Unit {
    override fun invoke(results: List<Int>) {
        impl.clearSubscription()
        impl.accessManager.clearAllPurchases()
    }
}
