/*
 * Wraps the views of the drawer_lang_item layout so callers reach its two TextViews through typed
 * fields instead of repeated id lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind can also take a view that is already inflated; it resolves each child by id and
 * either returns a complete binding or throws.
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

import com.midenia.theorytest.R;

public final class DrawerLangItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dutchFlag;

  @NonNull
  public final TextView ukFlag;

  private DrawerLangItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dutchFlag,
      @NonNull TextView ukFlag) {
    this.rootView = rootView;
    this.dutchFlag = dutchFlag;
    this.ukFlag = ukFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerLangItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerLangItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching the view, so parent only supplies layout
    // parameters here. The view is added below only on request, which means parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.drawer_lang_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerLangItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits on the first child not found, and id still holds that child's id, so
    // the exception names it; if dutch_flag is absent, uk_flag is never searched.
    missingId: {
      id = R.id.dutch_flag;
      TextView dutchFlag = ViewBindings.findChildViewById(rootView, id);
      if (dutchFlag == null) {
        break missingId;
      }

      id = R.id.uk_flag;
      TextView ukFlag = ViewBindings.findChildViewById(rootView, id);
      if (ukFlag == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout root is not a LinearLayout.
      return new DrawerLangItemBinding((LinearLayout) rootView, dutchFlag, ukFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
