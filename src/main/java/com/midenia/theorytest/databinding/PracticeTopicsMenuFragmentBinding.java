/*
 * Collects the eleven named child views of practice_topics_menu_fragment under its RelativeLayout
 * root: buttons, layouts, a RecyclerView, a HeaderView and a TopMessageView. inflate always
 * inflates without attaching and then hands the tree to bind, and bind also serves a view inflated
 * elsewhere. bind looks the ids up one at a time in a fixed order and stops at the first one
 * absent. It throws with that id's name, so a binding exists only when all eleven views are
 * present.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.refactoring.presentation.main.practice.TopMessageView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class PracticeTopicsMenuFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final CustomButton btnDeselectAll;

  @NonNull
  public final CustomButton btnNext;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final LinearLayout mainCollapsing;

  @NonNull
  public final CustomTextView marketingVideo;

  @NonNull
  public final RecyclerView topicsList;

  @NonNull
  public final CustomButton upgradeButton;

  @NonNull
  public final LinearLayout upgradeContainer;

  @NonNull
  public final CustomTextView upgradeText;

  @NonNull
  public final TopMessageView viewTopMessage;

  /**
   * Private, so bind is the only caller, and it passes only references it has already checked for
   * null.
   */
  private PracticeTopicsMenuFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBar,
      @NonNull CustomButton btnDeselectAll,
      @NonNull CustomButton btnNext,
      @NonNull HeaderView header,
      @NonNull LinearLayout mainCollapsing,
      @NonNull CustomTextView marketingVideo,
      @NonNull RecyclerView topicsList,
      @NonNull CustomButton upgradeButton,
      @NonNull LinearLayout upgradeContainer,
      @NonNull CustomTextView upgradeText,
      @NonNull TopMessageView viewTopMessage) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnDeselectAll = btnDeselectAll;
    this.btnNext = btnNext;
    this.header = header;
    this.mainCollapsing = mainCollapsing;
    this.marketingVideo = marketingVideo;
    this.topicsList = topicsList;
    this.upgradeButton = upgradeButton;
    this.upgradeContainer = upgradeContainer;
    this.upgradeText = upgradeText;
    this.viewTopMessage = viewTopMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeTopicsMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeTopicsMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. Attaching is done by addView below, so
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.practice_topics_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeTopicsMenuFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in alphabetical field order, and the block exits at the first null. If both
      // bottom_bar and topics_list are missing, only bottom_bar is reported.
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_deselect_all;
      CustomButton btnDeselectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnDeselectAll == null) {
        break missingId;
      }

      id = R.id.btn_next;
      CustomButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.main_collapsing;
      LinearLayout mainCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (mainCollapsing == null) {
        break missingId;
      }

      id = R.id.marketing_video;
      CustomTextView marketingVideo = ViewBindings.findChildViewById(rootView, id);
      if (marketingVideo == null) {
        break missingId;
      }

      id = R.id.topics_list;
      // The declared type fixes the generic return of findChildViewById. A view with this id that
      // is not a RecyclerView therefore fails with ClassCastException at this assignment, not with
      // the missing-view error.
      RecyclerView topicsList = ViewBindings.findChildViewById(rootView, id);
      if (topicsList == null) {
        break missingId;
      }

      id = R.id.upgrade_button;
      CustomButton upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }

      id = R.id.upgrade_container;
      LinearLayout upgradeContainer = ViewBindings.findChildViewById(rootView, id);
      if (upgradeContainer == null) {
        break missingId;
      }

      id = R.id.upgrade_text;
      CustomTextView upgradeText = ViewBindings.findChildViewById(rootView, id);
      if (upgradeText == null) {
        break missingId;
      }

      id = R.id.view_top_message;
      TopMessageView viewTopMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewTopMessage == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child check has passed, so a wrong
      // root type surfaces only when all children exist.
      return new PracticeTopicsMenuFragmentBinding((RelativeLayout) rootView, bottomBar, btnDeselectAll, btnNext, header, mainCollapsing, marketingVideo, topicsList, upgradeButton, upgradeContainer, upgradeText, viewTopMessage);
    }
    // Reached only through a break, with id still holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
