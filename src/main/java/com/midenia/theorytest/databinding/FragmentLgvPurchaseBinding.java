/*
 * Binds the views of the fragment_lgv_purchase layout to typed final fields so callers reach them
 * without their own lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind looks up each required child by id in a fixed order and constructs the binding only
 * after every lookup has succeeded. A single missing child makes bind throw a NullPointerException
 * naming that id, so a binding object never holds a partial set of views. Instances are immutable,
 * and getRoot hands back the layout's own root RelativeLayout.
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
 * Holds one field per child that bind resolves. The field set must match the layout: if one of
 * these ids is removed from the layout, every bind call throws.
 */
public final class FragmentLgvPurchaseBinding implements ViewBinding {
  /**
   * The inflated layout root itself. It is private, exposed only through getRoot, and never looked
   * up by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView cpcPart1Desc;

  @NonNull
  public final CustomTextView cpcPart1Title;

  @NonNull
  public final CustomTextView cpcPart2Desc;

  @NonNull
  public final CustomTextView cpcPart2Title;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final CustomTextView needHelpText;

  @NonNull
  public final CustomButton purchaseButton;

  /**
   * Row containers such as this one are looked up separately from the text views inside them, so
   * each needs its own id in the layout.
   */
  @NonNull
  public final RelativeLayout purchaseItem1;

  @NonNull
  public final CustomTextView purchaseItem1Text1;

  @NonNull
  public final CustomTextView purchaseItem1Text2;

  @NonNull
  public final CustomTextView purchaseItem1Text3;

  @NonNull
  public final RelativeLayout purchaseItem2;

  @NonNull
  public final CustomTextView purchaseItem2Text1;

  @NonNull
  public final CustomTextView purchaseItem2Text2;

  @NonNull
  public final CustomTextView purchaseItem2Text3;

  @NonNull
  public final RelativeLayout purchaseItem3;

  @NonNull
  public final CustomTextView purchaseItem3Text1;

  @NonNull
  public final CustomTextView purchaseItem3Text3;

  @NonNull
  public final CustomTextView restoreButton;

  @NonNull
  public final CustomTextView saveBalloon;

  @NonNull
  public final LinearLayout screenWait;

  /**
   * Private so that bind is the only way to build an instance, which guarantees every field was
   * found. Arguments arrive in the same order bind resolves them.
   */
  private FragmentLgvPurchaseBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView cpcPart1Desc, @NonNull CustomTextView cpcPart1Title,
      @NonNull CustomTextView cpcPart2Desc, @NonNull CustomTextView cpcPart2Title,
      @NonNull CustomTextView description, @NonNull HeaderView header,
      @NonNull CustomTextView needHelpText, @NonNull CustomButton purchaseButton,
      @NonNull RelativeLayout purchaseItem1, @NonNull CustomTextView purchaseItem1Text1,
      @NonNull CustomTextView purchaseItem1Text2, @NonNull CustomTextView purchaseItem1Text3,
      @NonNull RelativeLayout purchaseItem2, @NonNull CustomTextView purchaseItem2Text1,
      @NonNull CustomTextView purchaseItem2Text2, @NonNull CustomTextView purchaseItem2Text3,
      @NonNull RelativeLayout purchaseItem3, @NonNull CustomTextView purchaseItem3Text1,
      @NonNull CustomTextView purchaseItem3Text3, @NonNull CustomTextView restoreButton,
      @NonNull CustomTextView saveBalloon, @NonNull LinearLayout screenWait) {
    this.rootView = rootView;
    this.cpcPart1Desc = cpcPart1Desc;
    this.cpcPart1Title = cpcPart1Title;
    this.cpcPart2Desc = cpcPart2Desc;
    this.cpcPart2Title = cpcPart2Title;
    this.description = description;
    this.header = header;
    this.needHelpText = needHelpText;
    this.purchaseButton = purchaseButton;
    this.purchaseItem1 = purchaseItem1;
    this.purchaseItem1Text1 = purchaseItem1Text1;
    this.purchaseItem1Text2 = purchaseItem1Text2;
    this.purchaseItem1Text3 = purchaseItem1Text3;
    this.purchaseItem2 = purchaseItem2;
    this.purchaseItem2Text1 = purchaseItem2Text1;
    this.purchaseItem2Text2 = purchaseItem2Text2;
    this.purchaseItem2Text3 = purchaseItem2Text3;
    this.purchaseItem3 = purchaseItem3;
    this.purchaseItem3Text1 = purchaseItem3Text1;
    this.purchaseItem3Text3 = purchaseItem3Text3;
    this.restoreButton = restoreButton;
    this.saveBalloon = saveBalloon;
    this.screenWait = screenWait;
  }

  /**
   * Overrides ViewBinding with the narrower RelativeLayout return type, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Form for a detached root. It passes a null parent and false, so the inflater has no container
   * from which to build layout params for the root.
   */
  @NonNull
  public static FragmentLgvPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then binds. Passing attachToParent true requires a non-null
   * parent, because addView is called on parent directly.
   */
  @NonNull
  public static FragmentLgvPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // which is what bind casts to RelativeLayout. The parent, when given, still supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_lgv_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths and callers that inflated the view themselves go through bind, so the
    // missing-view checks live in one place.
    return bind(root);
  }

  /**
   * Expects a root inflated from this layout. Each of the 22 lookups uses
   * ViewBindings.findChildViewById, which searches below the root rather than the root itself and
   * returns null on a miss.
   */
  @NonNull
  public static FragmentLgvPurchaseBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Every failed lookup breaks out of this labeled block. The block ends in a return, so the
    // code after it runs only when a view is missing.
    missingId: {
      // id is reassigned before each lookup so that a break leaves it holding the id that failed.
      // For example, if purchase_button is absent, the first seven lookups succeed and the break
      // leaves id equal to R.id.purchase_button.
      id = R.id.cpc_part_1_desc;
      CustomTextView cpcPart1Desc = ViewBindings.findChildViewById(rootView, id);
      if (cpcPart1Desc == null) {
        break missingId;
      }

      id = R.id.cpc_part_1_title;
      CustomTextView cpcPart1Title = ViewBindings.findChildViewById(rootView, id);
      if (cpcPart1Title == null) {
        break missingId;
      }

      id = R.id.cpc_part_2_desc;
      CustomTextView cpcPart2Desc = ViewBindings.findChildViewById(rootView, id);
      if (cpcPart2Desc == null) {
        break missingId;
      }

      id = R.id.cpc_part_2_title;
      CustomTextView cpcPart2Title = ViewBindings.findChildViewById(rootView, id);
      if (cpcPart2Title == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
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

      id = R.id.purchase_button;
      CustomButton purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.purchase_item_1;
      RelativeLayout purchaseItem1 = ViewBindings.findChildViewById(rootView, id);
      if (purchaseItem1 == null) {
        break missingId;
      }

      id = R.id.purchase_item_1_text_1;
      CustomTextView purchaseItem1Text1 = ViewBindings.findChildViewById(rootView, id);
      if (purchaseItem1Text1 == null) {
        break missingId;
      }

      id = R.id.purchase_item_1_text_2;
      CustomTextView purchaseItem1Text2 = ViewBindings.findChildViewById(rootView, id);
      if (purchaseItem1Text2 == null) {
        break missingId;
      }

      id = R.id.purchase_item_1_text_3;
      CustomTextView purchaseItem1Text3 = ViewBindings.findChildViewById(rootView, id);
      if (purchaseItem1Text3 == null) {
        break missingId;
      }

      id = R.id.purchase_item_2;
      RelativeLayout purchaseItem2 = ViewBindings.findChildViewById(rootView, id);
      if (purchaseItem2 == null) {
        break missingId;
      }

      id = R.id.purchase_item_2_text_1;
      CustomTextView purchaseItem2Text1 = ViewBindings.findChildViewById(rootView, id);
      if (purchaseItem2Text1 == null) {
        break missingId;
      }

      id = R.id.purchase_item_2_text_2;
      CustomTextView purchaseItem2Text2 = ViewBindings.findChildViewById(rootView, id);
      if (purchaseItem2Text2 == null) {
        break missingId;
      }

      id = R.id.purchase_item_2_text_3;
      CustomTextView purchaseItem2Text3 = ViewBindings.findChildViewById(rootView, id);
      if (purchaseItem2Text3 == null) {
        break missingId;
      }

      id = R.id.purchase_item_3;
      RelativeLayout purchaseItem3 = ViewBindings.findChildViewById(rootView, id);
      if (purchaseItem3 == null) {
        break missingId;
      }

      id = R.id.purchase_item_3_text_1;
      CustomTextView purchaseItem3Text1 = ViewBindings.findChildViewById(rootView, id);
      if (purchaseItem3Text1 == null) {
        break missingId;
      }

      id = R.id.purchase_item_3_text_3;
      CustomTextView purchaseItem3Text3 = ViewBindings.findChildViewById(rootView, id);
      if (purchaseItem3Text3 == null) {
        break missingId;
      }

      id = R.id.restore_button;
      CustomTextView restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.save_balloon;
      CustomTextView saveBalloon = ViewBindings.findChildViewById(rootView, id);
      if (saveBalloon == null) {
        break missingId;
      }

      id = R.id.screen_wait;
      LinearLayout screenWait = ViewBindings.findChildViewById(rootView, id);
      if (screenWait == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded. The cast throws ClassCastException if the root
      // handed to bind is not a RelativeLayout.
      return new FragmentLgvPurchaseBinding((RelativeLayout) rootView, cpcPart1Desc, cpcPart1Title,
          cpcPart2Desc, cpcPart2Title, description, header, needHelpText, purchaseButton,
          purchaseItem1, purchaseItem1Text1, purchaseItem1Text2, purchaseItem1Text3, purchaseItem2,
          purchaseItem2Text1, purchaseItem2Text2, purchaseItem2Text3, purchaseItem3,
          purchaseItem3Text1, purchaseItem3Text3, restoreButton, saveBalloon, screenWait);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message names the
    // view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning a binding with null fields keeps the non-null annotation
    // on every field true for any instance that exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
