/*
 * Wraps the fragment_insurance_login layout so its seven child views, among them two EditText
 * fields, a CheckBox and the submit Button, are available as final fields next to the
 * RelativeLayout root. Inflation through either inflate overload and direct binding of an existing
 * view both funnel into bind. bind checks every id in a fixed order, so a successfully built
 * instance has all fields non-null. The first missing id aborts the build with a
 * NullPointerException.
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
 * Binds fragment_insurance_login: the e-mail sign-in form and the progress overlay.
 */
public final class FragmentInsuranceLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText email;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final TextView newCustomer;

  @NonNull
  public final EditText password;

  @NonNull
  public final FrameLayout progressViewContainer;

  @NonNull
  public final CheckBox showPassword;

  @NonNull
  public final Button submit;

  /**
   * Called only from bind, after each view has passed its null check.
   */
  private FragmentInsuranceLoginBinding(@NonNull RelativeLayout rootView, @NonNull EditText email, @NonNull HeaderView header, @NonNull TextView newCustomer, @NonNull EditText password, @NonNull FrameLayout progressViewContainer, @NonNull CheckBox showPassword, @NonNull Button submit) {
    this.rootView = rootView;
    this.email = email;
    this.header = header;
    this.newCustomer = newCustomer;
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

  /**
   * No parent and no attaching: the root's XML layout params are not resolved against a container,
   * and the caller adds getRoot() to the tree.
   */
  @NonNull
  public static FragmentInsuranceLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInsuranceLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced false so the inflater returns the layout's own root rather than the
    // parent, and that root is what bind needs as its argument.
    View root = inflater.inflate(R.layout.fragment_insurance_login, parent, false);
    // Attaching happens here instead, once; a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root view is cast to RelativeLayout after the lookups, so it must be this layout's top
   * element.
   */
  @NonNull
  public static FragmentInsuranceLoginBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks to the error path with id still set, so only the first absent
    // view in the order email, header, new_customer, password, progress_view_container,
    // show_password, submit is named.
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

      id = R.id.new_customer;
      TextView newCustomer = ViewBindings.findChildViewById(rootView, id);
      if (newCustomer == null) {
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

      // Reached only when all seven lookups succeed.
      return new FragmentInsuranceLoginBinding((RelativeLayout) rootView, email, header, newCustomer, password, progressViewContainer, showPassword, submit);
    }
    // Example: a layout that has the first five views but lacks show_password reaches here with id
    // equal to R.id.show_password, and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
