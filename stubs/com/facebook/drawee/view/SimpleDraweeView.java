// Stand-in for Fresco (com.facebook.drawee.view): an ImageView that shows the image of a URI when it
// can decode it itself with BitmapFactory: file paths, "file://", "asset:///<path in assets>",
// "res:///<id>", "android.resource://" and "content://" URIs. Network URIs show nothing.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(@NonNull Context context) {
        super(context);
    }

    public SimpleDraweeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        // Decodes at once on the calling thread at full size, unlike Fresco, which loads images
        // asynchronously off the main thread.
        setImageBitmap(uri == null ? null : decode(uri));
    }

    public void setImageURI(@Nullable String uriString) {
        setImageURI(uriString == null ? null : Uri.parse(uriString));
    }

    public void setActualImageResource(@DrawableRes int resourceId) {
        setImageResource(resourceId);
    }

    @Nullable
    private Bitmap decode(@NonNull Uri uri) {
        String scheme = uri.getScheme();
        try {
            if (scheme == null || "file".equals(scheme)) {
                return BitmapFactory.decodeFile(uri.getPath());
            }
            if ("asset".equals(scheme)) {
                String path = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/+", "");
                try (InputStream in = getContext().getAssets().open(path)) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            if ("res".equals(scheme)) {
                String id = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/+", "");
                return BitmapFactory.decodeResource(getResources(), Integer.parseInt(id));
            }
            if ("content".equals(scheme) || "android.resource".equals(scheme)) {
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    return in == null ? null : BitmapFactory.decodeStream(in);
                }
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return null;
    }
}
