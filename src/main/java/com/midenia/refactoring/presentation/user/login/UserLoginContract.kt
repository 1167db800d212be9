/*
 * Declares the login screen's view and presenter on top of the header contract. The view switches
 * between the form and the signed-in user, and the presenter handles login and password
 * visibility.
 */
package com.midenia.refactoring.presentation.user.login

import com.midenia.refactoring.data.user.UserInfo
import com.midenia.refactoring.presentation.main.header.HeaderContract

interface UserLoginContract {

    interface View : HeaderContract.View {
        fun showLoginView()
        fun showError(msg: String)
        fun showUserInfo(user: UserInfo)
        fun setWaitScreen(visible: Boolean)
        fun showPassword()
        fun hidePassword()
    }

    interface Presenter : HeaderContract.Presenter {
        fun onLoginClick(email: String, password: String)
        fun onShowPasswordChanged(isChecked: Boolean)
    }
}
