/*
 * Loads the schools asset into School objects once per process and serves them as one shared
 * read-only list. instance builds the single manager on first use, and its constructor runs load,
 * which reads the whole file through readAll, parses it as a JSON array and maps each object to a
 * School. Any read or parse failure is rethrown as IllegalStateException from that first instance
 * call.
 */
package com.midenia.theorytest.camrider;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The driving schools shipped with the app in assets/schools.json: a JSON array of objects with
 * provider, office, address, phone, email, website, latitude, longitude and logo (a drawable
 * name).
 */
public class SchoolsManager {

    private static final String SCHOOLS_FILE = "schools.json";

    /**
     * Stays null if the constructor throws, so a later instance call tries the load again.
     */
    private static SchoolsManager instance;

    private final List<School> schools;

    private SchoolsManager(Context context) {
        // Read-only wrapper, so no caller can change the list that every other caller shares.
        schools = Collections.unmodifiableList(load(context));
    }

    /**
     * Synchronized so two threads racing on the first call cannot build two managers; the context
     * passed on later calls is ignored.
     */
    public static synchronized SchoolsManager instance(Context context) {
        if (instance == null) {
            // The context serves only the load; the manager does not keep it.
            instance = new SchoolsManager(context.getApplicationContext());
        }
        return instance;
    }

    public List<School> getSchools() {
        return schools;
    }

    private static List<School> load(Context context) {
        List<School> result = new ArrayList<>();
        // try-with-resources closes the asset stream whether parsing succeeds or throws.
        try (InputStream input = context.getAssets().open(SCHOOLS_FILE)) {
            byte[] bytes = readAll(input);
            JSONArray array = new JSONArray(new String(bytes, StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // A missing or unknown logo name makes getIdentifier return 0, which the views
                // treat as no logo.
                int logo = context.getResources().getIdentifier(
                        item.optString("logo"), "drawable", context.getPackageName());
                // provider, latitude and longitude use get methods, which throw JSONException when
                // the key is absent or of the wrong type; the other fields use optString, which
                // does not throw for a missing key.
                result.add(new School(
                        item.getString("provider"),
                        item.optString("office"),
                        item.optString("address"),
                        item.optString("phone"),
                        item.optString("email"),
                        item.optString("website"),
                        item.getDouble("latitude"),
                        item.getDouble("longitude"),
                        logo));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read " + SCHOOLS_FILE, e);
        }
        return result;
    }

    private static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        // Copies only the bytes each read returned: a 10000-byte file arrives as 4096, 4096 and
        // 1808 bytes, then read returns -1 and the loop ends.
        while ((read = input.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
