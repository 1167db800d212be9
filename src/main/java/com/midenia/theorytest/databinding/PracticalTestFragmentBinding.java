/*
 * Holds typed references into practical_test_fragment: a LinearLayout root plus a HeaderView, a
 * TextView and an ImageView found under it. Both inflate overloads end in bind, which looks each
 * view up by id. bind builds the binding only after all three are found, so every public field is
 * non-null once an instance exists.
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

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;

public final class PracticalTestFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final ImageView movingOffVideoImage;

  private PracticalTestFragmentBinding(@NonNull LinearLayout rootView, @NonNull HeaderView header, @NonNull TextView linkText, @NonNull ImageView movingOffVideoImage) {
    this.rootView = rootView;
    this.header = header;
    this.linkText = linkText;
    this.movingOffVideoImage = movingOffVideoImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticalTestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticalTestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.practical_test_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticalTestFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id records the last id tried, so a break out of this labeled block leaves it naming the view
    // that was not found.
    missingId: {
      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.link_text;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.moving_off_video_image;
      ImageView movingOffVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (movingOffVideoImage == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the bound tree's root is another
      // view type.
      return new PracticalTestFragmentBinding((LinearLayout) rootView, header, linkText, movingOffVideoImage);
    }
    // getResourceName turns the int id into its package:type/entry name; if the header lookup
    // fails, for example, the message ends in id/header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
