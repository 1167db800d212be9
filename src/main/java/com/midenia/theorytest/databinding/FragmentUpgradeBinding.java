/*
 * Inflates or wraps fragment_upgrade and exposes a ViewPager2, four ImageView fields, a wait
 * screen and the header as typed fields under a RelativeLayout root. bind resolves the seven
 * children in order and throws naming the first missing id, so a constructed binding has every one
 * of them. The binding does not link the pager to the four images; it only hands out the
 * references.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;

/**
 * Binds fragment_upgrade: the pager of purchase cards, its four page dots and the wait screen.
 */
public final class FragmentUpgradeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final ImageView ic1;

  @NonNull
  public final ImageView ic2;

  @NonNull
  public final ImageView ic3;

  @NonNull
  public final ImageView ic4;

  @NonNull
  public final LinearLayout screenWait;

  /**
   * A ViewPager2 from the androidx viewpager2 library. The binding only finds it by id, so the
   * layout must declare exactly that widget type or bind fails with ClassCastException.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances only come from bind once every lookup has returned a view.
   */
  private FragmentUpgradeBinding(@NonNull RelativeLayout rootView, @NonNull HeaderView header, @NonNull ImageView ic1, @NonNull ImageView ic2, @NonNull ImageView ic3, @NonNull ImageView ic4, @NonNull LinearLayout screenWait, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.header = header;
    this.ic1 = ic1;
    this.ic2 = ic2;
    this.ic3 = ic3;
    this.ic4 = ic4;
    this.screenWait = screenWait;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is returned detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards only when asked. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradeBinding bind(@NonNull View rootView) {
    int id;
    // Checks run header first, then the four images, then screen_wait and view_pager. If ic3 and
    // view_pager were both missing, id would hold R.id.ic3 on leaving the block, and only ic3
    // would be named.
    missingId: {
      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ic1;
      ImageView ic1 = ViewBindings.findChildViewById(rootView, id);
      if (ic1 == null) {
        break missingId;
      }

      id = R.id.ic2;
      ImageView ic2 = ViewBindings.findChildViewById(rootView, id);
      if (ic2 == null) {
        break missingId;
      }

      id = R.id.ic3;
      ImageView ic3 = ViewBindings.findChildViewById(rootView, id);
      if (ic3 == null) {
        break missingId;
      }

      id = R.id.ic4;
      ImageView ic4 = ViewBindings.findChildViewById(rootView, id);
      if (ic4 == null) {
        break missingId;
      }

      id = R.id.screen_wait;
      LinearLayout screenWait = ViewBindings.findChildViewById(rootView, id);
      if (screenWait == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Assumes a RelativeLayout root; any other root type throws ClassCastException here after
      // all seven lookups succeed.
      return new FragmentUpgradeBinding((RelativeLayout) rootView, header, ic1, ic2, ic3, ic4, screenWait, viewPager);
    }
    // Only reached by a break, so id is always the lookup that returned null; getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
