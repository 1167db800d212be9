package com.midenia.refactoring.data.case_studies

/**
 * Parsed from lgv_case_studies.json. A case study's position in items is the caseStudyId of its
 * questions.
 */
data class CaseStudies(val items: List<CaseStudy>)

data class CaseStudy(val text: String, val questions: List<CaseStudyQuestion>)
