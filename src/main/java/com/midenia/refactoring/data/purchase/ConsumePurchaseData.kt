/*
 * Consumes one purchase by its token and emits the billing response code. A null purchaseToken
 * throws before any billing call is made.
 */
package com.midenia.refactoring.data.purchase

import io.reactivex.Observable

internal class ConsumePurchaseData(private val impl: InAppProductsImpl) : (PurchaseData) -> Observable<Int> {
    override fun invoke(purchaseData: PurchaseData): Observable<Int> {
        return impl.consumePurchase(purchaseData.purchaseToken!!).toObservable()
    }

}
