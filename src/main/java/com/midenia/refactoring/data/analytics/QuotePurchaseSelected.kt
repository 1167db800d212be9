package com.midenia.refactoring.data.analytics

/**
 * The trailing space is removed before logging, so the sent name has none.
 */
object QuotePurchaseSelected : SimpleEvent("quote_purchaseselected ") {

    private var lastSendTime: Long = 0

    private const val stepSeconds = 5

    fun wasSent() {
        lastSendTime = System.currentTimeMillis()
    }

    // True when more than stepSeconds have passed since the last send
    fun isUnique(): Boolean {
        // Whole seconds after integer division: 5999 ms gives 5 (false), 6000 ms gives 6 (true).
        // Starting at 0, the first call is true.
        return (System.currentTimeMillis() - lastSendTime) / 1000 > stepSeconds
    }
}
