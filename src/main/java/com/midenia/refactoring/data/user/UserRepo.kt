package com.midenia.refactoring.data.user

interface UserRepo {
    fun isSignedIn(): Boolean

    fun getUserInfo(): UserInfo?

    /**
     * Checks the credentials with the account server; blocking. Null when they are wrong.
     */
    fun login(email: String, password: String): UserInfo?

    /**
     * Refreshes the signed-in user's account from the server; blocking. Null when nobody is
     * signed in; the stored account when the server cannot be reached.
     */
    fun checkUserState(): UserInfo?

    fun logout()

    /**
     * Ends the session at the end of a kiosk test, so the next person starts signed out.
     */
    fun fakeLogout()
}
