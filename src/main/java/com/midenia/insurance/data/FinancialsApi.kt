/*
 * Sends the account service's auth and register requests as JSON POSTs wrapped in RxJava Singles.
 * Each subscription runs post once. post serializes the body with Gson, requires HTTP 200 and
 * parses the reply into the requested type. A non-200 code, an empty body or a connection error
 * ends the Single with an error instead of a value.
 */
package com.midenia.insurance.data

import com.google.gson.Gson
import com.midenia.insurance.data.model.AuthRequest
import com.midenia.insurance.data.model.AuthResponse
import com.midenia.insurance.data.model.RegisterRequest
import com.midenia.insurance.data.model.RegisterResponse
import io.reactivex.Single
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * The insurance partner's account API: JSON over HTTP POST. The server address is read from the
 * system property [BASE_URL_PROPERTY], default [DEFAULT_BASE_URL].
 */
class FinancialsApi @JvmOverloads constructor(
    private val baseUrl: String = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL)
) {
    private val gson = Gson()

    fun auth(request: AuthRequest): Single<AuthResponse> =
        Single.fromCallable { post("auth", request, AuthResponse::class.java) }

    fun register(request: RegisterRequest): Single<RegisterResponse> =
        Single.fromCallable { post("register", request, RegisterResponse::class.java) }

    private fun <T> post(path: String, body: Any, responseType: Class<T>): T {
        // Trailing slashes are cut before the one joining slash is added, so a base ending in
        // "api//" with path "auth" gives "api/auth".
        val connection = URL(baseUrl.trimEnd('/') + "/" + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.outputStream.use { it.write(gson.toJson(body).toByteArray(Charsets.UTF_8)) }
            val code = connection.responseCode
            // Any other code, including other 2xx codes, becomes an IOException naming the path
            // and the code.
            if (code != HttpURLConnection.HTTP_OK) {
                throw IOException("Financials API $path: HTTP $code")
            }
            // Gson gives null for an empty body, and the elvis turns that null into an
            // IOException.
            return connection.inputStream.bufferedReader(Charsets.UTF_8).use {
                gson.fromJson(it, responseType)
            } ?: throw IOException("Financials API $path: empty response")
        } finally {
            // Runs after success and after every throw, so each request releases its connection.
            connection.disconnect()
        }
    }

    companion object {
        const val BASE_URL_PROPERTY = "financials.api.url"
        const val DEFAULT_BASE_URL = "http://127.0.0.1:8089/"
        private const val TIMEOUT_MS = 15_000
    }
}
