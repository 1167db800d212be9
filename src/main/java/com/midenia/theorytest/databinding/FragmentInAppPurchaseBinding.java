/*
 * Holds typed references to the ten child views of the fragment_in_app_purchase layout, plus its
 * RelativeLayout root, so callers reach them as fields instead of through repeated findViewById
 * calls. Both inflate overloads inflate the layout and hand the result to bind, and bind can also
 * be called on a view inflated elsewhere. bind checks the ten ids one by one and builds the object
 * only when all are present. Otherwise it throws a NullPointerException naming the first absent
 * id. The fields are final and never change after construction.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.refactoring.presentation.main.view.BuyItem;
import com.midenia.theorytest.R;

/**
 * Binds fragment_in_app_purchase: the purchase options, restore, support and login buttons, and the main and wait screens.
 */
public final class FragmentInAppPurchaseBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; its type matches the cast in bind, so this layout must have a
   * RelativeLayout at the top.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button contactSupportButton;

  @NonNull
  public final Button freeContentBtn;

  @NonNull
  public final LinearLayout freeContentContainer;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button restoreButton;

  @NonNull
  public final ScrollView screenMain;

  @NonNull
  public final LinearLayout screenWait;

  /**
   * findChildViewById is generic, so the assignment casts the found view to BuyItem, and a view of
   * another class under this id would fail with ClassCastException.
   */
  @NonNull
  public final BuyItem subscriptionButton;

  @NonNull
  public final BuyItem unlockFullVersionButton;

  /**
   * Takes views that bind has already verified; nothing here checks them again.
   */
  private FragmentInAppPurchaseBinding(@NonNull RelativeLayout rootView, @NonNull Button contactSupportButton, @NonNull Button freeContentBtn, @NonNull LinearLayout freeContentContainer, @NonNull HeaderView header, @NonNull Button loginButton, @NonNull Button restoreButton, @NonNull ScrollView screenMain, @NonNull LinearLayout screenWait, @NonNull BuyItem subscriptionButton, @NonNull BuyItem unlockFullVersionButton) {
    this.rootView = rootView;
    this.contactSupportButton = contactSupportButton;
    this.freeContentBtn = freeContentBtn;
    this.freeContentContainer = freeContentContainer;
    this.header = header;
    this.loginButton = loginButton;
    this.restoreButton = restoreButton;
    this.screenMain = screenMain;
    this.screenWait = screenWait;
    this.subscriptionButton = subscriptionButton;
    this.unlockFullVersionButton = unlockFullVersionButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument overload with no parent and no attaching, so the caller must
   * put getRoot() into the view tree.
   */
  @NonNull
  public static FragmentInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from parent
    // without adding it, and keeps the return value the layout's own root, so the addView below is
    // the only attach step.
    View root = inflater.inflate(R.layout.fragment_in_app_purchase, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException, so callers that
    // attach must supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each of the ten ids below rootView in field-name order; the view passed in becomes
   * the root and must be a RelativeLayout.
   */
  @NonNull
  public static FragmentInAppPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup skip straight to the error path after the block, while id
    // still names the view that was not found.
    missingId: {
      id = R.id.contact_support_button;
      Button contactSupportButton = ViewBindings.findChildViewById(rootView, id);
      if (contactSupportButton == null) {
        break missingId;
      }

      id = R.id.free_content_btn;
      Button freeContentBtn = ViewBindings.findChildViewById(rootView, id);
      if (freeContentBtn == null) {
        break missingId;
      }

      id = R.id.free_content_container;
      LinearLayout freeContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (freeContentContainer == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.restore_button;
      Button restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.screen_main;
      ScrollView screenMain = ViewBindings.findChildViewById(rootView, id);
      if (screenMain == null) {
        break missingId;
      }

      id = R.id.screen_wait;
      LinearLayout screenWait = ViewBindings.findChildViewById(rootView, id);
      if (screenWait == null) {
        break missingId;
      }

      id = R.id.subscription_button;
      BuyItem subscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionButton == null) {
        break missingId;
      }

      id = R.id.unlock_full_version_button;
      BuyItem unlockFullVersionButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockFullVersionButton == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views, which is what makes the @NonNull field
      // annotations hold.
      return new FragmentInAppPurchaseBinding((RelativeLayout) rootView, contactSupportButton, freeContentBtn, freeContentContainer, header, loginButton, restoreButton, screenMain, screenWait, subscriptionButton, unlockFullVersionButton);
    }
    // getResourceName turns the numeric id into a readable name; if both login_button and
    // screen_wait were missing, only login_button would be named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
