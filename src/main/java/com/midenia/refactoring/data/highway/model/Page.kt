package com.midenia.refactoring.data.highway.model

/**
 * html may hold a _STYLE_ placeholder for the page style; noHtml is the plain text searched.
 */
data class Page(val title: String, val shortTitle: String, val html: String, val noHtml: String)
