/*
 * Top-level helpers used from both Kotlin and Java. They cover a lookup of the AppModule through
 * the application context, small wrappers around Android and Play intents and window flags, and
 * string helpers. Several helpers come in two forms, a plain function taking the Context or
 * Activity and an extension that calls it. @JvmName gives each such extension its own name, so
 * Java sees two different static methods on ExtensionsKt.
 */
package com.midenia.refactoring.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Layout
import android.text.Spanned
import android.view.WindowManager
import android.webkit.WebView
import android.widget.TextView
import com.google.android.play.core.review.ReviewManagerFactory
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.di.AppModule
import com.midenia.theorytest.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.net.MalformedURLException
import java.net.URL

fun appModule(context: Context): AppModule =
    (context.applicationContext as DeepRiverApplication).getAppModule()

/**
 * Without this name, the extension and the function above would both compile to
 * ExtensionsKt.appModule(Context) and clash. Injection calls the plain form.
 */
@JvmName("appModuleOf")
fun Context.appModule(): AppModule = appModule(this)

/**
 * Lets Kotlin write disposables += subscription to add the subscription to the composite.
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}

fun String.fromHtml(): Spanned = fromHtml(this)

fun Context.createWebView(): WebView = createWebView(this)

fun Context?.sendMail(address: String, title: String = "", text: String = "", file: Uri? = null) =
    sendMail(this, address, title, text, file)

/**
 * Asks Play for the in-app review card and shows it over [activity].
 */
fun startReviewFlow(context: Context, activity: Activity) {
    val manager = ReviewManagerFactory.create(context)
    // The request completes asynchronously; a failed request or a null result shows nothing and
    // reports no error.
    manager.requestReviewFlow().addOnCompleteListener { request ->
        if (request.isSuccessful) {
            request.result?.let { manager.launchReviewFlow(activity, it) }
        }
    }
}

@JvmName("startReviewFlowFrom")
fun Context.startReviewFlow(activity: Activity) = startReviewFlow(this, activity)

/**
 * Opens the app's page in the Play Store app, or in the browser when there is no store app.
 */
fun launchPlayStore(context: Context, packageName: String) {
    try {
        // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context, such as the
        // application.
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    } catch (e: ActivityNotFoundException) {
        // Reached when no installed app handles market: links; the same page then opens over
        // https.
        openUrlInBrowser(context, "https://play.google.com/store/apps/details?id=$packageName")
    }
}

@JvmName("launchPlayStoreFrom")
fun Context.launchPlayStore(packageName: String) = launchPlayStore(this, packageName)

fun openUrlInBrowser(context: Context?, url: String) {
    // A null context does nothing. Unlike launchPlayStore, ActivityNotFoundException is not caught
    // here and reaches the caller.
    context?.startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}

fun openFacebookPage(context: Context) =
    openUrlInBrowser(context, context.getString(R.string.facebook_page_url))

@JvmName("openFacebookPageFrom")
fun Context.openFacebookPage() = openFacebookPage(this)

fun Context.showAllDeveloperApps() =
    openUrlInBrowser(this, getString(R.string.developer_apps_url))

/**
 * The billing period of a subscription in words: "P1M" is "month", "P3M" "3 months".
 */
fun iso8601PeriodToString(period: String): String {
    // Only a single number with a single unit matches; anything else, such as "P1Y6M" or "PT1H",
    // is returned unchanged.
    val match = Regex("P(\\d+)([DWMY])").matchEntire(period) ?: return period
    val number = match.groupValues[1].toInt()
    val unit = when (match.groupValues[2]) {
        "D" -> "day"
        "W" -> "week"
        "M" -> "month"
        else -> "year"
    }
    // "P1W" gives "week", "P6M" gives "6 months", and "P0D" gives "0 days".
    return if (number == 1) unit else "$number ${unit}s"
}

@JvmName("iso8601PeriodToStringOf")
fun String.iso8601PeriodToString(): String = iso8601PeriodToString(this)

fun TextView.justifyContent() {
    // justificationMode exists only from API 26 (O); older devices keep the default alignment.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
    }
}

/**
 * The flag applies to this activity's window only, and it stays set until it is cleared or the
 * window goes away.
 */
fun keepScreenAwake(activity: Activity, on: Boolean) {
    if (on) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    } else {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}

@JvmName("keepScreenAwakeOf")
fun Activity.keepScreenAwake(on: Boolean) = keepScreenAwake(this, on)

fun String.isMailtoURL(): Boolean = startsWith("mailto:", ignoreCase = true)

fun String.toURL(): URL? =
    try {
        // A malformed string gives null instead of an exception.
        URL(this)
    } catch (e: MalformedURLException) {
        null
    }
