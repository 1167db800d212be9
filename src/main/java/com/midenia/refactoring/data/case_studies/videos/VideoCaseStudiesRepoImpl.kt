/*
 * Reads the video case studies JSON asset once with Gson on the IO scheduler and shares it through
 * a cached Single, also storing it in a field so callers can read it synchronously.
 */
package com.midenia.refactoring.data.case_studies.videos

import android.content.Context
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.InputStreamReader

class VideoCaseStudiesRepoImpl(val context: Context) : VideoCaseStudiesRepo {
    private val file = "case_studies.json"

    private val loadVideoCaseStudies = loadCaseStudies(context)

    private var _videoCaseStudies: VideoCaseStudies? = null

    private fun loadCaseStudies(context: Context): Single<VideoCaseStudies> {
        return Single.defer {
            val caseStudies = InputStreamReader(context.assets.open(file)).use {
                Gson().fromJson(it, VideoCaseStudies::class.java)
            }
            // This is assigned only when the first subscriber triggers the deferred read, so until
            // then getCaseStudies returns null and unsafeGetCaseStudies throws.
            _videoCaseStudies = caseStudies
            Single.just(caseStudies)
        }.subscribeOn(Schedulers.io()).cache()
    }

    override fun getCaseStudies(): VideoCaseStudies? = _videoCaseStudies

    override fun loadCaseStudies(): Single<VideoCaseStudies> = loadVideoCaseStudies

    override fun unsafeGetCaseStudies(): VideoCaseStudies = _videoCaseStudies!!
}
