/*
 * Binds the fragment_highway_page layout, a LinearLayout root, to typed fields for its back,
 * previous and next buttons, their two icons, a title and a ViewPager. Both inflate overloads end
 * in bind, which checks the seven children by id in turn and constructs the binding only when all
 * are present; the first missing one is reported by resource name in a NullPointerException.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.midenia.theorytest.R;

public final class FragmentHighwayPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The buttons here are LinearLayout containers; the icons are separate ImageView fields.
   */
  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final LinearLayout nextButton;

  @NonNull
  public final ImageView nextButtonIcon;

  @NonNull
  public final LinearLayout prevButton;

  @NonNull
  public final ImageView prevButtonIcon;

  @NonNull
  public final TextView title;

  /**
   * ViewPager from androidx.viewpager, found by the view_pager id.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private FragmentHighwayPageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backButton, @NonNull LinearLayout nextButton, @NonNull ImageView nextButtonIcon, @NonNull LinearLayout prevButton, @NonNull ImageView prevButtonIcon, @NonNull TextView title, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.nextButton = nextButton;
    this.nextButtonIcon = nextButtonIcon;
    this.prevButton = prevButton;
    this.prevButtonIcon = prevButtonIcon;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHighwayPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHighwayPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the call returns the layout's own root, which is added to parent
    // afterwards only if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_highway_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHighwayPageBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups in order from back_button to view_pager; any null one breaks out of the block,
    // leaving id on the view that failed.
    missingId: {
      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      LinearLayout nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.next_button_icon;
      ImageView nextButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonIcon == null) {
        break missingId;
      }

      id = R.id.prev_button;
      LinearLayout prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.prev_button_icon;
      ImageView prevButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (prevButtonIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentHighwayPageBinding((LinearLayout) rootView, backButton, nextButton, nextButtonIcon, prevButton, prevButtonIcon, title, viewPager);
    }
    // Reached only through a break; a layout without view_pager, for example, yields
    // ...:id/view_pager here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
