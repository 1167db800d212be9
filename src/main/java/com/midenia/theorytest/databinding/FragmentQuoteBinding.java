/*
 * Inflates or wraps the fragment_quote layout and exposes its header, progress overlay and web
 * view container as typed fields. Both inflate overloads end in bind. bind looks up each required
 * child in a fixed order, then either builds the binding or throws an exception naming the first
 * id it could not find. The binding holds only the view references taken at bind time.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;

/**
 * Binds fragment_quote: the web view container and the progress overlay.
 */
public final class FragmentQuoteBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as the RelativeLayout that
   * bind's cast produced.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final FrameLayout webViewContainer;

  private FragmentQuoteBinding(@NonNull RelativeLayout rootView, @NonNull HeaderView header, @NonNull FrameLayout progressView, @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.header = header;
    this.progressView = progressView;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached and is inflated without any parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach so the parent only supplies layout params, then adds the view by
    // hand. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuoteBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried,
    // so the code after the block reports exactly that view. For example, with header present and
    // progress_view missing, the message names progress_view and web_view_container is never
    // looked up.
    missingId: {
      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.progress_view;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.web_view_container;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here, after every lookup has succeeded.
      return new FragmentQuoteBinding((RelativeLayout) rootView, header, progressView, webViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
