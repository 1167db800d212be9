/*
 * Holds the HPT test in progress in memory. On saveTestState it writes the test as a marshalled
 * Parcel to a file in the app's private files directory, overwriting any earlier state.
 */
package com.midenia.refactoring.data.test

import android.content.Context
import android.os.Parcel
import com.midenia.hpt.Test
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.user.UserRepo
import java.io.File

class TestServiceImpl(
    private val context: Context,
    private val userRepo: UserRepo,
    private val config: Config
) : TestService {

    override var hptTest: Test? = null

    private val stateFile: File
        get() = File(context.filesDir, "hptTestState")

    /**
     * Stores the test in its parcel form; with user login the signed-in user's name goes with it.
     */
    override fun saveTestState() {
        val test = hptTest ?: return
        if (config.hasUserLogin) {
            // Only a signed-in user overwrites userName; otherwise the test keeps the name it
            // already has.
            userRepo.getUserInfo()?.let { test.userName = it.name }
        }
        val parcel = Parcel.obtain()
        try {
            test.writeToParcel(parcel, 0)
            stateFile.writeBytes(parcel.marshall())
        } finally {
            // recycle in finally returns the Parcel to the pool even when writing or marshalling
            // fails.
            parcel.recycle()
        }
    }
}
