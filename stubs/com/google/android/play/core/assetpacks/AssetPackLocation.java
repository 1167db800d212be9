// Stand-in for Play Asset Delivery (com.google.android.play.core.assetpacks): where a downloaded pack lives on disk.
package com.google.android.play.core.assetpacks;

import androidx.annotation.Nullable;

public abstract class AssetPackLocation {

    /** The pack's folder. */
    @Nullable
    public abstract String path();

    /** The pack's assets folder, `path()/assets`. */
    @Nullable
    public abstract String assetsPath();

    static AssetPackLocation create(final String path, final String assetsPath) {
        return new AssetPackLocation() {
            @Override
            public String path() {
                return path;
            }

            @Override
            public String assetsPath() {
                return assetsPath;
            }
        };
    }
}
