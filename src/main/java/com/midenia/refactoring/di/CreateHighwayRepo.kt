/*
 * Factory that binds the HighwayRepo interface to HighwayRepoImpl for a given context.
 */
package com.midenia.refactoring.di

import android.content.Context
import com.midenia.refactoring.data.highway.HighwayRepo
import com.midenia.refactoring.data.highway.HighwayRepoImpl

fun createHighwayRepo(context: Context): HighwayRepo = HighwayRepoImpl(context)
