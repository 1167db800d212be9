/*
 * Adds nothing to the header contract; view and presenter only inherit its members.
 */
package com.midenia.refactoring.presentation.main.mock

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface MockContract {

    interface View : HeaderContract.View

    interface Presenter : HeaderContract.Presenter
}
