/*
 * Binds the views of the fragment_moto_purchase layout to typed final fields. The inflate
 * overloads build the view tree and hand its root to bind, which resolves the nine required
 * children in a fixed order. It constructs the binding only if every one is found; otherwise it
 * throws a NullPointerException naming the first missing id.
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

/**
 * Each public field matches one id that bind looks up, so removing that id from the layout makes
 * every bind call throw.
 */
public final class FragmentMotoPurchaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final CustomTextView motoPurchaseDesc1;

  @NonNull
  public final CustomTextView motoPurchaseDesc2;

  @NonNull
  public final CustomTextView motoPurchaseDesc3;

  @NonNull
  public final CustomTextView needHelpText;

  @NonNull
  public final CustomTextView priceText;

  @NonNull
  public final CustomButton purchaseButton;

  @NonNull
  public final CustomTextView restoreButton;

  @NonNull
  public final LinearLayout screenWait;

  /**
   * Private so that bind, after finding all nine children, is the only way to create an instance.
   */
  private FragmentMotoPurchaseBinding(@NonNull RelativeLayout rootView, @NonNull HeaderView header,
      @NonNull CustomTextView motoPurchaseDesc1, @NonNull CustomTextView motoPurchaseDesc2,
      @NonNull CustomTextView motoPurchaseDesc3, @NonNull CustomTextView needHelpText,
      @NonNull CustomTextView priceText, @NonNull CustomButton purchaseButton,
      @NonNull CustomTextView restoreButton, @NonNull LinearLayout screenWait) {
    this.rootView = rootView;
    this.header = header;
    this.motoPurchaseDesc1 = motoPurchaseDesc1;
    this.motoPurchaseDesc2 = motoPurchaseDesc2;
    this.motoPurchaseDesc3 = motoPurchaseDesc3;
    this.needHelpText = needHelpText;
    this.priceText = priceText;
    this.purchaseButton = purchaseButton;
    this.restoreButton = restoreButton;
    this.screenWait = screenWait;
  }

  /**
   * Returns the layout's own root with its RelativeLayout type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMotoPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is called on it directly.
   */
  @NonNull
  public static FragmentMotoPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root instead of the parent, which
    // bind needs for its cast.
    View root = inflater.inflate(R.layout.fragment_moto_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a root inflated from this layout. Children are searched below that root, and each miss
   * yields null from findChildViewById.
   */
  @NonNull
  public static FragmentMotoPurchaseBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // id is set before each lookup, so at a break it names the failed view. If price_text is
      // missing, the five lookups before it succeed and id ends as R.id.price_text.
      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.moto_purchase_desc_1;
      CustomTextView motoPurchaseDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (motoPurchaseDesc1 == null) {
        break missingId;
      }

      id = R.id.moto_purchase_desc_2;
      CustomTextView motoPurchaseDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (motoPurchaseDesc2 == null) {
        break missingId;
      }

      id = R.id.moto_purchase_desc_3;
      CustomTextView motoPurchaseDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (motoPurchaseDesc3 == null) {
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

      // Reached only after all nine lookups succeed. The cast fails with ClassCastException when
      // the root is not a RelativeLayout.
      return new FragmentMotoPurchaseBinding((RelativeLayout) rootView, header, motoPurchaseDesc1,
          motoPurchaseDesc2, motoPurchaseDesc3, needHelpText, priceText, purchaseButton,
          restoreButton, screenWait);
    }
    // Converts the failed numeric id into its package:id/name form for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
