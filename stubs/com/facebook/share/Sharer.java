// Stand-in for the Facebook SDK share (com.facebook.share): the result of a share.
package com.facebook.share;

import androidx.annotation.Nullable;

public interface Sharer {

    final class Result {
        private final String postId;

        public Result(@Nullable String postId) {
            this.postId = postId;
        }

        @Nullable
        public String getPostId() {
            return postId;
        }
    }
}
