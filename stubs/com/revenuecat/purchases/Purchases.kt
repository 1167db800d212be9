// Stand-in for RevenueCat (com.revenuecat.purchases, 5.x shapes): no RevenueCat server and no store here.
// Offerings come back empty (a test may list a product with Purchases.addTestPackage), customer info
// has no entitlements, and a purchase ends with a "product not available" error. Only a test's own
// call (Purchases.addTestEntitlement) gives the configured instance an active entitlement.
// Callbacks are delivered on the main thread.
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.models.StoreProduct

class Purchases private constructor(val configuration: PurchasesConfiguration) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val entitlements = mutableMapOf<String, EntitlementInfo>()
    private val packages = mutableListOf<Package>()

    private fun customerInfo() = synchronized(entitlements) { CustomerInfo(EntitlementInfos(entitlements.toMap())) }

    fun getOfferings(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) {
        val listed = synchronized(packages) { packages.toList() }
        val offering = Offering("default", listed)
        mainHandler.post {
            onSuccess(if (listed.isEmpty()) Offerings(current = null, all = emptyMap()) else Offerings(offering, mapOf("default" to offering)))
        }
    }

    fun restorePurchases(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) {
        val info = customerInfo()
        mainHandler.post { onSuccess(info) }
    }

    fun getCustomerInfo(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) {
        val info = customerInfo()
        mainHandler.post { onSuccess(info) }
    }

    fun purchasePackage(activity: Activity, packageToPurchase: Package, listener: PurchaseCallback) {
        mainHandler.post {
            listener.onError(PurchasesError(PurchasesErrorCode.ProductNotAvailableForPurchaseError), false)
        }
    }

    companion object {
        @JvmStatic
        var debugLogsEnabled: Boolean = false

        private var backingSharedInstance: Purchases? = null

        @JvmStatic
        val sharedInstance: Purchases
            get() = backingSharedInstance ?: throw UninitializedPropertyAccessException(
                "There is no singleton instance. Make sure you configure Purchases before trying to get the default instance."
            )

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration).also { backingSharedInstance = it }

        /** Test only: lists a product for sale in the configured instance's default offering. */
        @JvmStatic
        fun addTestPackage(sku: String, price: String) {
            val packages = sharedInstance.packages
            synchronized(packages) {
                packages += Package(sku, StoreProduct(sku, price, 0L, "GBP", sku), "default")
            }
        }

        /** Test only: forgets the configured instance. */
        @JvmStatic
        fun resetForTest() {
            backingSharedInstance = null
        }

        /** Test only: gives the configured instance an active entitlement for productIdentifier. */
        @JvmStatic
        fun addTestEntitlement(identifier: String, productIdentifier: String) {
            val entitlements = sharedInstance.entitlements
            synchronized(entitlements) {
                entitlements[identifier] = EntitlementInfo(identifier, isActive = true, productIdentifier = productIdentifier)
            }
        }
    }
}

fun Purchases.getOfferingsWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (Offerings) -> Unit
) = getOfferings(onError, onSuccess)

fun Purchases.restorePurchasesWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (CustomerInfo) -> Unit
) = restorePurchases(onError, onSuccess)

fun Purchases.getCustomerInfoWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (CustomerInfo) -> Unit
) = getCustomerInfo(onError, onSuccess)

class PurchasesConfiguration private constructor(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build() = PurchasesConfiguration(context.applicationContext ?: context, apiKey)
    }
}
