package com.midenia.refactoring.data.case_studies

import com.midenia.theorytest.model.Question

/**
 * A theory question about one case study. caseStudyId and id are zero-based; identifier must be
 * unique over all case studies, simple and video, because results are stored by it.
 */
class CaseStudyQuestion : Question() {
    val caseStudyId: Int = 0
    val hint: String = ""
}
