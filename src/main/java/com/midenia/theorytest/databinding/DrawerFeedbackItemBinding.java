/*
 * Binds the drawer_feedback_item layout, a LinearLayout holding four ImageViews, to typed fields.
 * inflate creates the row and hands it to bind, which resolves email_icon, fb_icon, rate_icon and
 * twitter_icon in that order; the binding exists only if all four are found, otherwise a
 * NullPointerException names the first missing one.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;

public final class DrawerFeedbackItemBinding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot; the cast in bind means the layout's root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final ImageView fbIcon;

  @NonNull
  public final ImageView rateIcon;

  @NonNull
  public final ImageView twitterIcon;

  /**
   * Only bind calls this constructor, after checking every argument for null.
   */
  private DrawerFeedbackItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView emailIcon, @NonNull ImageView fbIcon, @NonNull ImageView rateIcon, @NonNull ImageView twitterIcon) {
    this.rootView = rootView;
    this.emailIcon = emailIcon;
    this.fbIcon = fbIcon;
    this.rateIcon = rateIcon;
    this.twitterIcon = twitterIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerFeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, leaving the row detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the row as the returned view; it joins parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.drawer_feedback_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerFeedbackItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path with
    // id set to the failed lookup.
    missingId: {
      id = R.id.email_icon;
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.fb_icon;
      ImageView fbIcon = ViewBindings.findChildViewById(rootView, id);
      if (fbIcon == null) {
        break missingId;
      }

      id = R.id.rate_icon;
      ImageView rateIcon = ViewBindings.findChildViewById(rootView, id);
      if (rateIcon == null) {
        break missingId;
      }

      id = R.id.twitter_icon;
      ImageView twitterIcon = ViewBindings.findChildViewById(rootView, id);
      if (twitterIcon == null) {
        break missingId;
      }

      return new DrawerFeedbackItemBinding((LinearLayout) rootView, emailIcon, fbIcon, rateIcon, twitterIcon);
    }
    // An absent twitter_icon, for example, puts ...:id/twitter_icon in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
