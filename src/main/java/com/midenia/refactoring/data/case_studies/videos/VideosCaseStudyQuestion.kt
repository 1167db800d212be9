package com.midenia.refactoring.data.case_studies.videos

import com.midenia.theorytest.model.Question

/**
 * A theory question about one video case study; caseStudyId and id are zero-based.
 */
class VideosCaseStudyQuestion : Question() {
    val caseStudyId: Int = 0
    val hint: String = ""
}
