/*
 * Inflates the answer_with_picture layout, a LinearLayout root with one required SimpleDraweeView
 * child under the id image. bind looks that child up and throws a NullPointerException naming the
 * id when it is absent. Otherwise it casts the root and stores it twice: as the private value
 * behind getRoot and as the public root field.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class AnswerWithPictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView image;

  /**
   * This is the same LinearLayout as the private rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout root;

  private AnswerWithPictureBinding(@NonNull final LinearLayout rootView,
      @NonNull final SimpleDraweeView image, @NonNull final LinearLayout root) {
    this.rootView = rootView;
    this.image = image;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerWithPictureBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswerWithPictureBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater does not attach the root. With attachToParent true, the explicit addView
    // attaches it, so parent must be non-null.
    final View root = inflater.inflate(R.layout.answer_with_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerWithPictureBinding bind(@NonNull final View rootView) {
    // A missing required child breaks out with its id.
    int id;
    missingId: {
      id = R.id.image;
      // This is null when no view under rootView carries the id. A view of another class throws
      // ClassCastException at this assignment instead.
      final SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the image lookup
      // already succeeded.
      final LinearLayout root = (LinearLayout) rootView;

      return new AnswerWithPictureBinding((LinearLayout) rootView, image, root);
    }
    // Reached only through the break, with id equal to R.id.image. getResourceName turns it into
    // the readable resource name used in the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
