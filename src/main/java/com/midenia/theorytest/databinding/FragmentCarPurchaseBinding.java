/*
 * Binds the fragment_car_purchase layout: four description texts, a header, help and price texts,
 * purchase and restore controls, and a screenWait LinearLayout, all under a RelativeLayout root.
 * inflate builds the tree and delegates to bind. bind resolves the ten children one after another
 * and constructs the binding only after all are found; otherwise it throws, naming the first id it
 * could not find. Every field is final, so a binding keeps referring to the view objects it was
 * built with for its whole life.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class FragmentCarPurchaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView carPurchaseDesc1;

  @NonNull
  public final CustomTextView carPurchaseDesc2;

  @NonNull
  public final CustomTextView carPurchaseDesc3;

  @NonNull
  public final CustomTextView carPurchaseDesc4;

  /**
   * Looked up by R.id.header and typed as HeaderView, so the view under that id in this layout
   * must be a HeaderView or the lookup assignment in bind fails.
   */
  @NonNull
  public final HeaderView header;

  @NonNull
  public final CustomTextView needHelpText;

  @NonNull
  public final CustomTextView priceText;

  @NonNull
  public final CustomButton purchaseButton;

  /**
   * Held as a CustomTextView, unlike purchaseButton, so only CustomTextView members are reachable
   * through this field.
   */
  @NonNull
  public final CustomTextView restoreButton;

  @NonNull
  public final LinearLayout screenWait;

  private FragmentCarPurchaseBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView carPurchaseDesc1, @NonNull CustomTextView carPurchaseDesc2,
      @NonNull CustomTextView carPurchaseDesc3, @NonNull CustomTextView carPurchaseDesc4,
      @NonNull HeaderView header, @NonNull CustomTextView needHelpText,
      @NonNull CustomTextView priceText, @NonNull CustomButton purchaseButton,
      @NonNull CustomTextView restoreButton, @NonNull LinearLayout screenWait) {
    this.rootView = rootView;
    this.carPurchaseDesc1 = carPurchaseDesc1;
    this.carPurchaseDesc2 = carPurchaseDesc2;
    this.carPurchaseDesc3 = carPurchaseDesc3;
    this.carPurchaseDesc4 = carPurchaseDesc4;
    this.header = header;
    this.needHelpText = needHelpText;
    this.priceText = priceText;
    this.purchaseButton = purchaseButton;
    this.restoreButton = restoreButton;
    this.screenWait = screenWait;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means layout parameters from the layout root are not applied
    // until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the explicit addView below rather than by the inflater, so
    // parent must be non-null when it is true.
    View root = inflater.inflate(R.layout.fragment_car_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the ten lookups, so on break it holds the id that failed.
    // For example, if price_text is absent but the six earlier ids exist, the message names
    // price_text, and restore_button and screen_wait are never searched.
    missingId: {
      id = R.id.car_purchase_desc_1;
      CustomTextView carPurchaseDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (carPurchaseDesc1 == null) {
        break missingId;
      }

      id = R.id.car_purchase_desc_2;
      CustomTextView carPurchaseDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (carPurchaseDesc2 == null) {
        break missingId;
      }

      id = R.id.car_purchase_desc_3;
      CustomTextView carPurchaseDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (carPurchaseDesc3 == null) {
        break missingId;
      }

      id = R.id.car_purchase_desc_4;
      CustomTextView carPurchaseDesc4 = ViewBindings.findChildViewById(rootView, id);
      if (carPurchaseDesc4 == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.need_help_text;
      CustomTextView needHelpText = ViewBindings.findChildViewById(rootView, id);
      if (needHelpText == null) {
        break missingId;
      }

      id = R.id.price_text;
      CustomTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.purchase_button;
      CustomButton purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.restore_button;
      CustomTextView restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.screen_wait;
      LinearLayout screenWait = ViewBindings.findChildViewById(rootView, id);
      if (screenWait == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only after every child is found, so a root of another
      // type gives a ClassCastException here rather than the missing-view exception.
      return new FragmentCarPurchaseBinding((RelativeLayout) rootView, carPurchaseDesc1,
          carPurchaseDesc2, carPurchaseDesc3, carPurchaseDesc4, header, needHelpText, priceText,
          purchaseButton, restoreButton, screenWait);
    }
    // The numeric id is resolved to its resource name so the error shows which layout entry is
    // absent rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
