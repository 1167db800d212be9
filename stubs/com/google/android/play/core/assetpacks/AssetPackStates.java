// Stand-in for Play Asset Delivery (com.google.android.play.core.assetpacks): the states of the packs a
// fetch or state query asked about, keyed by pack name.
package com.google.android.play.core.assetpacks;

import androidx.annotation.NonNull;

import java.util.Map;

public abstract class AssetPackStates {

    public abstract long totalBytes();

    @NonNull
    public abstract Map<String, AssetPackState> packStates();

    static AssetPackStates create(final Map<String, AssetPackState> states) {
        return new AssetPackStates() {
            @Override
            public long totalBytes() {
                long total = 0;
                for (AssetPackState state : states.values()) {
                    total += state.totalBytesToDownload();
                }
                return total;
            }

            @NonNull
            @Override
            public Map<String, AssetPackState> packStates() {
                return states;
            }
        };
    }
}
