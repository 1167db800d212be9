// Stand-in for LibVLC (org.videolan.libvlc): a player that decodes and draws nothing. Its time runs
// on SystemClock.uptimeMillis (so Robolectric's clock drives it) from the media's start time to its
// length, and it sends Playing, Paused, Stopped, EndReached and EncounteredError events on the main
// thread, as VLC does.
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.videolan.libvlc.util.VLCVideoLayout;

public class MediaPlayer {

    public static class Event {
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;

        public final int type;

        protected Event(int type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    /** The player states VLC reports. */
    private static final int STATE_NOTHING_SPECIAL = 0;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOPPED = 5;
    private static final int STATE_ENDED = 6;
    private static final int STATE_ERROR = 7;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable endReached = new Runnable() {
        @Override
        public void run() {
            if (media == null || !playing) {
                return;
            }
            timeAtAnchor = media.length;
            playing = false;
            state = STATE_ENDED;
            dispatch(Event.EndReached);
        }
    };

    @Nullable
    private Media media;
    @Nullable
    private EventListener listener;
    private boolean playing;
    private int state = STATE_NOTHING_SPECIAL;
    /** Media time at anchorUptime; while playing, time runs on from there with the clock. */
    private long timeAtAnchor;
    private long anchorUptime;
    private int volume = 100;

    public MediaPlayer(@NonNull LibVLC libVLC) {
    }

    public void setEventListener(@Nullable EventListener listener) {
        this.listener = listener;
    }

    public void attachViews(@NonNull VLCVideoLayout surfaceFrame, @Nullable Object dm, boolean subtitles, boolean textureView) {
    }

    public void detachViews() {
    }

    @Nullable
    public Media getMedia() {
        return media;
    }

    public void setMedia(@Nullable Media media) {
        cancelEnd();
        playing = false;
        this.media = media;
        timeAtAnchor = media == null ? 0 : media.startTimeMs;
        state = STATE_NOTHING_SPECIAL;
    }

    public boolean hasMedia() {
        return media != null;
    }

    public void play(@NonNull Media media) {
        setMedia(media);
        play();
    }

    public void play() {
        if (media == null || playing) {
            return;
        }
        if (!media.readable) {
            state = STATE_ERROR;
            dispatch(Event.EncounteredError);
            return;
        }
        if (state == STATE_ENDED || state == STATE_STOPPED) {
            timeAtAnchor = media.startTimeMs;
        }
        playing = true;
        // The player goes straight to Playing; VLC first passes through its Opening and Buffering
        // states and events.
        state = STATE_PLAYING;
        anchorUptime = SystemClock.uptimeMillis();
        scheduleEnd();
        dispatch(Event.Playing);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        timeAtAnchor = getTime();
        playing = false;
        cancelEnd();
        state = STATE_PAUSED;
        dispatch(Event.Paused);
    }

    public void stop() {
        if (media == null) {
            return;
        }
        cancelEnd();
        playing = false;
        timeAtAnchor = 0;
        state = STATE_STOPPED;
        dispatch(Event.Stopped);
    }

    public void release() {
        cancelEnd();
        playing = false;
        listener = null;
        media = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getPlayerState() {
        return state;
    }

    /** Current time in ms. */
    public long getTime() {
        if (media == null) {
            // Without media this gives 0, while libvlc reports -1 for the time when there is no
            // media.
            return 0;
        }
        if (!playing) {
            return timeAtAnchor;
        }
        return Math.min(media.length, timeAtAnchor + SystemClock.uptimeMillis() - anchorUptime);
    }

    public void setTime(long time) {
        if (media == null) {
            return;
        }
        timeAtAnchor = Math.max(0, Math.min(media.length, time));
        anchorUptime = SystemClock.uptimeMillis();
        if (playing) {
            scheduleEnd();
        }
    }

    /** Length of the media in ms, 0 without media. */
    public long getLength() {
        return media == null ? 0 : media.length;
    }

    public float getPosition() {
        // Without media this gives 0, where libvlc reports -1 for the position.
        return media == null ? 0f : (float) getTime() / media.length;
    }

    public void setPosition(float position) {
        if (media != null) {
            setTime((long) (position * media.length));
        }
    }

    public int getVolume() {
        return volume;
    }

    /**
     * The value is only stored and 0 is always returned; VLC returns -1 when it cannot set the
     * volume.
     */
    public int setVolume(int volume) {
        this.volume = volume;
        return 0;
    }

    @NonNull
    public Media.VideoTrack getCurrentVideoTrack() {
        // Without media this gives a default 1280x720 track, while VLC gives null when there is no
        // media or no video track.
        return media == null ? new Media.VideoTrack(Media.DEFAULT_WIDTH, Media.DEFAULT_HEIGHT) : media.videoTrack;
    }

    private void scheduleEnd() {
        cancelEnd();
        mainHandler.postDelayed(endReached, Math.max(0, media.length - timeAtAnchor));
    }

    private void cancelEnd() {
        mainHandler.removeCallbacks(endReached);
    }

    private void dispatch(final int type) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventListener current = listener;
                if (current != null) {
                    current.onEvent(new Event(type));
                }
            }
        });
    }
}
