/*
 * Binds questions_results_fragment, a LinearLayout root holding a HeaderView, a ListView and a
 * CustomTextView. Both inflate overloads funnel into bind, which checks header, results_list and
 * summary in that order. It throws on the first one missing, so none of the three public fields
 * can be null once a binding exists.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class QuestionsResultsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final ListView resultsList;

  @NonNull
  public final CustomTextView summary;

  private QuestionsResultsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderView header,
      @NonNull ListView resultsList,
      @NonNull CustomTextView summary) {
    this.rootView = rootView;
    this.header = header;
    this.resultsList = resultsList;
    this.summary = summary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionsResultsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionsResultsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the flag is honoured by the explicit addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.questions_results_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionsResultsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all three failures one exit, while success returns from inside it
    // and never reaches the throw.
    missingId: {
      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.results_list;
      ListView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      id = R.id.summary;
      CustomTextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // All three children were found; the root cast still throws ClassCastException if the tree's
      // root is not a LinearLayout.
      return new QuestionsResultsFragmentBinding((LinearLayout) rootView, header, resultsList, summary);
    }
    // If only summary is absent, id holds R.id.summary here, and the message ends in id/summary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
