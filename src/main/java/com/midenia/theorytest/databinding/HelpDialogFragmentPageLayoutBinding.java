/*
 * Binds help_dialog_fragment_page_layout, whose root FrameLayout is itself the web view container,
 * so bind does no child lookup and the same view fills both rootView and webViewContainer.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.midenia.theorytest.R;

/**
 * getRoot and webViewContainer refer to one object, so views added to either one appear in both.
 */
public final class HelpDialogFragmentPageLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout webViewContainer;

  private HelpDialogFragmentPageLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpDialogFragmentPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpDialogFragmentPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.help_dialog_fragment_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpDialogFragmentPageLayoutBinding bind(@NonNull View rootView) {
    // An explicit check with the parameter name as the message, since this bind runs no lookup
    // that would otherwise fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other type than FrameLayout throws ClassCastException here.
    FrameLayout webViewContainer = (FrameLayout) rootView;
    return new HelpDialogFragmentPageLayoutBinding((FrameLayout) rootView, webViewContainer);
  }
}
