// Stand-in for LibVLC (org.videolan.libvlc): no native VLC here; the instance only stands for the
// library the players and media are made from.
package org.videolan.libvlc;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.List;

public class LibVLC {

    public LibVLC(@Nullable Context context, @Nullable List<String> options) {
    }

    public void release() {
    }
}
