/*
 * Binds a paragraph list item layout: a RelativeLayout root holding an icon, a text and an arrow
 * text view. inflate builds the layout and passes the root to bind. bind finds the three children
 * by ID and throws with the name of the first one absent. The root itself is exposed both through
 * getRoot and as the item field.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class ViewParagraphItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView arrow;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * The same RelativeLayout object as the private root, so layout changes made through item also
   * affect getRoot.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final CustomTextView text;

  private ViewParagraphItemBinding(@NonNull RelativeLayout rootView, @NonNull CustomTextView arrow,
      @NonNull AppCompatImageView icon, @NonNull RelativeLayout item, @NonNull CustomTextView text) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.icon = icon;
    this.item = item;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Produces an unattached item with no LayoutParams from a container; a list adapter would
   * normally use the three-argument form with its parent.
   */
  @NonNull
  public static ViewParagraphItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewParagraphItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root the parent's LayoutParams while leaving the
    // attaching to addView below.
    View root = inflater.inflate(R.layout.view_paragraph_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewParagraphItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow;
      CustomTextView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Cast from the root, not looked up by ID, because findChildViewById searches only children.
      // This throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.text;
      CustomTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // All three lookups succeeded; the root is passed as both rootView and item.
      return new ViewParagraphItemBinding((RelativeLayout) rootView, arrow, icon, item, text);
    }
    // Only reached through a break, so id is the first of arrow, icon or text that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
