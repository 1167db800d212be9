/*
 * Runs the login screen. On resume it shows the signed-in user's info or the login form. A login
 * click checks the fields and runs userRepo.login off the main thread, then back on the main
 * thread hides the wait screen and shows either an error or the user. A successful login with a
 * valid date also opens all topics through accessManager and refreshes the navigator's menu. The
 * coroutine scope lives until onDestroy cancels it.
 */
package com.midenia.refactoring.presentation.user.login

import com.midenia.refactoring.data.user.UserRepo
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.theorytest.app.AccessManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserLoginPresenter(
    navigator: Navigator,
    private val view: UserLoginContract.View,
    private val accessManager: AccessManager,
    private val userRepo: UserRepo
) : HeaderPresenter(navigator), UserLoginContract.Presenter {

    /**
     * MainScope runs launched blocks on the main thread, so the view calls after withContext
     * happen on the UI thread.
     */
    private val scope = MainScope()

    override fun onResume() {
        super.onResume()
        val userInfo = if (userRepo.isSignedIn()) userRepo.getUserInfo() else null
        if (userInfo != null) view.showUserInfo(userInfo) else view.showLoginView()
    }

    override fun onLoginClick(email: String, password: String) {
        // Only the e-mail is checked for blanks; the password is sent exactly as typed, while the
        // e-mail is trimmed.
        if (email.isBlank() || password.isEmpty()) {
            view.showError("Enter your e-mail and password")
            return
        }
        view.setWaitScreen(true)
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                // runCatching turns an exception from the login call into a failed Result, which
                // the second branch below shows as an error message.
                runCatching { userRepo.login(email.trim(), password) }
            }
            view.setWaitScreen(false)
            result.fold({ userInfo ->
                when {
                    userInfo == null -> view.showError("Wrong e-mail or password")
                    // An expired account is signed out straight after login, so the next onResume
                    // shows the login form again.
                    !userInfo.isDateValid() -> {
                        userRepo.logout()
                        view.showError("This account has expired")
                    }
                    else -> {
                        accessManager.fullTopicsWerePurchased = true
                        view.showUserInfo(userInfo)
                        navigator.updateMenu()
                    }
                }
            }, {
                view.showError(it.message ?: it.toString())
            })
        }
    }

    override fun onShowPasswordChanged(isChecked: Boolean) {
        if (isChecked) view.showPassword() else view.hidePassword()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a login still in flight from reaching a destroyed view.
        scope.cancel()
    }
}
