/*
 * Inflates or wraps the fragment_register layout and exposes its email and password fields,
 * show-password check box, submit button, existing-customer text, header and progress container as
 * typed fields. Callers either inflate, which creates the view tree and then calls bind, or call
 * bind directly on a tree they already hold. bind checks the seven children in alphabetical id
 * order and throws on the first one absent. A binding therefore only exists when every field is
 * non-null.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
 * Binds fragment_register: the registration form and the progress overlay.
 */
public final class FragmentRegisterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextView existingCustomer;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final EditText password;

  @NonNull
  public final FrameLayout progressViewContainer;

  @NonNull
  public final CheckBox showPassword;

  @NonNull
  public final Button submit;

  /**
   * Private, so instances only come from bind, after every lookup has returned a view.
   */
  private FragmentRegisterBinding(@NonNull RelativeLayout rootView, @NonNull EditText email, @NonNull TextView existingCustomer, @NonNull HeaderView header, @NonNull EditText password, @NonNull FrameLayout progressViewContainer, @NonNull CheckBox showPassword, @NonNull Button submit) {
    this.rootView = rootView;
    this.email = email;
    this.existingCustomer = existingCustomer;
    this.header = header;
    this.password = password;
    this.progressViewContainer = progressViewContainer;
    this.showPassword = showPassword;
    this.submit = submit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is left detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done by addView below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order written and stop at the first null. If both password and submit
    // are missing, id still holds R.id.password when the block is left, so the exception names
    // password and submit is never tried.
    missingId: {
      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.existing_customer;
      TextView existingCustomer = ViewBindings.findChildViewById(rootView, id);
      if (existingCustomer == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.progress_view_container;
      FrameLayout progressViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressViewContainer == null) {
        break missingId;
      }

      id = R.id.show_password;
      CheckBox showPassword = ViewBindings.findChildViewById(rootView, id);
      if (showPassword == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; otherwise this line throws
      // ClassCastException even though every child was found.
      return new FragmentRegisterBinding((RelativeLayout) rootView, email, existingCustomer, header, password, progressViewContainer, showPassword, submit);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message. The
    // failure is an unchecked NullPointerException, so callers get no compile-time prompt to
    // handle it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
