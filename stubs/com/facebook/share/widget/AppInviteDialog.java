// Stand-in for the Facebook SDK share (com.facebook.share.widget): app invites were shut down by
// Facebook, so showing one does nothing.
package com.facebook.share.widget;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.facebook.share.model.AppInviteContent;

public final class AppInviteDialog {

    public AppInviteDialog(@NonNull Activity activity) {
    }

    public void show(@NonNull AppInviteContent content) {
    }
}
