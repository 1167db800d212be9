/*
 * Binds the fragment_privacy_policy layout to its header, two FrameLayout containers and
 * LinearLayout root. Every path ends in bind, which looks up the three ids in order and either
 * builds the instance or throws a NullPointerException naming the first missing id.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;

public final class FragmentPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final FrameLayout progressViewContainer;

  @NonNull
  public final FrameLayout webViewContainer;

  /**
   * Private; bind passes only views that have passed its null checks.
   */
  private FragmentPrivacyPolicyBinding(@NonNull LinearLayout rootView, @NonNull HeaderView header, @NonNull FrameLayout progressViewContainer, @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.header = header;
    this.progressViewContainer = progressViewContainer;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching; the caller puts getRoot() in the tree.
   */
  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout's own root, not parent, so bind gets
    // the right view.
    View root = inflater.inflate(R.layout.fragment_privacy_policy, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    // The order is header, progressViewContainer, webViewContainer; these two container ids are
    // camelCase in R.id, so the lookups must use that spelling.
    missingId: {
      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.progressViewContainer;
      FrameLayout progressViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressViewContainer == null) {
        break missingId;
      }

      id = R.id.webViewContainer;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // The cast needs the bound view to be a LinearLayout.
      return new FragmentPrivacyPolicyBinding((LinearLayout) rootView, header, progressViewContainer, webViewContainer);
    }
    // For example, if webViewContainer is absent after the first two pass, id still holds it and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
