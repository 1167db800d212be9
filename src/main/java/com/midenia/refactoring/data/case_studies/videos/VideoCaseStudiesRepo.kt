/*
 * Offers video case studies three ways: nullable, through a loading Single, or non-null.
 */
package com.midenia.refactoring.data.case_studies.videos

import io.reactivex.Single

interface VideoCaseStudiesRepo {
    fun getCaseStudies(): VideoCaseStudies?
    fun loadCaseStudies(): Single<VideoCaseStudies>
    fun unsafeGetCaseStudies(): VideoCaseStudies
}
