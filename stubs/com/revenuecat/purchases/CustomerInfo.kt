// Stand-in for RevenueCat (com.revenuecat.purchases): what the user is entitled to.
package com.revenuecat.purchases

data class CustomerInfo(val entitlements: EntitlementInfos)

data class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    val active: Map<String, EntitlementInfo>
        get() = all.filterValues { it.isActive }
}

data class EntitlementInfo(
    val identifier: String,
    val isActive: Boolean,
    val productIdentifier: String
)
