// Stand-in for Google Maps (com.google.android.gms.maps.model): what a marker to add looks like.
package com.google.android.gms.maps.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Only position and icon; real options also hold title and more.
 */
public final class MarkerOptions {

    private LatLng position;
    private BitmapDescriptor icon;

    @NonNull
    public MarkerOptions position(@NonNull LatLng position) {
        this.position = position;
        return this;
    }

    @NonNull
    public MarkerOptions icon(@Nullable BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    @Nullable
    public LatLng getPosition() {
        return position;
    }

    @Nullable
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
