/*
 * Reads the case studies JSON asset with Gson on the IO scheduler and caches the result, both in a
 * Single that replays it to later subscribers and in a field for synchronous reads.
 */
package com.midenia.refactoring.data.case_studies

import android.content.Context
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.InputStreamReader

class CaseStudiesRepoImpl(val context: Context) : CaseStudiesRepo {
    private val file = "lgv_case_studies.json"

    private val loadCaseStudies = loadCaseStudies(context)

    private var _caseStudies: CaseStudies? = null

    private fun loadCaseStudies(context: Context): Single<CaseStudies> {
        return Single.defer {
            val caseStudies = InputStreamReader(context.assets.open(file)).use {
                Gson().fromJson(it, CaseStudies::class.java)
            }
            // This is set only when the deferred read runs on the first subscription, so
            // getCaseStudies returns null and unsafeGetCaseStudies throws until then.
            _caseStudies = caseStudies
            Single.just(caseStudies)
        }.subscribeOn(Schedulers.io()).cache()
    }

    override fun getCaseStudies(): CaseStudies? = _caseStudies

    override fun loadCaseStudies(): Single<CaseStudies> = loadCaseStudies

    override fun unsafeGetCaseStudies(): CaseStudies = _caseStudies!!
}
