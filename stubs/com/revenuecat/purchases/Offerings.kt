// Stand-in for RevenueCat (com.revenuecat.purchases): offerings, offering and package, the products the app may sell.
package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreProduct

data class Offerings(val current: Offering?, val all: Map<String, Offering>)

data class Offering(val identifier: String, val availablePackages: List<Package>)

data class Package(val identifier: String, val product: StoreProduct, val offering: String)
