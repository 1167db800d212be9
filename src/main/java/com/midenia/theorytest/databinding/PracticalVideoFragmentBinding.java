/*
 * Binds the practical_video_fragment player screen: a VLCVideoLayout, a SeekView, a play/pause
 * control made of a LinearLayout with an ImageView, and a back control with its icon. The
 * RelativeLayout root is also exposed as videoContainer. bind finds the six children in order and
 * throws NullPointerException naming the first missing one. inflate builds the tree and delegates
 * to bind.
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

public final class PracticalVideoFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final ImageView backButtonIcon;

  @NonNull
  public final LinearLayout btnPlayPause;

  @NonNull
  public final ImageView imgPausePlay;

  /**
   * Typed as libVLC's VLCVideoLayout, so the view under player_view must be that class; this
   * binding only holds the reference and does nothing with playback.
   */
  @NonNull
  public final VLCVideoLayout playerView;

  @NonNull
  public final SeekView seekBar;

  /**
   * Same object as rootView and getRoot, filled from the bound root rather than found by id.
   */
  @NonNull
  public final RelativeLayout videoContainer;

  private PracticalVideoFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout backButton, @NonNull ImageView backButtonIcon,
      @NonNull LinearLayout btnPlayPause, @NonNull ImageView imgPausePlay,
      @NonNull VLCVideoLayout playerView, @NonNull SeekView seekBar,
      @NonNull RelativeLayout videoContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.btnPlayPause = btnPlayPause;
    this.imgPausePlay = imgPausePlay;
    this.playerView = playerView;
    this.seekBar = seekBar;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticalVideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticalVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must not be null or addView throws. Inflating with false
    // keeps the parent's layout params while leaving attachment to the line below.
    View root = inflater.inflate(R.layout.practical_video_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticalVideoFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so the exception names the lookup that failed. For example, if
    // the first five views are found and seek_bar is not, the message names seek_bar.
    missingId: {
      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_button_icon;
      ImageView backButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (backButtonIcon == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      LinearLayout btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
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

      // The root cast comes after every lookup. A root that is not a RelativeLayout therefore
      // passes all the null checks and then throws ClassCastException here.
      RelativeLayout videoContainer = (RelativeLayout) rootView;

      return new PracticalVideoFragmentBinding((RelativeLayout) rootView, backButton, backButtonIcon,
          btnPlayPause, imgPausePlay, playerView, seekBar, videoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
