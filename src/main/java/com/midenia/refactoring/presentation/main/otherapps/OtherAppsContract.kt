/*
 * Its view and presenter add no members beyond those of the header contract.
 */
package com.midenia.refactoring.presentation.main.otherapps

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface OtherAppsContract {

    interface View : HeaderContract.View

    interface Presenter : HeaderContract.Presenter
}
