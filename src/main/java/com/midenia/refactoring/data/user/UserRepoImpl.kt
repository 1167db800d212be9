/*
 * Persists the signed-in user as Gson JSON under one preferences key, where an empty string means
 * signed out. login and checkUserState POST JSON through post, which maps 200 to a user, 401 or
 * 404 to null and any other code to IOException. login saves a returned user. checkUserState saves
 * a refreshed user, hands back a rejected account as expired, and returns the stored account when
 * the request fails with IOException.
 */
package com.midenia.refactoring.data.user

import com.google.gson.Gson
import com.midenia.refactoring.data.preferences.Preferences
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Keeps the signed-in user in preferences. Accounts are checked with the account server over
 * HTTP (JSON POST to login and state), whose address is the system property [BASE_URL_PROPERTY].
 */
class UserRepoImpl(
    private val preferences: Preferences,
    private val baseUrl: String = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL)
) : UserRepo {

    private val preferencesName = "userRepo"
    private val userKey = "user"
    private val gson = Gson()

    private data class LoginRequest(val email: String, val password: String)

    private data class StateRequest(val email: String)

    override fun isSignedIn(): Boolean = getUserInfo() != null

    /**
     * An empty stored string stands for nobody signed in and is never parsed.
     */
    override fun getUserInfo(): UserInfo? =
        preferences.stringValue(preferencesName, userKey, "")
            .takeIf { it.isNotEmpty() }
            ?.let { gson.fromJson(it, UserInfo::class.java) }

    override fun login(email: String, password: String): UserInfo? {
        val user = post("login", LoginRequest(email, password)) ?: return null
        save(user)
        return user
    }

    override fun checkUserState(): UserInfo? {
        val current = getUserInfo() ?: return null
        val user = try {
            // A rejected account comes back with validUntil 0, so isDateValid is false; it is not
            // saved, so the stored account stays as it was.
            post("state", StateRequest(current.email)) ?: return current.copy(validUntil = 0)
        } catch (e: IOException) {
            // A network failure returns the stored account unchanged, so the user stays signed in
            // while offline.
            return current
        }
        save(user)
        return user
    }

    override fun logout() {
        preferences.changeValue(preferencesName, userKey, "")
    }

    override fun fakeLogout() = logout()

    private fun save(user: UserInfo) {
        preferences.changeValue(preferencesName, userKey, gson.toJson(user))
    }

    /**
     * The user the server answers with, or null when it rejects the request (HTTP 401/404).
     */
    private fun post(path: String, body: Any): UserInfo? {
        // trimEnd keeps exactly one slash between base and path, whether or not the base ends with
        // one.
        val connection = URL(baseUrl.trimEnd('/') + "/" + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.outputStream.use { it.write(gson.toJson(body).toByteArray(Charsets.UTF_8)) }
            // Reading responseCode completes the request, so it must come after the body is
            // written.
            return when (val code = connection.responseCode) {
                HttpURLConnection.HTTP_OK -> connection.inputStream.bufferedReader(Charsets.UTF_8)
                    .use { gson.fromJson(it, UserInfo::class.java) }
                HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_NOT_FOUND -> null
                else -> throw IOException("User server $path: HTTP $code")
            }
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        const val BASE_URL_PROPERTY = "users.api.url"
        const val DEFAULT_BASE_URL = "http://127.0.0.1:8090/"
        private const val TIMEOUT_MS = 15_000
    }
}
