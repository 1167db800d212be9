// Stand-in for RevenueCat (com.revenuecat.purchases): an error with its code.
package com.revenuecat.purchases

class PurchasesError(
    val code: PurchasesErrorCode,
    val underlyingErrorMessage: String? = null
) {
    val message: String = code.description

    override fun toString() = "PurchasesError(code=$code, message='$message', underlyingErrorMessage=$underlyingErrorMessage)"
}

enum class PurchasesErrorCode(val code: Int, val description: String) {
    /**
     * This stub defines only this code, while RevenueCat's enum has many others, such as
     * PurchaseCancelledError.
     */
    ProductNotAvailableForPurchaseError(5, "The product is not available for purchase.")
}
