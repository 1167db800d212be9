// Stand-in for the Facebook SDK share (com.facebook.share.model): an app invite (a service Facebook has shut down).
package com.facebook.share.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AppInviteContent {

    private final String applinkUrl;
    private final String previewImageUrl;

    private AppInviteContent(String applinkUrl, String previewImageUrl) {
        this.applinkUrl = applinkUrl;
        this.previewImageUrl = previewImageUrl;
    }

    @Nullable
    public String getApplinkUrl() {
        return applinkUrl;
    }

    @Nullable
    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public static final class Builder {
        private String applinkUrl;
        private String previewImageUrl;

        @NonNull
        public Builder setApplinkUrl(@Nullable String applinkUrl) {
            this.applinkUrl = applinkUrl;
            return this;
        }

        @NonNull
        public Builder setPreviewImageUrl(@Nullable String previewImageUrl) {
            this.previewImageUrl = previewImageUrl;
            return this;
        }

        @NonNull
        public AppInviteContent build() {
            return new AppInviteContent(applinkUrl, previewImageUrl);
        }
    }
}
