package com.midenia.refactoring.presentation.main.practice.settings

/**
 * One row of the number-of-questions spinner: the count it stands for and its label.
 */
data class DropDownItem(val value: Int, val title: String)
