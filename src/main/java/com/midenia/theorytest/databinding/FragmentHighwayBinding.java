/*
 * Typed access to the fragment_highway layout: a LinearLayout root with a container FrameLayout, a
 * header and a paragraphs RecyclerView. inflate delegates to bind, which finds the three children
 * by id and throws NullPointerException with the missing id's name if any is absent.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;

public final class FragmentHighwayBinding implements ViewBinding {
  /**
   * The layout root; bind casts the passed view to LinearLayout, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final RecyclerView paragraphsList;

  private FragmentHighwayBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container, @NonNull HeaderView header, @NonNull RecyclerView paragraphsList) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
    this.paragraphsList = paragraphsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHighwayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHighwayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, which keeps the returned view the layout root;
    // parent.addView runs only on request.
    View root = inflater.inflate(R.layout.fragment_highway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHighwayBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run container, header, paragraphs_list; a null result breaks out here and id names
    // that view.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.paragraphs_list;
      RecyclerView paragraphsList = ViewBindings.findChildViewById(rootView, id);
      if (paragraphsList == null) {
        break missingId;
      }

      return new FragmentHighwayBinding((LinearLayout) rootView, container, header, paragraphsList);
    }
    // Resource name for the message, e.g. ...:id/paragraphs_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
