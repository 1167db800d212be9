// Stand-in for Google Maps (com.google.android.gms.maps.model): makes marker images.
package com.google.android.gms.maps.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    @NonNull
    public static BitmapDescriptor fromResource(@DrawableRes int resourceId) {
        // Stores the id; loads no image.
        return new BitmapDescriptor(resourceId);
    }
}
