// Stand-in for Play In-App Review (com.google.android.play.core.review): no Play store here, so the
// review flow shows nothing; requestReviewFlow succeeds with a token and launchReviewFlow completes at
// once, as the real flow does when Play decides not to show the dialog. Launches are counted per
// application, so a test can see that the flow was started (getTestLaunchCount).
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.WeakHashMap;

public final class ReviewManagerFactory {

    private static final Map<Context, Integer> launches = new WeakHashMap<>();

    private ReviewManagerFactory() {
    }

    public static synchronized int getTestLaunchCount(@NonNull Context context) {
        Integer count = launches.get(context.getApplicationContext());
        return count == null ? 0 : count;
    }

    @NonNull
    public static ReviewManager create(@NonNull Context context) {
        final Context application = context.getApplicationContext();
        return new ReviewManager() {
            @NonNull
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return Tasks.<ReviewInfo>forResult(new ReviewInfo() {
                });
            }

            @NonNull
            @Override
            public Task<Void> launchReviewFlow(@NonNull Activity activity, @NonNull ReviewInfo reviewInfo) {
                synchronized (ReviewManagerFactory.class) {
                    Integer count = launches.get(application);
                    launches.put(application, count == null ? 1 : count + 1);
                }
                return Tasks.forResult(null);
            }
        };
    }
}
