/*
 * Small Android helpers: screen size from system display metrics, a WebView factory, HTML parsing
 * that uses whichever API the device offers, and a send intent for composing mail with an optional
 * attachment.
 */
package com.midenia.refactoring.utils

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.webkit.WebView

/**
 * Resources.getSystem reports the whole display in pixels and ignores the app's own configuration
 * and window size.
 */
fun screenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

fun screenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

fun createWebView(context: Context): WebView {
    // The WebView is built on a fresh configuration context; the app language is applied again afterwards.
    return context.createConfigurationContext(Configuration())
        .let { WebView(it) }
        .also {
            LocalizationUtil.applyLanguage(context)
        }
}

@Suppress("DEPRECATION")
fun fromHtml(text: String): Spanned {
    // The mode flag exists from API 24; older devices use the deprecated one-argument call, hence
    // the suppression.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(text)
    }
}

fun sendMail(context: Context?, address: String, title: String = "", text: String = "", file: Uri? = null) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
    intent.putExtra(Intent.EXTRA_SUBJECT, title)
    intent.putExtra(Intent.EXTRA_TEXT, text)
    if (file != null) {
        intent.putExtra(Intent.EXTRA_STREAM, file)
        // The read grant lets the receiving app open the attached content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    // context must be non-null or this throws; if no app can handle the intent, nothing is started
    // and no error is reported.
    if (intent.resolveActivity(context!!.packageManager) != null) {
        context.startActivity(intent)
    }
}
