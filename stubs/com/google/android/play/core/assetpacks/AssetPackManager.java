// Stand-in for Play Asset Delivery (com.google.android.play.core.assetpacks): the asset pack manager.
package com.google.android.play.core.assetpacks;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

import java.util.List;

public interface AssetPackManager {

    /** The location of a downloaded pack, or null when the pack is not on the device. */
    @Nullable
    AssetPackLocation getPackLocation(@NonNull String packName);

    @NonNull
    Task<AssetPackStates> fetch(@NonNull List<String> packNames);

    @NonNull
    Task<AssetPackStates> getPackStates(@NonNull List<String> packNames);

    void registerListener(@NonNull AssetPackStateUpdateListener listener);

    @NonNull
    Task<Integer> showCellularDataConfirmation(@NonNull Activity activity);
}
