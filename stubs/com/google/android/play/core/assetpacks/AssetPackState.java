// Stand-in for Play Asset Delivery (com.google.android.play.core.assetpacks): the download state of one asset pack.
package com.google.android.play.core.assetpacks;

import androidx.annotation.NonNull;

/**
 * Only five values; the real state also reports transfer progress and update availability.
 */
public abstract class AssetPackState {

    @NonNull
    public abstract String name();

    public abstract int status();

    public abstract int errorCode();

    public abstract long bytesDownloaded();

    public abstract long totalBytesToDownload();

    static AssetPackState create(final String name, final int status, final int errorCode,
                                 final long bytesDownloaded, final long totalBytesToDownload) {
        return new AssetPackState() {
            @NonNull
            @Override
            public String name() {
                return name;
            }

            @Override
            public int status() {
                return status;
            }

            @Override
            public int errorCode() {
                return errorCode;
            }

            @Override
            public long bytesDownloaded() {
                return bytesDownloaded;
            }

            @Override
            public long totalBytesToDownload() {
                return totalBytesToDownload;
            }

            @Override
            public String toString() {
                return "AssetPackState{name=" + name + ", status=" + status + ", errorCode=" + errorCode
                        + ", bytesDownloaded=" + bytesDownloaded + ", totalBytesToDownload=" + totalBytesToDownload + "}";
            }
        };
    }
}
