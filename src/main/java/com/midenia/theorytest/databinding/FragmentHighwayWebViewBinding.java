/*
 * Binds the fragment_highway_web_view layout, whose root is itself the FrameLayout used as the
 * container, so bind performs no child lookup. inflate builds the tree, and bind wraps it
 * directly.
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

public final class FragmentHighwayWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout webViewContainer;

  private FragmentHighwayWebViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHighwayWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHighwayWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so a null parent with attachToParent true throws
    // there.
    View root = inflater.inflate(R.layout.fragment_highway_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHighwayWebViewBinding bind(@NonNull View rootView) {
    // With no child search to fail on, a null root is rejected explicitly, with the parameter name
    // as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and webViewContainer refer to one view; the cast fails with a ClassCastException if
    // the root is not a FrameLayout.
    FrameLayout webViewContainer = (FrameLayout) rootView;

    return new FragmentHighwayWebViewBinding((FrameLayout) rootView, webViewContainer);
  }
}
