// Stand-in for LibVLC (org.videolan.libvlc): a media to play. Frames are never decoded: the length and
// picture size are read with MediaMetadataRetriever where it can (else 10 s and 1280x720), a path that
// is not a readable file makes the player report EncounteredError, and the option ":start-time=<s>"
// sets where playback starts.
package org.videolan.libvlc;

import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;

import androidx.annotation.NonNull;

import java.io.File;

public class Media {

    static final long DEFAULT_LENGTH_MS = 10_000;
    static final int DEFAULT_WIDTH = 1280;
    static final int DEFAULT_HEIGHT = 720;

    private final String description;
    final boolean readable;
    final long length;
    final VideoTrack videoTrack;
    long startTimeMs;

    /**
     * The libVLC argument is ignored, and a descriptor always counts as readable, so a player
     * never reports EncounteredError for this media, whatever the descriptor holds.
     */
    public Media(@NonNull LibVLC libVLC, @NonNull AssetFileDescriptor afd) {
        this.description = "fd:" + afd.getStartOffset() + "+" + afd.getLength();
        this.readable = true;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        boolean opened;
        try {
            retriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            opened = true;
        } catch (RuntimeException e) {
            opened = false;
        }
        this.length = opened ? length(retriever) : DEFAULT_LENGTH_MS;
        this.videoTrack = opened ? videoTrack(retriever) : new VideoTrack(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        release(retriever);
    }

    /**
     * Readability is checked once, here, with File; unlike VLC, nothing is opened when playback
     * starts, so a file that changes later has no effect on the outcome.
     */
    public Media(@NonNull LibVLC libVLC, @NonNull String path) {
        this.description = path;
        File file = new File(path);
        this.readable = file.isFile() && file.canRead();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        boolean opened = false;
        if (readable) {
            try {
                retriever.setDataSource(path);
                opened = true;
            } catch (RuntimeException e) {
                opened = false;
            }
        }
        this.length = opened ? length(retriever) : DEFAULT_LENGTH_MS;
        this.videoTrack = opened ? videoTrack(retriever) : new VideoTrack(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        release(retriever);
    }

    /** Only ":start-time=<seconds>" has an effect. */
    public void addOption(@NonNull String option) {
        String prefix = ":start-time=";
        if (option.startsWith(prefix)) {
            try {
                startTimeMs = (long) (Float.parseFloat(option.substring(prefix.length())) * 1000);
            } catch (NumberFormatException ignored) {
                startTimeMs = 0;
            }
        }
    }

    /** The player keeps its own hold on a media set on it; nothing else is held here. */
    public void release() {
    }

    private static long length(MediaMetadataRetriever retriever) {
        Long value = number(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
        return value != null && value > 0 ? value : DEFAULT_LENGTH_MS;
    }

    private static VideoTrack videoTrack(MediaMetadataRetriever retriever) {
        Long width = number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        Long height = number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        if (width == null || height == null || width <= 0 || height <= 0) {
            return new VideoTrack(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        }
        return new VideoTrack(width.intValue(), height.intValue());
    }

    private static Long number(MediaMetadataRetriever retriever, int key) {
        try {
            String value = retriever.extractMetadata(key);
            return value == null ? null : Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }

    @Override
    public String toString() {
        return description;
    }

    public static class VideoTrack {
        public final int width;
        public final int height;

        VideoTrack(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
