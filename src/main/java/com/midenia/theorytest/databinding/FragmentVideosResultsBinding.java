/*
 * Binds the views of the fragment_videos_results layout to typed final fields, so callers do not
 * have to look them up again. One of the two inflate methods, or bind, creates an instance.
 * inflate builds the view tree, attaches it to a parent if asked, and hands the root to bind. bind
 * finds each required child by id and passes them all to the private constructor. An instance only
 * holds these references and does not follow later changes to the tree.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;
import com.midenia.theorytest.ui.views.TestResultView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public final class FragmentVideosResultsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts whatever view it receives to
   * LinearLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton emptyButton;

  @NonNull
  public final CustomButton exitButton;

  @NonNull
  public final CustomTextView headerText;

  @NonNull
  public final CustomTextView numberOfVideos;

  @NonNull
  public final CustomTextView result;

  @NonNull
  public final TestResultView resultDiagram;

  @NonNull
  public final CustomTextView resultNumber;

  @NonNull
  public final CustomTextView resultPercent;

  @NonNull
  public final LinearLayout resultsContainer;

  @NonNull
  public final LinearLayout resultsView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final StickyGridHeadersGridView videoList;

  private FragmentVideosResultsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton emptyButton, @NonNull CustomButton exitButton,
      @NonNull CustomTextView headerText, @NonNull CustomTextView numberOfVideos,
      @NonNull CustomTextView result, @NonNull TestResultView resultDiagram,
      @NonNull CustomTextView resultNumber, @NonNull CustomTextView resultPercent,
      @NonNull LinearLayout resultsContainer, @NonNull LinearLayout resultsView,
      @NonNull Toolbar toolbar, @NonNull StickyGridHeadersGridView videoList) {
    this.rootView = rootView;
    this.emptyButton = emptyButton;
    this.exitButton = exitButton;
    this.headerText = headerText;
    this.numberOfVideos = numberOfVideos;
    this.result = result;
    this.resultDiagram = resultDiagram;
    this.resultNumber = resultNumber;
    this.resultPercent = resultPercent;
    this.resultsContainer = resultsContainer;
    this.resultsView = resultsView;
    this.toolbar = toolbar;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideosResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideosResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false even when attaching, so the parent only
    // supplies layout params for the root, and the root is then added by hand. When attachToParent
    // is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_videos_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideosResultsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so a null result breaks out of the labeled
    // block with id naming the first missing view in this order. For example, if empty_button is
    // found but exit_button is not, the exception names exit_button and the later lookups never
    // run.
    missingId: {
      id = R.id.empty_button;
      // ViewBindings.findChildViewById searches only the descendants of rootView, never rootView
      // itself, and returns null when rootView is not a ViewGroup; in that case this first lookup
      // already fails.
      CustomButton emptyButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyButton == null) {
        break missingId;
      }

      id = R.id.exit_button;
      CustomButton exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.header_text;
      CustomTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.number_of_videos;
      CustomTextView numberOfVideos = ViewBindings.findChildViewById(rootView, id);
      if (numberOfVideos == null) {
        break missingId;
      }

      id = R.id.result;
      CustomTextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.result_diagram;
      TestResultView resultDiagram = ViewBindings.findChildViewById(rootView, id);
      if (resultDiagram == null) {
        break missingId;
      }

      id = R.id.result_number;
      CustomTextView resultNumber = ViewBindings.findChildViewById(rootView, id);
      if (resultNumber == null) {
        break missingId;
      }

      id = R.id.result_percent;
      CustomTextView resultPercent = ViewBindings.findChildViewById(rootView, id);
      if (resultPercent == null) {
        break missingId;
      }

      id = R.id.results_container;
      LinearLayout resultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultsContainer == null) {
        break missingId;
      }

      id = R.id.results_view;
      LinearLayout resultsView = ViewBindings.findChildViewById(rootView, id);
      if (resultsView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_list;
      StickyGridHeadersGridView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast runs after them, so a root that
      // is not a LinearLayout throws ClassCastException rather than the missing-view exception.
      return new FragmentVideosResultsBinding((LinearLayout) rootView, emptyButton, exitButton,
          headerText, numberOfVideos, result, resultDiagram, resultNumber, resultPercent,
          resultsContainer, resultsView, toolbar, videoList);
    }
    // getResourceName turns the failing id back into its full resource name for the message; it
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
