/*
 * Static helpers for the soft keyboard and for network checks. hideKeyboard walks the context's
 * wrapper chain to its activity and hides the keyboard for the focused view, or for the window's
 * decor view when nothing has focus. isNetworkAvailable reports whether the active network is
 * connected.
 */
package com.midenia.theorytest.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class AndroidUtils {

    private AndroidUtils() {
    }

    /**
     * Hides the soft keyboard of the activity the context belongs to.
     */
    public static void hideKeyboard(Context context) {
        Activity activity = findActivity(context);
        // A context with no activity anywhere in its wrapper chain makes this a no-op.
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No context, no manager or no active network all count as offline.
        return info != null && info.isConnected();
    }

    private static Activity findActivity(Context context) {
        // Stops at the first base context that is not a wrapper, returning null if no activity was
        // met on the way.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
