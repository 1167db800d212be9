// Stand-in for the Facebook SDK (com.facebook): routes activity results to login/share callbacks. No
// Facebook activity is ever started here, so no result is ever one of its own.
package com.facebook;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

    class Factory {
        @NonNull
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
                    return false;
                }
            };
        }
    }
}
