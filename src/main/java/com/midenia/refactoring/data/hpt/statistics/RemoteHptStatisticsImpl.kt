/*
 * Writes each item to a Realtime Database child keyed by the current time in milliseconds, so
 * items added in the same millisecond overwrite each other.
 */
package com.midenia.refactoring.data.hpt.statistics

import com.google.firebase.database.FirebaseDatabase

class RemoteHptStatisticsImpl : RemoteHptStatistics {
    private val remoteDb by lazy {
        val dbInstance = FirebaseDatabase.getInstance()
        dbInstance.reference.child("hpt_demo_results")
    }

    override fun addItem(item: RemoteHptStatisticsItem) {
        val key = System.currentTimeMillis().toString()
        remoteDb.child(key).setValue(item)
    }
}
