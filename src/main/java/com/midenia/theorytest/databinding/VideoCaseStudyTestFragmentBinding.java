/*
 * Gives typed access to the video_case_study_test_fragment tree: a LinearLayout root and
 * twenty-two views under it. Among them are buttons, image views, layouts, a ProgressBar, a
 * SurfaceView, a NonSwipeableViewPager and a MediaPlayerSeekView. Both inflate overloads inflate
 * without attaching and then call bind, and bind can also be called on an already inflated tree.
 * bind resolves each id in alphabetical field order and aborts at the first null. The resulting
 * exception names that id, so an instance exists only when all twenty-two views were found.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.test.case_study.video.MediaPlayerSeekView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.hack.NonSwipeableViewPager;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class VideoCaseStudyTestFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton answerButton;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final ImageView arrowUp;

  @NonNull
  public final ImageView btnCancel;

  /**
   * Bound as a LinearLayout container, separate from imgPausePlay; the two are looked up by
   * different ids, and either can be the one reported missing.
   */
  @NonNull
  public final LinearLayout btnPlayPause;

  @NonNull
  public final CustomButton finishButton;

  @NonNull
  public final CustomButton flaggedButton;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final CustomTextView headerText;

  @NonNull
  public final CustomButton helpButton;

  @NonNull
  public final ImageView imgPausePlay;

  /**
   * The view behind the loading id must be a ProgressBar or a subclass, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final LinearLayout nextButton;

  /**
   * Declared with the project's NonSwipeableViewPager type, so a plain ViewPager under this id
   * would fail the implicit cast in bind.
   */
  @NonNull
  public final NonSwipeableViewPager pager;

  /**
   * Typed as android.view.SurfaceView; bind requires the view with id player_view to be one.
   */
  @NonNull
  public final SurfaceView playerView;

  @NonNull
  public final LinearLayout prevButton;

  @NonNull
  public final ImageView prevButtonIcon;

  @NonNull
  public final LinearLayout scenarioContainer;

  @NonNull
  public final RelativeLayout scenarioTab;

  /**
   * Declared as MediaPlayerSeekView, so the seek_bar id must resolve to that class or a subclass.
   */
  @NonNull
  public final MediaPlayerSeekView seekBar;

  @NonNull
  public final FrameLayout videoContainer;

  /**
   * Private and called only from bind, after all twenty-two references are checked. Several
   * parameters share a type (CustomButton, ImageView, LinearLayout, RelativeLayout), so reordering
   * arguments in bind would compile but bind the wrong views.
   */
  private VideoCaseStudyTestFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton answerButton,
      @NonNull ImageView arrowDown,
      @NonNull ImageView arrowUp,
      @NonNull ImageView btnCancel,
      @NonNull LinearLayout btnPlayPause,
      @NonNull CustomButton finishButton,
      @NonNull CustomButton flaggedButton,
      @NonNull LinearLayout footer,
      @NonNull CustomTextView headerText,
      @NonNull CustomButton helpButton,
      @NonNull ImageView imgPausePlay,
      @NonNull ProgressBar loading,
      @NonNull RelativeLayout mainView,
      @NonNull LinearLayout nextButton,
      @NonNull NonSwipeableViewPager pager,
      @NonNull SurfaceView playerView,
      @NonNull LinearLayout prevButton,
      @NonNull ImageView prevButtonIcon,
      @NonNull LinearLayout scenarioContainer,
      @NonNull RelativeLayout scenarioTab,
      @NonNull MediaPlayerSeekView seekBar,
      @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.answerButton = answerButton;
    this.arrowDown = arrowDown;
    this.arrowUp = arrowUp;
    this.btnCancel = btnCancel;
    this.btnPlayPause = btnPlayPause;
    this.finishButton = finishButton;
    this.flaggedButton = flaggedButton;
    this.footer = footer;
    this.headerText = headerText;
    this.helpButton = helpButton;
    this.imgPausePlay = imgPausePlay;
    this.loading = loading;
    this.mainView = mainView;
    this.nextButton = nextButton;
    this.pager = pager;
    this.playerView = playerView;
    this.prevButton = prevButton;
    this.prevButtonIcon = prevButtonIcon;
    this.scenarioContainer = scenarioContainer;
    this.scenarioTab = scenarioTab;
    this.seekBar = seekBar;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCaseStudyTestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root gets no container layout params and the caller
    // must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCaseStudyTestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent shapes layout params only. Attaching happens in the addView below, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.video_case_study_test_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCaseStudyTestFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after any break it identifies the view that was not found.
    missingId: {
      id = R.id.answer_button;
      CustomButton answerButton = ViewBindings.findChildViewById(rootView, id);
      if (answerButton == null) {
        break missingId;
      }

      // Lookups follow alphabetical field order. If arrow_up and pager are both missing,
      // arrow_down passes, arrow_up fails first, and pager is never searched.
      id = R.id.arrow_down;
      ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.arrow_up;
      ImageView arrowUp = ViewBindings.findChildViewById(rootView, id);
      if (arrowUp == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      LinearLayout btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.finish_button;
      CustomButton finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.flagged_button;
      CustomButton flaggedButton = ViewBindings.findChildViewById(rootView, id);
      if (flaggedButton == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header_text;
      CustomTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.help_button;
      CustomButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.img_pause_play;
      ImageView imgPausePlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPausePlay == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.main_view;
      RelativeLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.next_button;
      LinearLayout nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pager;
      // findChildViewById returns the generic type the caller declares. A view with id pager of
      // another class therefore throws ClassCastException here rather than producing the
      // missing-view message.
      NonSwipeableViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.player_view;
      // A SurfaceView lookup like any other: only a null result takes the break.
      SurfaceView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.prev_button;
      LinearLayout prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.prev_button_icon;
      ImageView prevButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (prevButtonIcon == null) {
        break missingId;
      }

      id = R.id.scenario_container;
      LinearLayout scenarioContainer = ViewBindings.findChildViewById(rootView, id);
      if (scenarioContainer == null) {
        break missingId;
      }

      id = R.id.scenario_tab;
      RelativeLayout scenarioTab = ViewBindings.findChildViewById(rootView, id);
      if (scenarioTab == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      MediaPlayerSeekView seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.video_container;
      // This is the last of the twenty-two checks; passing it means every constructor argument
      // below is non-null.
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // The root cast runs only after all children were found, so a wrong root type shows up as
      // ClassCastException only when the children exist.
      return new VideoCaseStudyTestFragmentBinding((LinearLayout) rootView, answerButton, arrowDown, arrowUp, btnCancel, btnPlayPause, finishButton, flaggedButton, footer, headerText, helpButton, imgPausePlay, loading, mainView, nextButton, pager, playerView, prevButton, prevButtonIcon, scenarioContainer, scenarioTab, seekBar, videoContainer);
    }
    // Reached only by a break. With only video_container missing, id holds R.id.video_container,
    // and the message ends in id/video_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
