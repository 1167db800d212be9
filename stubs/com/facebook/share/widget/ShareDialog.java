// Stand-in for the Facebook SDK share (com.facebook.share.widget): there is no Facebook app or site
// here. Link content counts as showable; showing it ends on the main thread with the registered
// callback's onCancel, unless a test has called setTestShareSucceeds(true), then with onSuccess.
package com.facebook.share.widget;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {

    private static volatile boolean testShareSucceeds;

    /** Test only: whether later shares succeed (true) or are cancelled (false, the default). */
    public static void setTestShareSucceeds(boolean succeeds) {
        testShareSucceeds = succeeds;
    }

    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(@NonNull Fragment fragment) {
    }

    public static boolean canShow(@NonNull Class<? extends ShareContent> contentType) {
        return ShareLinkContent.class.isAssignableFrom(contentType);
    }

    public void registerCallback(@Nullable CallbackManager callbackManager, @Nullable FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(@NonNull ShareContent content) {
        final FacebookCallback<Sharer.Result> current = callback;
        if (current == null) {
            return;
        }
        final boolean succeeds = testShareSucceeds;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (succeeds) {
                    current.onSuccess(new Sharer.Result(null));
                } else {
                    current.onCancel();
                }
            }
        });
    }
}
