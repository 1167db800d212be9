/*
 * Binds a menu_regular_item row: a balloon text, an icon and a label text under a RelativeLayout
 * root, which is also exposed as item. bind finds balloon, icon and text in that order and throws
 * NullPointerException naming the first that is absent. inflate builds the row and then calls
 * bind.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;

public final class MenuRegularItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A required child, so bind rejects any row layout that lacks a balloon view, even though it is
   * a separate TextView from text.
   */
  @NonNull
  public final TextView balloon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final TextView text;

  private MenuRegularItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView balloon,
      @NonNull ImageView icon, @NonNull RelativeLayout item, @NonNull TextView text) {
    this.rootView = rootView;
    this.balloon = balloon;
    this.icon = icon;
    this.item = item;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuRegularItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuRegularItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attaching, parent must be non-null, or addView throws. Passing parent with false still
    // lets the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.menu_regular_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuRegularItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.balloon;
      TextView balloon = ViewBindings.findChildViewById(rootView, id);
      if (balloon == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so item is taken directly from rootView;
      // it is the same object getRoot returns.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new MenuRegularItemBinding((RelativeLayout) rootView, balloon, icon, item, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
