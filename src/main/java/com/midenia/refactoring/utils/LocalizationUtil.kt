package com.midenia.refactoring.utils

import android.content.Context
import com.yariksoffice.lingver.Lingver
import java.util.Locale

/**
 * The app language ("en" or "nl"), kept in its own preferences so it can be read before Lingver
 * is set up.
 */
object LocalizationUtil {

    private const val preferencesName = "localization"
    private const val languageKey = "language"
    private const val english = "en"
    private const val dutch = "nl"

    fun currentLanguage(context: Context?): String {
        val default = if (Locale.getDefault().language == dutch) dutch else english
        return context?.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
            ?.getString(languageKey, default) ?: default
    }

    fun setLanguage(context: Context, language: String) {
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
            .edit().putString(languageKey, language).apply()
    }

    fun applyLanguage(context: Context, language: String = currentLanguage(context)) {
        Lingver.getInstance().setLocale(context, language)
    }
}
