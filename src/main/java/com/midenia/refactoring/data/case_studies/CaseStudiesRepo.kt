/*
 * Offers case studies three ways: nullable, through a loading Single, or non-null.
 */
package com.midenia.refactoring.data.case_studies

import io.reactivex.Single

interface CaseStudiesRepo {
    fun getCaseStudies(): CaseStudies?
    fun loadCaseStudies(): Single<CaseStudies>
    fun unsafeGetCaseStudies(): CaseStudies
}
