/*
 * Binds the fragment_dialog_lgv_cpc layout: a RelativeLayout root with a close control, a
 * CustomButton, and two layout containers. The inflate methods build the tree and route it through
 * bind. bind looks up the four children in field order and returns a binding holding all of them,
 * or throws naming the first id it cannot find.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomButton;

public final class FragmentDialogLgvCpcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout closeIcon;

  @NonNull
  public final CustomButton getStartedButton;

  /**
   * webViewContainer and webViewLayout are separate views with different types, a FrameLayout and
   * a LinearLayout, found under different ids.
   */
  @NonNull
  public final FrameLayout webViewContainer;

  @NonNull
  public final LinearLayout webViewLayout;

  private FragmentDialogLgvCpcBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout closeIcon, @NonNull CustomButton getStartedButton,
      @NonNull FrameLayout webViewContainer, @NonNull LinearLayout webViewLayout) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.getStartedButton = getStartedButton;
    this.webViewContainer = webViewContainer;
    this.webViewLayout = webViewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogLgvCpcBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogLgvCpcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters to the inflater; attaching is done by addView below
    // and only when requested.
    View root = inflater.inflate(R.layout.fragment_dialog_lgv_cpc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogLgvCpcBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup the block is left with id still set to that child's id. For
    // example, if get_started_button is absent, the message names it and the two container ids are
    // not searched.
    missingId: {
      id = R.id.close_icon;
      LinearLayout closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.get_started_button;
      CustomButton getStartedButton = ViewBindings.findChildViewById(rootView, id);
      if (getStartedButton == null) {
        break missingId;
      }

      id = R.id.web_view_container;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      id = R.id.web_view_layout;
      LinearLayout webViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (webViewLayout == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a RelativeLayout, even though
      // every child was found.
      return new FragmentDialogLgvCpcBinding((RelativeLayout) rootView, closeIcon, getStartedButton,
          webViewContainer, webViewLayout);
    }
    // The resource name makes the failure message readable instead of showing a raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
