package com.midenia.refactoring.data.case_studies.videos

/**
 * Parsed from case_studies.json. video is the base name of the clip "<video>.mp4" in assets; a
 * case study's position in items is the caseStudyId of its questions.
 */
data class VideoCaseStudies(val items: List<VideoCaseStudy>)

data class VideoCaseStudy(val text: String, val video: String, val questions: List<VideosCaseStudyQuestion>)
