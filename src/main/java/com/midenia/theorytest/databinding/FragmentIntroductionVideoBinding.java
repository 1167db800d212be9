/*
 * Binds the fragment_introduction_video layout: a RelativeLayout root containing a libVLC
 * VLCVideoLayout, a SeekView, a play/pause control with its image, and a cancel image with a
 * surrounding area. inflate creates the tree and passes it to bind. bind resolves the six children
 * in order and throws on the first one it cannot find. The binding only holds view references, and
 * no playback state.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.hpt.intro.SeekView;
import com.midenia.theorytest.R;

import org.videolan.libvlc.util.VLCVideoLayout;

public final class FragmentIntroductionVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as LinearLayout, so image members are reached through imgPausePlay rather than this
   * field.
   */
  @NonNull
  public final LinearLayout btnPlayPause;

  @NonNull
  public final ImageView cancel;

  /**
   * A LinearLayout found under its own id, separate from the cancel ImageView.
   */
  @NonNull
  public final LinearLayout cancelArea;

  @NonNull
  public final ImageView imgPausePlay;

  /**
   * The libVLC video layout the player output is shown in; it must exist under player_view or bind
   * throws.
   */
  @NonNull
  public final VLCVideoLayout playerView;

  @NonNull
  public final SeekView seekBar;

  private FragmentIntroductionVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnPlayPause, @NonNull ImageView cancel,
      @NonNull LinearLayout cancelArea, @NonNull ImageView imgPausePlay,
      @NonNull VLCVideoLayout playerView, @NonNull SeekView seekBar) {
    this.rootView = rootView;
    this.btnPlayPause = btnPlayPause;
    this.cancel = cancel;
    this.cancelArea = cancelArea;
    this.imgPausePlay = imgPausePlay;
    this.playerView = playerView;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroductionVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroductionVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here; addView below does so only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_introduction_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroductionVideoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first gap, and id keeps that child's id for the message. For example,
    // with cancel_area absent, btn_play_pause and cancel have been found, and img_pause_play,
    // player_view and seek_bar are never searched.
    missingId: {
      id = R.id.btn_play_pause;
      LinearLayout btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancel_area;
      LinearLayout cancelArea = ViewBindings.findChildViewById(rootView, id);
      if (cancelArea == null) {
        break missingId;
      }

      id = R.id.img_pause_play;
      ImageView imgPausePlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPausePlay == null) {
        break missingId;
      }

      id = R.id.player_view;
      VLCVideoLayout playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekView seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only after all six children resolved, so a root of
      // another type fails here with a ClassCastException.
      return new FragmentIntroductionVideoBinding((RelativeLayout) rootView, btnPlayPause, cancel,
          cancelArea, imgPausePlay, playerView, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
