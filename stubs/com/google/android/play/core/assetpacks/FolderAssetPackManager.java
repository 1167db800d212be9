// Stand-in for Play Asset Delivery (com.google.android.play.core.assetpacks): no Play store here. Packs
// are looked up in a local folder: the system property "assetpacks.dir" names it, else
// <filesDir>/assetpacks. Pack <name> is the folder <dir>/<name>, its assets <dir>/<name>/assets.
// fetch answers at once with PENDING states; then, on the main thread and after the listeners the
// caller attaches to the returned task, each pack becomes COMPLETED (its folder exists: it counts as
// downloaded from then on, kept in shared preferences) or FAILED (PACK_UNAVAILABLE) and registered
// listeners hear it. getPackLocation is non-null only for downloaded packs whose folder exists.
package com.google.android.play.core.assetpacks;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.assetpacks.model.AssetPackErrorCode;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements only part of the real manager: no cancel, removePack, unregisterListener or
 * getPackLocations.
 */
final class FolderAssetPackManager implements AssetPackManager {

    static final String PACKS_DIR_PROPERTY = "assetpacks.dir";

    private static final String PREFERENCES_NAME = "assetpacks_standin";

    private final Context context;
    private final SharedPreferences preferences;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AssetPackStateUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, AssetPackState> states = new HashMap<>();

    FolderAssetPackManager(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private File packsDir() {
        String dir = System.getProperty(PACKS_DIR_PROPERTY);
        if (dir != null && !dir.isEmpty()) {
            return new File(dir);
        }
        return new File(context.getFilesDir(), "assetpacks");
    }

    private File packDir(String packName) {
        return new File(packsDir(), packName);
    }

    private boolean isDownloaded(String packName) {
        return preferences.getBoolean(packName, false) && packDir(packName).isDirectory();
    }

    private static long size(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    @Nullable
    @Override
    public AssetPackLocation getPackLocation(@NonNull String packName) {
        if (!isDownloaded(packName)) {
            return null;
        }
        File dir = packDir(packName);
        return AssetPackLocation.create(dir.getPath(), new File(dir, "assets").getPath());
    }

    private synchronized AssetPackState currentState(String packName) {
        AssetPackState state = states.get(packName);
        if (state != null) {
            return state;
        }
        long size = size(packDir(packName));
        if (isDownloaded(packName)) {
            return AssetPackState.create(packName, AssetPackStatus.COMPLETED, AssetPackErrorCode.NO_ERROR, size, size);
        }
        return AssetPackState.create(packName, AssetPackStatus.NOT_INSTALLED, AssetPackErrorCode.NO_ERROR, 0, size);
    }

    @NonNull
    @Override
    public Task<AssetPackStates> getPackStates(@NonNull List<String> packNames) {
        Map<String, AssetPackState> result = new HashMap<>();
        for (String name : packNames) {
            result.put(name, currentState(name));
        }
        return Tasks.forResult(AssetPackStates.create(result));
    }

    @NonNull
    @Override
    public Task<AssetPackStates> fetch(@NonNull final List<String> packNames) {
        Map<String, AssetPackState> result = new HashMap<>();
        synchronized (this) {
            for (String name : packNames) {
                AssetPackState state = currentState(name);
                if (state.status() != AssetPackStatus.COMPLETED) {
                    state = AssetPackState.create(name, AssetPackStatus.PENDING, AssetPackErrorCode.NO_ERROR, 0, size(packDir(name)));
                    states.put(name, state);
                }
                result.put(name, state);
            }
        }
        Task<AssetPackStates> task = Tasks.forResult(AssetPackStates.create(result));
        // Posted twice so the outcome follows the listeners the caller adds to the task just returned.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finishFetch(packNames);
                    }
                });
            }
        });
        return task;
    }

    private void finishFetch(List<String> packNames) {
        for (String name : packNames) {
            File dir = packDir(name);
            AssetPackState state;
            if (dir.isDirectory()) {
                preferences.edit().putBoolean(name, true).apply();
                long size = size(dir);
                // Jumps straight from PENDING to COMPLETED, with no DOWNLOADING or TRANSFERRING
                // updates as real downloads report.
                state = AssetPackState.create(name, AssetPackStatus.COMPLETED, AssetPackErrorCode.NO_ERROR, size, size);
            } else {
                state = AssetPackState.create(name, AssetPackStatus.FAILED, AssetPackErrorCode.PACK_UNAVAILABLE, 0, 0);
            }
            synchronized (this) {
                states.put(name, state);
            }
            for (AssetPackStateUpdateListener listener : listeners) {
                listener.onStateUpdate(state);
            }
        }
    }

    @Override
    public void registerListener(@NonNull AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    @NonNull
    @Override
    public Task<Integer> showCellularDataConfirmation(@NonNull Activity activity) {
        // Shows no dialog and answers RESULT_OK at once; the real call shows the user a
        // confirmation dialog for packs waiting for Wi-Fi.
        return Tasks.forResult(Activity.RESULT_OK);
    }
}
