// Stand-in for Firebase Analytics (com.google.firebase.analytics): nothing is sent anywhere; logged
// events are kept in memory, per application, and can be read with getLoggedEvents.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private final Context applicationContext;
    private final List<LoggedEvent> loggedEvents = Collections.synchronizedList(new ArrayList<LoggedEvent>());

    private FirebaseAnalytics(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    @NonNull
    public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
        Context applicationContext = context.getApplicationContext();
        // Unlike Firebase, which keeps one instance for the whole process, this stub replaces the
        // held instance, and its logged events with it, whenever the application context differs.
        if (instance == null || instance.applicationContext != applicationContext) {
            instance = new FirebaseAnalytics(applicationContext);
        }
        return instance;
    }

    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        // Any name is stored as given, with no check against the naming rules that Firebase
        // Analytics enforces on event names.
        loggedEvents.add(new LoggedEvent(name, params == null ? null : new Bundle(params)));
    }

    /** The events logged so far, oldest first. */
    @NonNull
    public List<LoggedEvent> getLoggedEvents() {
        synchronized (loggedEvents) {
            return new ArrayList<>(loggedEvents);
        }
    }

    public static final class LoggedEvent {
        @NonNull
        public final String name;
        @Nullable
        public final Bundle params;

        LoggedEvent(@NonNull String name, @Nullable Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public static class Event {
        public static final String PURCHASE = "purchase";
        public static final String SCREEN_VIEW = "screen_view";

        protected Event() {
        }
    }

    public static class Param {
        public static final String AFFILIATION = "affiliation";
        public static final String CURRENCY = "currency";
        public static final String ITEMS = "items";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String PRICE = "price";
        public static final String SCREEN_CLASS = "screen_class";
        public static final String SCREEN_NAME = "screen_name";
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String VALUE = "value";

        protected Param() {
        }
    }
}
