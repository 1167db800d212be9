/*
 * Typed view holder for the coach_menu_fragment layout, rooted in a LinearLayout, with fields for
 * the explanation text, header, result text, results progress bar and start button. The inflate
 * overloads create the views and delegate to bind, which resolves all five children by id; only
 * when none is null does it call the private constructor, so each public field is set once and
 * never null.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class CoachMenuFragmentBinding implements ViewBinding {
  /**
   * getRoot returns this view; bind's cast requires the layout root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView coachExplanation;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final CustomTextView result;

  /**
   * Typed as a ProgressBar both in the layout lookup and in this field.
   */
  @NonNull
  public final ProgressBar resultsIcon;

  @NonNull
  public final CustomButton startButton;

  private CoachMenuFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView coachExplanation,
      @NonNull HeaderView header,
      @NonNull CustomTextView result,
      @NonNull ProgressBar resultsIcon,
      @NonNull CustomButton startButton) {
    this.rootView = rootView;
    this.coachExplanation = coachExplanation;
    this.header = header;
    this.result = result;
    this.resultsIcon = resultsIcon;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoachMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoachMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the layout's own root rather than the parent; the root
    // joins parent below only on request.
    View root = inflater.inflate(R.layout.coach_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoachMenuFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the code after this block; because id is assigned before each
    // lookup, it names the view that was missing.
    missingId: {
      id = R.id.coach_explanation;
      CustomTextView coachExplanation = ViewBindings.findChildViewById(rootView, id);
      if (coachExplanation == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.result;
      CustomTextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.results_icon;
      ProgressBar resultsIcon = ViewBindings.findChildViewById(rootView, id);
      if (resultsIcon == null) {
        break missingId;
      }

      id = R.id.start_button;
      CustomButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      return new CoachMenuFragmentBinding((LinearLayout) rootView, coachExplanation, header, result, resultsIcon, startButton);
    }
    // Converts the numeric id to a readable resource name for the exception text, e.g.
    // ...:id/results_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
