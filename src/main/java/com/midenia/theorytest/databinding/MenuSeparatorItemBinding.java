/*
 * Wraps the menu_separator_item layout, whose root is a FrameLayout with no bound children, so
 * callers only inflate or bind it and then read getRoot.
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

public final class MenuSeparatorItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private MenuSeparatorItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSeparatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSeparatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets a non-null parent supply layout params without adding the view. The
    // addView below does the attaching, and attachToParent true with a null parent throws at that
    // call.
    View root = inflater.inflate(R.layout.menu_separator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSeparatorItemBinding bind(@NonNull View rootView) {
    // The root is the only view to check, so a null argument fails here before the FrameLayout
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new MenuSeparatorItemBinding((FrameLayout) rootView);
  }
}
