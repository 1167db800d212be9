// Stand-in for Play Asset Delivery (com.google.android.play.core.assetpacks): hands out the asset pack manager.
package com.google.android.play.core.assetpacks;

import android.content.Context;

import androidx.annotation.NonNull;

public final class AssetPackManagerFactory {

    private AssetPackManagerFactory() {
    }

    @NonNull
    public static AssetPackManager getInstance(@NonNull Context context) {
        return new FolderAssetPackManager(context.getApplicationContext());
    }
}
