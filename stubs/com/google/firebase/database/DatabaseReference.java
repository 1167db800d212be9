// Stand-in for Firebase Realtime Database (com.google.firebase.database): a path in the in-memory database.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    @NonNull
    public DatabaseReference child(@NonNull String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new DatabaseReference(database, path.isEmpty() ? child : path + "/" + child);
    }

    /** The last part of the path; null at the root. */
    @Nullable
    public String getKey() {
        if (path.isEmpty()) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Stores value at this path; a null value removes it. */
    @NonNull
    public Task<Void> setValue(@Nullable Object value) {
        if (value == null) {
            database.values.remove(path);
        } else {
            database.values.put(path, value);
        }
        return Tasks.forResult(null);
    }

    /** The value last stored at exactly this path, or null. */
    @Nullable
    public Object getStoredValue() {
        return database.values.get(path);
    }

    @Override
    public String toString() {
        return "/" + path;
    }
}
