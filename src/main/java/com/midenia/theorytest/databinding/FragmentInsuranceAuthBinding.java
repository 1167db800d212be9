/*
 * Gives typed access to the five child views of the fragment_insurance_auth layout and to its
 * RelativeLayout root. A caller inflates through either inflate overload or binds an existing
 * view, and both routes end in bind. bind looks up the ids in a fixed order and constructs the
 * object only if every one is found. A missing view ends the lookup at once with a
 * NullPointerException naming that id.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;

/**
 * Binds fragment_insurance_auth: the Facebook, Google and create-account choices and the progress overlay.
 */
public final class FragmentInsuranceAuthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView createAccount;

  @NonNull
  public final Button facebookAuth;

  @NonNull
  public final Button googleAuth;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final FrameLayout progressView;

  /**
   * Private: bind is the only caller, and it passes each view only after a non-null check.
   */
  private FragmentInsuranceAuthBinding(@NonNull RelativeLayout rootView, @NonNull TextView createAccount, @NonNull Button facebookAuth, @NonNull Button googleAuth, @NonNull HeaderView header, @NonNull FrameLayout progressView) {
    this.rootView = rootView;
    this.createAccount = createAccount;
    this.facebookAuth = facebookAuth;
    this.googleAuth = googleAuth;
    this.header = header;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching; the caller adds getRoot() to the hierarchy.
   */
  @NonNull
  public static FragmentInsuranceAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInsuranceAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root while attachToRoot stays false; attaching, if
    // requested, happens once in the next step.
    View root = inflater.inflate(R.layout.fragment_insurance_auth, parent, false);
    // A true flag needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsuranceAuthBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run create_account, facebook_auth, google_auth, header, progress_view; if
    // google_auth and header were both missing, the exception would name google_auth, the first to
    // fail.
    missingId: {
      id = R.id.create_account;
      TextView createAccount = ViewBindings.findChildViewById(rootView, id);
      if (createAccount == null) {
        break missingId;
      }

      id = R.id.facebook_auth;
      Button facebookAuth = ViewBindings.findChildViewById(rootView, id);
      if (facebookAuth == null) {
        break missingId;
      }

      id = R.id.google_auth;
      Button googleAuth = ViewBindings.findChildViewById(rootView, id);
      if (googleAuth == null) {
        break missingId;
      }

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

      // The cast assumes the root passed to bind is a RelativeLayout; any other root type fails
      // here with ClassCastException.
      return new FragmentInsuranceAuthBinding((RelativeLayout) rootView, createAccount, facebookAuth, googleAuth, header, progressView);
    }
    // Uses the id left by the failed lookup, so the message points at the missing view by its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
