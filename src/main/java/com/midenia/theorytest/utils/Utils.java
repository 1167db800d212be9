/*
 * Static helpers that read colours and resource ids from the context's theme, change a text view's
 * text alpha, and store the chosen app theme by enum name. getColor and getResId resolve theme
 * attributes, following references. getTheme and setTheme share one private preferences file
 * through a single helper.
 */
package com.midenia.theorytest.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.core.content.ContextCompat;

import com.midenia.theorytest.app.AppTheme;

public final class Utils {

    private static final String THEME_PREFERENCES = "themePreferences";
    private static final String THEME_KEY = "appTheme";

    private Utils() {
    }

    /**
     * The colour the context's theme gives to attr.
     */
    public static int getColor(Context context, @AttrRes int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // An attribute that resolves to a literal colour returns it directly; one that points at a
        // colour resource is loaded through ContextCompat by its id.
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return ContextCompat.getColor(context, value.resourceId);
    }

    /**
     * The resource id (e.g. a drawable) the context's theme gives to attr.
     */
    public static int getResId(Context context, @AttrRes int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    public static void setImageResourceFromAttr(ImageView view, Context context, @AttrRes int attr) {
        view.setImageResource(getResId(context, attr));
    }

    /**
     * Sets the alpha (0..255) of the view's text colour.
     */
    public static void setTextViewAlpha(TextView view, int alpha) {
        int color = view.getCurrentTextColor();
        // Keeps the current RGB and replaces only the alpha; e.g. alpha 128 on opaque red gives
        // half-transparent red.
        view.setTextColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }

    /**
     * The stored theme; the light theme until another is chosen.
     */
    public static AppTheme getTheme(Context context) {
        String name = preferences(context).getString(THEME_KEY, AppTheme.LightTheme.name());
        try {
            return AppTheme.valueOf(name);
        } catch (IllegalArgumentException e) {
            return AppTheme.LightTheme;
        }
    }

    public static void setTheme(Context context, AppTheme theme) {
        preferences(context).edit().putString(THEME_KEY, theme.name()).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(THEME_PREFERENCES, Context.MODE_PRIVATE);
    }
}
