package com.midenia.hpt.ui;

/**
 * What the result overlays need from the screen playing the clip.
 */
public interface VideoViewWrapper {
    int getCurrentPosition();

    int getContainerHeight();

    int getContainerWidth();

    boolean isPlaying();
}
