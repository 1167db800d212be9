// Stand-in for the Facebook SDK share (com.facebook.share.model): a link to share.
package com.facebook.share.model;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ShareLinkContent extends ShareContent {

    private final Uri contentUrl;

    private ShareLinkContent(Uri contentUrl) {
        this.contentUrl = contentUrl;
    }

    @Nullable
    public Uri getContentUrl() {
        return contentUrl;
    }

    public static final class Builder {
        private Uri contentUrl;

        @NonNull
        public Builder setContentUrl(@Nullable Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        @NonNull
        public ShareLinkContent build() {
            return new ShareLinkContent(contentUrl);
        }
    }
}
