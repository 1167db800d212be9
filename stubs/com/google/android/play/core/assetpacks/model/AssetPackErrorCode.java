// Stand-in for Play Asset Delivery (com.google.android.play.core.assetpacks.model): the error codes an asset pack state reports.
package com.google.android.play.core.assetpacks.model;

public final class AssetPackErrorCode {
    public static final int NO_ERROR = 0;
    public static final int PACK_UNAVAILABLE = -2;

    private AssetPackErrorCode() {
    }
}
