/*
 * Binds the intro pop-up layout to typed fields: a LinearLayout root holding the intro text, OK
 * and skip controls, and two triangle arrows. inflate creates the layout and passes the root to
 * bind. bind finds the six children by ID in order and throws on the first one missing, so every
 * field of a returned instance is non-null.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.view.intro.TriangleView;
import com.midenia.theorytest.R;

public final class ViewIntroPopUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TriangleView bottomArrow;

  @NonNull
  public final TextView introText;

  @NonNull
  public final TextView okButton;

  /**
   * Bound as a plain View, so callers get only View methods here unless they cast.
   */
  @NonNull
  public final View okButtonArea;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final TriangleView topArrow;

  /**
   * Private, so instances come only from bind after all six lookups have succeeded.
   */
  private ViewIntroPopUpBinding(@NonNull LinearLayout rootView, @NonNull TriangleView bottomArrow,
      @NonNull TextView introText, @NonNull TextView okButton, @NonNull View okButtonArea,
      @NonNull TextView skipButton, @NonNull TriangleView topArrow) {
    this.rootView = rootView;
    this.bottomArrow = bottomArrow;
    this.introText = introText;
    this.okButton = okButton;
    this.okButtonArea = okButtonArea;
    this.skipButton = skipButton;
    this.topArrow = topArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIntroPopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIntroPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always returned unattached, so that bind gets the pop-up's own root. A non-null
    // parent only supplies its LayoutParams until addView below attaches it.
    View root = inflater.inflate(R.layout.view_intro_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks bottomArrow first and topArrow last; the first lookup that returns null ends the
   * search.
   */
  @NonNull
  public static ViewIntroPopUpBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the error path after the block can name the view
    // that failed.
    int id;
    missingId: {
      id = R.id.bottomArrow;
      TriangleView bottomArrow = ViewBindings.findChildViewById(rootView, id);
      if (bottomArrow == null) {
        break missingId;
      }

      id = R.id.introText;
      TextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      id = R.id.okButton;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.okButtonArea;
      View okButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (okButtonArea == null) {
        break missingId;
      }

      id = R.id.skipButton;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.topArrow;
      TriangleView topArrow = ViewBindings.findChildViewById(rootView, id);
      if (topArrow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new ViewIntroPopUpBinding((LinearLayout) rootView, bottomArrow, introText, okButton,
          okButtonArea, skipButton, topArrow);
    }
    // Converts the failing numeric ID into its resource name, so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
