// Stand-in for Play Asset Delivery (com.google.android.play.core.assetpacks): receives pack state updates on the main thread.
package com.google.android.play.core.assetpacks;

import androidx.annotation.NonNull;

public interface AssetPackStateUpdateListener {
    void onStateUpdate(@NonNull AssetPackState state);
}
