// Stand-in for Google Maps (com.google.android.gms.maps.model): the smallest box holding some points.
package com.google.android.gms.maps.model;

import androidx.annotation.NonNull;

public final class LatLngBounds {

    @NonNull
    public final LatLng southwest;
    @NonNull
    public final LatLng northeast;

    /**
     * Unchecked; the real constructor rejects south above north.
     */
    public LatLngBounds(@NonNull LatLng southwest, @NonNull LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY;
        private double east = Double.NEGATIVE_INFINITY;

        @NonNull
        public Builder include(@NonNull LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            // Plain min/max; the real builder may wrap across 180° longitude.
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }

        @NonNull
        public LatLngBounds build() {
            if (Double.isInfinite(south)) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
