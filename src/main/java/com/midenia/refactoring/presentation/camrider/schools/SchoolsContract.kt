/*
 * The schools screen adds nothing beyond the header view and presenter contracts.
 */
package com.midenia.refactoring.presentation.camrider.schools

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface SchoolsContract {

    interface View : HeaderContract.View

    interface Presenter : HeaderContract.Presenter
}
