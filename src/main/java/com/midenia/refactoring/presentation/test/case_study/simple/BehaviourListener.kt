package com.midenia.refactoring.presentation.test.case_study.simple

/**
 * Told when a case-study scenario panel opens or closes.
 */
interface BehaviourListener {
    fun onShow() {}
    fun onHide() {}
}
