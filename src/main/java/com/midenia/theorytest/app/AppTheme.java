/*
 * Maps each of the app's two themes to its style resource id, fixed per constant and returned by
 * getTheme for applying that style.
 */
package com.midenia.theorytest.app;

import com.midenia.theorytest.R;

public enum AppTheme {
    DarkTheme(R.style.AppTheme_Dark),
    LightTheme(R.style.AppTheme_Light);

    private final int theme;

    AppTheme(int theme) {
        this.theme = theme;
    }

    /**
     * The style resource of this theme.
     */
    public int getTheme() {
        return theme;
    }
}
