// Stand-in for Fresco (com.facebook.drawee.backends.pipeline): there is no image pipeline; the stand-in
// SimpleDraweeView decodes its images itself, so initializing only records that it happened.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import androidx.annotation.NonNull;

public final class Fresco {

    private static boolean initialized;

    private Fresco() {
    }

    public static void initialize(@NonNull Context context) {
        initialized = true;
    }

    public static boolean hasBeenInitialized() {
        return initialized;
    }
}
