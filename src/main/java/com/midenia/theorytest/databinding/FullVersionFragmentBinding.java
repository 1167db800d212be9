/*
 * Inflates or wraps full_version_fragment and exposes three BuyItem views, a free-content button
 * and container, a marketing video text, a restore button, a wait screen and the header as typed
 * fields. inflate builds the tree and passes it to bind. bind resolves all nine children in
 * alphabetical id order and throws on the first one that is missing. A built binding therefore
 * holds a non-null reference for each field, and the class keeps no other state.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.refactoring.presentation.main.view.BuyItem;
import com.midenia.theorytest.R;

/**
 * Binds full_version_fragment: the silver, gold and platinum buy items, free content, restore and the wait screen.
 */
public final class FullVersionFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * freeContentBtn and restoreButton are both plain Buttons found only by id, so a layout that
   * swapped those ids would still bind without error.
   */
  @NonNull
  public final Button freeContentBtn;

  @NonNull
  public final LinearLayout freeContentContainer;

  /**
   * goldAppBtn, platinumAppBtn and silverAppBtn share the BuyItem type and differ only by id. A
   * wrong view type under any of these ids fails with ClassCastException in bind rather than with
   * the missing-view exception.
   */
  @NonNull
  public final BuyItem goldAppBtn;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final TextView marketingVideo;

  @NonNull
  public final BuyItem platinumAppBtn;

  @NonNull
  public final Button restoreButton;

  @NonNull
  public final LinearLayout screenWait;

  @NonNull
  public final BuyItem silverAppBtn;

  /**
   * Private, so instances come only from bind after all nine lookups have returned views.
   */
  private FullVersionFragmentBinding(@NonNull RelativeLayout rootView, @NonNull Button freeContentBtn, @NonNull LinearLayout freeContentContainer, @NonNull BuyItem goldAppBtn, @NonNull HeaderView header, @NonNull TextView marketingVideo, @NonNull BuyItem platinumAppBtn, @NonNull Button restoreButton, @NonNull LinearLayout screenWait, @NonNull BuyItem silverAppBtn) {
    this.rootView = rootView;
    this.freeContentBtn = freeContentBtn;
    this.freeContentContainer = freeContentContainer;
    this.goldAppBtn = goldAppBtn;
    this.header = header;
    this.marketingVideo = marketingVideo;
    this.platinumAppBtn = platinumAppBtn;
    this.restoreButton = restoreButton;
    this.screenWait = screenWait;
    this.silverAppBtn = silverAppBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullVersionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is left detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullVersionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; addView below attaches only on request and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.full_version_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullVersionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out with id still holding it. For example, with
    // free_content_btn present but gold_app_btn and silver_app_btn both missing, id is
    // R.id.gold_app_btn when the block is left, so only gold_app_btn is named and the lookups
    // after it are skipped.
    missingId: {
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

      id = R.id.gold_app_btn;
      BuyItem goldAppBtn = ViewBindings.findChildViewById(rootView, id);
      if (goldAppBtn == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.marketing_video;
      TextView marketingVideo = ViewBindings.findChildViewById(rootView, id);
      if (marketingVideo == null) {
        break missingId;
      }

      id = R.id.platinum_app_btn;
      BuyItem platinumAppBtn = ViewBindings.findChildViewById(rootView, id);
      if (platinumAppBtn == null) {
        break missingId;
      }

      id = R.id.restore_button;
      Button restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.screen_wait;
      LinearLayout screenWait = ViewBindings.findChildViewById(rootView, id);
      if (screenWait == null) {
        break missingId;
      }

      id = R.id.silver_app_btn;
      BuyItem silverAppBtn = ViewBindings.findChildViewById(rootView, id);
      if (silverAppBtn == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; any other type throws ClassCastException here
      // after all nine children were found.
      return new FullVersionFragmentBinding((RelativeLayout) rootView, freeContentBtn, freeContentContainer, goldAppBtn, header, marketingVideo, platinumAppBtn, restoreButton, screenWait, silverAppBtn);
    }
    // getResourceName turns the failing int id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
