/*
 * Inflates the activity_hpt_test layout, whose root is a RelativeLayout, and holds typed
 * references to 23 of its descendants plus the root itself. Both inflate overloads hand the
 * inflated root to bind, which looks up each child by id in a fixed order and constructs the
 * binding only when all of them are present. The first absent id stops the search and becomes a
 * NullPointerException whose message carries that id's resource name. Nothing is cached outside
 * the final fields, so each bind call walks the view tree again.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.hpt.ui.TimerVideoView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;

import org.videolan.libvlc.util.VLCVideoLayout;

public final class ActivityHptTestBinding implements ViewBinding {
  /**
   * This is the value getRoot returns. It is the same object as the public rootView field, because
   * bind passes the inflated root into both constructor parameters.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final CustomButton btnFinish;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final LinearLayout cheatingLayout;

  @NonNull
  public final CustomTextView cheatingTypeText;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout countDownLayout;

  @NonNull
  public final CustomTextView countDownNumber;

  @NonNull
  public final CustomTextView countDownTitle;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final CustomTextView headerText;

  @NonNull
  public final LinearLayout leftNavigation;

  @NonNull
  public final CustomTextView leftTimeText;

  @NonNull
  public final CustomButton nextClipButton;

  @NonNull
  public final CustomTextView numberOfClicksText;

  @NonNull
  public final ImageView pausePlay;

  @NonNull
  public final VLCVideoLayout playerView;

  @NonNull
  public final RelativeLayout resultsContainer;

  @NonNull
  public final CustomButton resumeButton;

  @NonNull
  public final RelativeLayout resumeLayout;

  /**
   * This is the same RelativeLayout as the private root, exposed publicly. It is not a separate
   * child looked up by id.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RatingBar scoreBar;

  @NonNull
  public final CustomTextView scoreTitle;

  @NonNull
  public final TimerVideoView timerView;

  /**
   * Only bind calls this private constructor, and it does no checks of its own. Since bind reaches
   * it only after every lookup succeeded, no field of a constructed binding is null.
   */
  private ActivityHptTestBinding(@NonNull final RelativeLayout root,
      @NonNull final RelativeLayout bottomBar, @NonNull final CustomButton btnFinish,
      @NonNull final ImageView cancel, @NonNull final LinearLayout cheatingLayout,
      @NonNull final CustomTextView cheatingTypeText, @NonNull final RelativeLayout container,
      @NonNull final RelativeLayout countDownLayout, @NonNull final CustomTextView countDownNumber,
      @NonNull final CustomTextView countDownTitle, @NonNull final LinearLayout footer,
      @NonNull final CustomTextView headerText, @NonNull final LinearLayout leftNavigation,
      @NonNull final CustomTextView leftTimeText, @NonNull final CustomButton nextClipButton,
      @NonNull final CustomTextView numberOfClicksText, @NonNull final ImageView pausePlay,
      @NonNull final VLCVideoLayout playerView, @NonNull final RelativeLayout resultsContainer,
      @NonNull final CustomButton resumeButton, @NonNull final RelativeLayout resumeLayout,
      @NonNull final RelativeLayout rootView, @NonNull final RatingBar scoreBar,
      @NonNull final CustomTextView scoreTitle, @NonNull final TimerVideoView timerView) {
    this.root = root;
    this.bottomBar = bottomBar;
    this.btnFinish = btnFinish;
    this.cancel = cancel;
    this.cheatingLayout = cheatingLayout;
    this.cheatingTypeText = cheatingTypeText;
    this.container = container;
    this.countDownLayout = countDownLayout;
    this.countDownNumber = countDownNumber;
    this.countDownTitle = countDownTitle;
    this.footer = footer;
    this.headerText = headerText;
    this.leftNavigation = leftNavigation;
    this.leftTimeText = leftTimeText;
    this.nextClipButton = nextClipButton;
    this.numberOfClicksText = numberOfClicksText;
    this.pausePlay = pausePlay;
    this.playerView = playerView;
    this.resultsContainer = resultsContainer;
    this.resumeButton = resumeButton;
    this.resumeLayout = resumeLayout;
    this.rootView = rootView;
    this.scoreBar = scoreBar;
    this.scoreTitle = scoreTitle;
    this.timerView = timerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityHptTestBinding inflate(@NonNull final LayoutInflater inflater) {
    // No parent means no LayoutParams from a container and no attachment; the caller places the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHptTestBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true the root is added by addView
    // below, which needs parent to be non-null.
    final View root = inflater.inflate(R.layout.activity_hpt_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHptTestBinding bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // break missingId jumps past the return to the lines after this block, where id still holds
    // the lookup that failed. The block can't fall through normally, because it ends in a return.
    missingId: {
      id = R.id.bottom_bar;
      // findChildViewById returns null when no view under rootView has the id. A view of a
      // different class under that id throws ClassCastException at this assignment instead of
      // breaking out.
      final RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // Order decides what is reported. For example, if both btnFinish and cancel are absent, id
      // is R.id.btnFinish when the break happens, so only btnFinish is named; cancel would be
      // reported on the next bind after btnFinish is present.
      id = R.id.btnFinish;
      final CustomButton btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.cancel;
      final ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cheatingLayout;
      final LinearLayout cheatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (cheatingLayout == null) {
        break missingId;
      }

      id = R.id.cheatingTypeText;
      final CustomTextView cheatingTypeText = ViewBindings.findChildViewById(rootView, id);
      if (cheatingTypeText == null) {
        break missingId;
      }

      id = R.id.container;
      final RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.countDownLayout;
      final RelativeLayout countDownLayout = ViewBindings.findChildViewById(rootView, id);
      if (countDownLayout == null) {
        break missingId;
      }

      id = R.id.countDownNumber;
      final CustomTextView countDownNumber = ViewBindings.findChildViewById(rootView, id);
      if (countDownNumber == null) {
        break missingId;
      }

      id = R.id.countDownTitle;
      final CustomTextView countDownTitle = ViewBindings.findChildViewById(rootView, id);
      if (countDownTitle == null) {
        break missingId;
      }

      id = R.id.footer;
      final LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.headerText;
      final CustomTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.left_navigation;
      final LinearLayout leftNavigation = ViewBindings.findChildViewById(rootView, id);
      if (leftNavigation == null) {
        break missingId;
      }

      id = R.id.leftTimeText;
      final CustomTextView leftTimeText = ViewBindings.findChildViewById(rootView, id);
      if (leftTimeText == null) {
        break missingId;
      }

      id = R.id.nextClipButton;
      final CustomButton nextClipButton = ViewBindings.findChildViewById(rootView, id);
      if (nextClipButton == null) {
        break missingId;
      }

      id = R.id.numberOfClicksText;
      final CustomTextView numberOfClicksText = ViewBindings.findChildViewById(rootView, id);
      if (numberOfClicksText == null) {
        break missingId;
      }

      id = R.id.pausePlay;
      final ImageView pausePlay = ViewBindings.findChildViewById(rootView, id);
      if (pausePlay == null) {
        break missingId;
      }

      id = R.id.player_view;
      // The field is typed as the libvlc VLCVideoLayout, so the view with id player_view must be
      // that class or the assignment throws ClassCastException.
      final VLCVideoLayout playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.results_container;
      final RelativeLayout resultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultsContainer == null) {
        break missingId;
      }

      id = R.id.resumeButton;
      final CustomButton resumeButton = ViewBindings.findChildViewById(rootView, id);
      if (resumeButton == null) {
        break missingId;
      }

      id = R.id.resumeLayout;
      final RelativeLayout resumeLayout = ViewBindings.findChildViewById(rootView, id);
      if (resumeLayout == null) {
        break missingId;
      }

      // The root cast sits between the resumeLayout and score_bar lookups. A root that is not a
      // RelativeLayout therefore throws ClassCastException only after the first 20 children were
      // found, and an absent child earlier in the order is reported first instead.
      final RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.score_bar;
      final RatingBar scoreBar = ViewBindings.findChildViewById(rootView, id);
      if (scoreBar == null) {
        break missingId;
      }

      id = R.id.score_title;
      final CustomTextView scoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (scoreTitle == null) {
        break missingId;
      }

      id = R.id.timerView;
      // This is the last lookup; once it succeeds nothing can break out, and the return below is
      // reached.
      final TimerVideoView timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }

      // All 23 lookups succeeded. The root is passed twice, once cast here and once as rootView_,
      // so root and rootView hold one object.
      return new ActivityHptTestBinding((RelativeLayout) rootView, bottomBar, btnFinish, cancel,
          cheatingLayout, cheatingTypeText, container, countDownLayout, countDownNumber,
          countDownTitle, footer, headerText, leftNavigation, leftTimeText, nextClipButton,
          numberOfClicksText, pausePlay, playerView, resultsContainer, resumeButton, resumeLayout,
          rootView_, scoreBar, scoreTitle, timerView);
    }
    // Turns the failed numeric id into its full resource name for the message.
    // Resources.getResourceName throws Resources.NotFoundException instead if the id has no name.
    final String missingId = rootView.getResources().getResourceName(id);
    // Failing here with the id's name means bind never returns a binding holding a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
