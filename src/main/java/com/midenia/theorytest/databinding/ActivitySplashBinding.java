/*
 * Inflates the activity_splash layout and wraps its root FrameLayout. Both inflate overloads reach
 * bind, which rejects a null view, casts it to FrameLayout and stores that single object both as
 * the private root behind getRoot and as the public fragment field, so the two always refer to the
 * same view.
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

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragment;

  private ActivitySplashBinding(@NonNull final FrameLayout rootView,
      @NonNull final FrameLayout fragment) {
    this.rootView = rootView;
    this.fragment = fragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater is told not to attach; a non-null parent only supplies LayoutParams. addView
    // below attaches when asked, which requires parent to be non-null.
    final View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException rather than the null check's
    // NullPointerException.
    final FrameLayout fragment = (FrameLayout) rootView;

    return new ActivitySplashBinding((FrameLayout) rootView, fragment);
  }
}
