/*
 * Consumes each purchase through ConsumePurchaseData and emits one list of response codes once all
 * have finished. The list follows completion order, and an empty input gives an empty list.
 */
package com.midenia.refactoring.data.purchase

import io.reactivex.Observable

private class ConsumeAllPurchases(private val impl: InAppProductsImpl) : (List<PurchaseData>) -> Observable<List<Int>> {
    override fun invoke(purchases: List<PurchaseData>): Observable<List<Int>> {
        return Observable.fromIterable(purchases)
            .flatMap { ConsumePurchaseData(impl)(it) }
            .toList()
            .toObservable()
    }
}
