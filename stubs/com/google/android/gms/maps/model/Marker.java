// Stand-in for Google Maps (com.google.android.gms.maps.model): a marker on the map.
package com.google.android.gms.maps.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Immutable here; real markers can be moved and restyled.
 */
public final class Marker {

    private final LatLng position;
    private final BitmapDescriptor icon;

    public Marker(@NonNull LatLng position, @Nullable BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    @NonNull
    public LatLng getPosition() {
        return position;
    }

    @Nullable
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
