/*
 * Inflates or wraps fragment_user_login and exposes the email and password fields, show-password
 * check box, submit button, login container, wait screen and header as typed fields. Callers get a
 * binding either from inflate, which creates the tree and then calls bind, or from bind on an
 * existing tree. bind resolves the seven children in a fixed order and throws on the first one
 * that is absent. Every field of a built binding is therefore non-null.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;

/**
 * Binds fragment_user_login: the login form and the wait screen.
 */
public final class FragmentUserLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText email;

  @NonNull
  public final HeaderView header;

  /**
   * loginContainer and screenWait share the type LinearLayout. bind matches views by id only, so
   * swapping their ids in the layout would still bind without error.
   */
  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final EditText password;

  @NonNull
  public final LinearLayout screenWait;

  @NonNull
  public final CheckBox showPassword;

  @NonNull
  public final Button submit;

  /**
   * Private, so the only way to get an instance is through bind after every lookup has succeeded.
   */
  private FragmentUserLoginBinding(@NonNull RelativeLayout rootView, @NonNull EditText email, @NonNull HeaderView header, @NonNull LinearLayout loginContainer, @NonNull EditText password, @NonNull LinearLayout screenWait, @NonNull CheckBox showPassword, @NonNull Button submit) {
    this.rootView = rootView;
    this.email = email;
    this.header = header;
    this.loginContainer = loginContainer;
    this.password = password;
    this.screenWait = screenWait;
    this.showPassword = showPassword;
    this.submit = submit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false and done separately by addView, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserLoginBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order written and stop at the first missing view. If login_container
    // and submit were both absent, id would still hold R.id.login_container on leaving the block,
    // so that is the name reported and submit is never tried.
    missingId: {
      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.login_container;
      LinearLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.screen_wait;
      LinearLayout screenWait = ViewBindings.findChildViewById(rootView, id);
      if (screenWait == null) {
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

      // Requires a RelativeLayout root; a different root type throws ClassCastException here even
      // after every child was found.
      return new FragmentUserLoginBinding((RelativeLayout) rootView, email, header, loginContainer, password, screenWait, showPassword, submit);
    }
    // Reached only by a break; getResourceName gives the package:type/entry name of the id that
    // failed, and the unchecked NullPointerException carries it to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
