/*
 * Inflates or wraps fragment_share and exposes the header, the share and invite buy items, a
 * nothing-to-unlock text and a wait screen as typed fields. inflate produces the tree and
 * delegates to bind. bind resolves the five children in a fixed order and either constructs the
 * binding or throws an exception naming the first absent id. The class holds only references, so
 * choosing which view is visible happens elsewhere.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binds fragment_share: the share and invite items, the empty notice and the wait screen.
 */
public final class FragmentShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderView header;

  /**
   * Declared as BuyItem, so the view under invite_friends_button must be that custom view.
   * findChildViewById returns it through an unchecked generic result, so a view of the wrong type
   * fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final BuyItem inviteFriendsButton;

  @NonNull
  public final TextView nothingToUnlock;

  @NonNull
  public final LinearLayout screenWait;

  @NonNull
  public final BuyItem shareButton;

  private FragmentShareBinding(@NonNull RelativeLayout rootView, @NonNull HeaderView header, @NonNull BuyItem inviteFriendsButton, @NonNull TextView nothingToUnlock, @NonNull LinearLayout screenWait, @NonNull BuyItem shareButton) {
    this.rootView = rootView;
    this.header = header;
    this.inviteFriendsButton = inviteFriendsButton;
    this.nothingToUnlock = nothingToUnlock;
    this.screenWait = screenWait;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the returned root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is split out so the parent only lends layout params during inflation; addView then
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareBinding bind(@NonNull View rootView) {
    int id;
    // Stops at the first missing child and leaves id set to it. With header present but
    // invite_friends_button absent, the message names invite_friends_button and the last three ids
    // are never checked.
    missingId: {
      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.invite_friends_button;
      BuyItem inviteFriendsButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendsButton == null) {
        break missingId;
      }

      id = R.id.nothing_to_unlock;
      TextView nothingToUnlock = ViewBindings.findChildViewById(rootView, id);
      if (nothingToUnlock == null) {
        break missingId;
      }

      id = R.id.screen_wait;
      LinearLayout screenWait = ViewBindings.findChildViewById(rootView, id);
      if (screenWait == null) {
        break missingId;
      }

      id = R.id.share_button;
      BuyItem shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentShareBinding((RelativeLayout) rootView, header, inviteFriendsButton, nothingToUnlock, screenWait, shareButton);
    }
    // Converts the failing int id into its package:type/entry resource name so the exception
    // points at the layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
