// Stand-in for Google Maps (com.google.android.gms.maps): a camera move; here it only records its target.
package com.google.android.gms.maps;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    @Nullable
    public final LatLngBounds bounds;
    public final int padding;

    CameraUpdate(@Nullable LatLngBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }
}
