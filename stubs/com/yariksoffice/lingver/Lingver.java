// Replacement for Lingver (com.yariksoffice.lingver): keeps the app's chosen language in shared
// preferences and applies it as the locale of the application's and each new activity's resources.
package com.yariksoffice.lingver;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Locale;

public final class Lingver {

    private static final String PREFERENCES_NAME = "lingver_preferences";
    private static final String LANGUAGE_KEY = "language_key";

    private static Lingver instance;

    private final SharedPreferences preferences;

    private Lingver(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores language as the app language and applies it to application now, to every activity
     * created later and again after each configuration change.
     */
    @NonNull
    public static Lingver init(@NonNull final Application application, @NonNull String language) {
        final Lingver lingver = new Lingver(application);
        instance = lingver;
        // The given language is stored and applied on every init, replacing any language stored
        // before; Lingver takes this argument as a default that is used only while no language is
        // stored.
        lingver.setLocale(application, language);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
                applyLocale(activity, lingver.getLocale());
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(@NonNull Configuration newConfig) {
                applyLocale(application, lingver.getLocale());
            }

            @Override
            public void onLowMemory() {
            }
        });
        return lingver;
    }

    @NonNull
    public static Lingver getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Lingver should be initialized first");
        }
        return instance;
    }

    /** Stores language and applies it to context and to the application context. */
    public void setLocale(@NonNull Context context, @NonNull String language) {
        preferences.edit().putString(LANGUAGE_KEY, language).apply();
        Locale locale = new Locale(language);
        applyLocale(context, locale);
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null && applicationContext != context) {
            applyLocale(applicationContext, locale);
        }
    }

    @NonNull
    public Locale getLocale() {
        return new Locale(getLanguage());
    }

    @NonNull
    public String getLanguage() {
        String language = preferences.getString(LANGUAGE_KEY, null);
        return language != null ? language : Locale.getDefault().getLanguage();
    }

    @SuppressWarnings("deprecation")
    private static void applyLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        if (locale.equals(configuration.locale)) {
            return;
        }
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
