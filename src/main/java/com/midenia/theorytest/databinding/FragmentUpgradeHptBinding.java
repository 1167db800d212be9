/*
 * Inflates or wraps fragment_upgrade_hpt and exposes the header, a platinum buy item, a restore
 * button and a wait screen as typed fields. inflate builds the view tree and passes it to bind.
 * bind looks up the four children in order and either constructs the binding or throws an
 * exception naming the first id it cannot find. A built binding therefore never holds a null
 * field.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.refactoring.presentation.main.view.BuyItem;
import com.midenia.theorytest.R;

/**
 * Binds fragment_upgrade_hpt: the platinum video pack buy item, restore and the wait screen.
 */
public final class FragmentUpgradeHptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderView header;

  /**
   * Typed as the custom BuyItem view; if the layout puts another view type under platinum_app_btn,
   * bind throws ClassCastException at the assignment rather than the missing-view exception.
   */
  @NonNull
  public final BuyItem platinumAppBtn;

  @NonNull
  public final Button restoreButton;

  @NonNull
  public final LinearLayout screenWait;

  private FragmentUpgradeHptBinding(@NonNull RelativeLayout rootView, @NonNull HeaderView header, @NonNull BuyItem platinumAppBtn, @NonNull Button restoreButton, @NonNull LinearLayout screenWait) {
    this.rootView = rootView;
    this.header = header;
    this.platinumAppBtn = platinumAppBtn;
    this.restoreButton = restoreButton;
    this.screenWait = screenWait;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpgradeHptBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached and is inflated without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpgradeHptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_upgrade_hpt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradeHptBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out with id left at that lookup. With restore_button
    // missing, screen_wait is never searched and the message names restore_button.
    missingId: {
      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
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

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentUpgradeHptBinding((RelativeLayout) rootView, header, platinumAppBtn, restoreButton, screenWait);
    }
    // getResourceName maps the failing id to its package:type/entry name, which is appended to the
    // fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
