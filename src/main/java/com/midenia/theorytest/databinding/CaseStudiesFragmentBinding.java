/*
 * Binds the case_studies_fragment layout, a LinearLayout root, to typed fields for its container,
 * empty text, header and start button. Both inflate overloads end in bind, which checks the four
 * children one after another and either builds the binding or throws NullPointerException naming
 * the missing id, so a layout change that drops one of these views shows up as soon as the screen
 * is bound.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class CaseStudiesFragmentBinding implements ViewBinding {
  /**
   * getRoot returns this view; bind requires the passed view to be a LinearLayout because of its
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout caseStudiesContainer;

  @NonNull
  public final CustomTextView emptyText;

  /**
   * Header view from another package, found by id like the other children.
   */
  @NonNull
  public final HeaderView header;

  @NonNull
  public final CustomButton startButton;

  private CaseStudiesFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout caseStudiesContainer,
      @NonNull CustomTextView emptyText,
      @NonNull HeaderView header,
      @NonNull CustomButton startButton) {
    this.rootView = rootView;
    this.caseStudiesContainer = caseStudiesContainer;
    this.emptyText = emptyText;
    this.header = header;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaseStudiesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Form for callers with no parent container: nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaseStudiesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the layout root; attaching is done
    // by hand below when asked.
    View root = inflater.inflate(R.layout.case_studies_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaseStudiesFragmentBinding bind(@NonNull View rootView) {
    int id;
    // When several views are missing, the first one checked in this order (case_studies_container,
    // empty_text, header, start_button) is the one reported.
    missingId: {
      id = R.id.case_studies_container;
      LinearLayout caseStudiesContainer = ViewBindings.findChildViewById(rootView, id);
      if (caseStudiesContainer == null) {
        break missingId;
      }

      id = R.id.empty_text;
      CustomTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.start_button;
      CustomButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      return new CaseStudiesFragmentBinding((LinearLayout) rootView, caseStudiesContainer, emptyText, header, startButton);
    }
    // Resource name of the failing id, e.g. ...:id/start_button, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
