/*
 * Binds the video result screen's layout to typed fields, so an activity can reach each view
 * without repeated lookups. Callers either use one of the inflate methods, which end in bind, or
 * call bind directly on a root that is already inflated. bind looks up twenty-eight child views by
 * ID in a fixed order and stops at the first one that is absent. As a result, a returned instance
 * holds every view non-null. The root RelativeLayout is kept twice: privately for getRoot and
 * publicly as rootView.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.hpt.ui.BlinkView;
import com.midenia.hpt.ui.ResultCircleView;
import com.midenia.hpt.ui.SeekBarView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomTextView;

import org.videolan.libvlc.util.VLCVideoLayout;

public final class VideoResultActivityBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot. It is the same object as the public rootView field, and the
   * trailing underscore keeps the two names apart.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final BlinkView blinkView;

  @NonNull
  public final RelativeLayout btnInfo;

  @NonNull
  public final LinearLayout btnPauseContainer;

  @NonNull
  public final CustomTextView cheatingTypeText;

  @NonNull
  public final ResultCircleView circleView;

  @NonNull
  public final CustomTextView clipTitle;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView explanationBtnText;

  @NonNull
  public final LinearLayout explanationContainer;

  @NonNull
  public final ScrollView explanationScroll;

  @NonNull
  public final CustomTextView explanationText;

  @NonNull
  public final LinearLayout explanationTexts;

  @NonNull
  public final CustomTextView explanationTitle;

  @NonNull
  public final CustomTextView importantText;

  @NonNull
  public final CustomTextView importantTitle;

  @NonNull
  public final LinearLayout leftNavigation;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final CustomTextView numberOfClicksText;

  @NonNull
  public final ImageView pauseIcon;

  @NonNull
  public final VLCVideoLayout playerView;

  @NonNull
  public final ImageView prevIcon;

  @NonNull
  public final RelativeLayout resumeLayout;

  @NonNull
  public final LinearLayout resumeNavigation;

  /**
   * Public handle to the root RelativeLayout, set from the same object as rootView_, so callers
   * can use the root like any other bound view.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RatingBar scoreBar;

  @NonNull
  public final CustomTextView scoreTitle;

  @NonNull
  public final LinearLayout seekbarLayout;

  @NonNull
  public final SeekBarView seekbarView;

  @NonNull
  public final CustomTextView tapToContinue;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores the references.
   */
  private VideoResultActivityBinding(@NonNull RelativeLayout rootView_,
      @NonNull BlinkView blinkView, @NonNull RelativeLayout btnInfo,
      @NonNull LinearLayout btnPauseContainer, @NonNull CustomTextView cheatingTypeText,
      @NonNull ResultCircleView circleView, @NonNull CustomTextView clipTitle,
      @NonNull RelativeLayout container, @NonNull TextView explanationBtnText,
      @NonNull LinearLayout explanationContainer, @NonNull ScrollView explanationScroll,
      @NonNull CustomTextView explanationText, @NonNull LinearLayout explanationTexts,
      @NonNull CustomTextView explanationTitle, @NonNull CustomTextView importantText,
      @NonNull CustomTextView importantTitle, @NonNull LinearLayout leftNavigation,
      @NonNull ImageView nextIcon, @NonNull CustomTextView numberOfClicksText,
      @NonNull ImageView pauseIcon, @NonNull VLCVideoLayout playerView,
      @NonNull ImageView prevIcon, @NonNull RelativeLayout resumeLayout,
      @NonNull LinearLayout resumeNavigation, @NonNull RelativeLayout rootView,
      @NonNull RatingBar scoreBar, @NonNull CustomTextView scoreTitle,
      @NonNull LinearLayout seekbarLayout, @NonNull SeekBarView seekbarView,
      @NonNull CustomTextView tapToContinue) {
    this.rootView_ = rootView_;
    this.blinkView = blinkView;
    this.btnInfo = btnInfo;
    this.btnPauseContainer = btnPauseContainer;
    this.cheatingTypeText = cheatingTypeText;
    this.circleView = circleView;
    this.clipTitle = clipTitle;
    this.container = container;
    this.explanationBtnText = explanationBtnText;
    this.explanationContainer = explanationContainer;
    this.explanationScroll = explanationScroll;
    this.explanationText = explanationText;
    this.explanationTexts = explanationTexts;
    this.explanationTitle = explanationTitle;
    this.importantText = importantText;
    this.importantTitle = importantTitle;
    this.leftNavigation = leftNavigation;
    this.nextIcon = nextIcon;
    this.numberOfClicksText = numberOfClicksText;
    this.pauseIcon = pauseIcon;
    this.playerView = playerView;
    this.prevIcon = prevIcon;
    this.resumeLayout = resumeLayout;
    this.resumeNavigation = resumeNavigation;
    this.rootView = rootView;
    this.scoreBar = scoreBar;
    this.scoreTitle = scoreTitle;
    this.seekbarLayout = seekbarLayout;
    this.seekbarView = seekbarView;
    this.tapToContinue = tapToContinue;
  }

  /**
   * Typed as RelativeLayout because bind casts the root to that type before building the instance.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static VideoResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself rather than the parent. A
    // non-null parent still supplies the root's LayoutParams. Attaching is done by hand below, so
    // bind always receives the layout root.
    View root = inflater.inflate(R.layout.video_result_activity, parent, false);
    // With attachToParent true, parent has to be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when every required child is found; otherwise it throws, naming the
   * first ID that was not found.
   */
  @NonNull
  public static VideoResultActivityBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the view that was missing.
    int id;
    // The labeled block gives all failures one exit. Any null lookup breaks to the error code
    // after the block and skips the constructor call.
    missingId: {
      id = R.id.blinkView;
      // findChildViewById searches the root's children by ID and returns null when none matches.
      // The assignment casts the result to the local's type, so a view of another class under that
      // ID fails with ClassCastException instead.
      BlinkView blinkView = ViewBindings.findChildViewById(rootView, id);
      if (blinkView == null) {
        break missingId;
      }

      id = R.id.btn_info;
      RelativeLayout btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btnPauseContainer;
      LinearLayout btnPauseContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnPauseContainer == null) {
        break missingId;
      }

      id = R.id.cheatingTypeText;
      CustomTextView cheatingTypeText = ViewBindings.findChildViewById(rootView, id);
      if (cheatingTypeText == null) {
        break missingId;
      }

      id = R.id.circleView;
      ResultCircleView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.clipTitle;
      CustomTextView clipTitle = ViewBindings.findChildViewById(rootView, id);
      if (clipTitle == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.explanation_btn_text;
      TextView explanationBtnText = ViewBindings.findChildViewById(rootView, id);
      if (explanationBtnText == null) {
        break missingId;
      }

      id = R.id.explanation_container;
      LinearLayout explanationContainer = ViewBindings.findChildViewById(rootView, id);
      if (explanationContainer == null) {
        break missingId;
      }

      id = R.id.explanation_scroll;
      ScrollView explanationScroll = ViewBindings.findChildViewById(rootView, id);
      if (explanationScroll == null) {
        break missingId;
      }

      id = R.id.explanationText;
      CustomTextView explanationText = ViewBindings.findChildViewById(rootView, id);
      if (explanationText == null) {
        break missingId;
      }

      id = R.id.explanationTexts;
      LinearLayout explanationTexts = ViewBindings.findChildViewById(rootView, id);
      if (explanationTexts == null) {
        break missingId;
      }

      id = R.id.explanation_title;
      CustomTextView explanationTitle = ViewBindings.findChildViewById(rootView, id);
      if (explanationTitle == null) {
        break missingId;
      }

      id = R.id.importantText;
      CustomTextView importantText = ViewBindings.findChildViewById(rootView, id);
      if (importantText == null) {
        break missingId;
      }

      id = R.id.importantTitle;
      CustomTextView importantTitle = ViewBindings.findChildViewById(rootView, id);
      if (importantTitle == null) {
        break missingId;
      }

      id = R.id.leftNavigation;
      LinearLayout leftNavigation = ViewBindings.findChildViewById(rootView, id);
      if (leftNavigation == null) {
        break missingId;
      }

      id = R.id.nextIcon;
      ImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.numberOfClicksText;
      CustomTextView numberOfClicksText = ViewBindings.findChildViewById(rootView, id);
      if (numberOfClicksText == null) {
        break missingId;
      }

      id = R.id.pauseIcon;
      ImageView pauseIcon = ViewBindings.findChildViewById(rootView, id);
      if (pauseIcon == null) {
        break missingId;
      }

      id = R.id.player_view;
      VLCVideoLayout playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.prevIcon;
      ImageView prevIcon = ViewBindings.findChildViewById(rootView, id);
      if (prevIcon == null) {
        break missingId;
      }

      id = R.id.resumeLayout;
      RelativeLayout resumeLayout = ViewBindings.findChildViewById(rootView, id);
      if (resumeLayout == null) {
        break missingId;
      }

      id = R.id.resume_navigation;
      LinearLayout resumeNavigation = ViewBindings.findChildViewById(rootView, id);
      if (resumeNavigation == null) {
        break missingId;
      }

      // The root is not found by ID, because findChildViewById only searches children. It is cast
      // directly, which throws ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.score_bar;
      RatingBar scoreBar = ViewBindings.findChildViewById(rootView, id);
      if (scoreBar == null) {
        break missingId;
      }

      id = R.id.score_title;
      CustomTextView scoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (scoreTitle == null) {
        break missingId;
      }

      id = R.id.seekbar_layout;
      LinearLayout seekbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekbarLayout == null) {
        break missingId;
      }

      id = R.id.seekbarView;
      SeekBarView seekbarView = ViewBindings.findChildViewById(rootView, id);
      if (seekbarView == null) {
        break missingId;
      }

      id = R.id.tap_to_continue;
      CustomTextView tapToContinue = ViewBindings.findChildViewById(rootView, id);
      if (tapToContinue == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The same root is passed twice, once as rootView_
      // and once as rootView1.
      return new VideoResultActivityBinding((RelativeLayout) rootView, blinkView, btnInfo,
          btnPauseContainer, cheatingTypeText, circleView, clipTitle, container,
          explanationBtnText, explanationContainer, explanationScroll, explanationText,
          explanationTexts, explanationTitle, importantText, importantTitle, leftNavigation,
          nextIcon, numberOfClicksText, pauseIcon, playerView, prevIcon, resumeLayout,
          resumeNavigation, rootView1, scoreBar, scoreTitle, seekbarLayout, seekbarView,
          tapToContinue);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if blinkView is found but btn_info is absent, id still holds R.id.btn_info, so
    // the message ends with that view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
