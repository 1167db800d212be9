/*
 * Typed access to the fragment_highway_search layout: a LinearLayout root with an empty-state
 * text, a results RecyclerView and a search EditText. inflate delegates to bind, which resolves
 * the three children by id and either returns the binding or throws NullPointerException naming
 * the first id it could not find.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;

public final class FragmentHighwaySearchBinding implements ViewBinding {
  /**
   * getRoot returns this view; bind's cast requires the layout root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView resultsList;

  /**
   * Typed as EditText, so its text can be read and changed through this field.
   */
  @NonNull
  public final EditText searchField;

  private FragmentHighwaySearchBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyText, @NonNull RecyclerView resultsList, @NonNull EditText searchField) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.resultsList = resultsList;
    this.searchField = searchField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHighwaySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated detached, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHighwaySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the root comes back rather than the parent; it is added below only
    // when asked.
    View root = inflater.inflate(R.layout.fragment_highway_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHighwaySearchBinding bind(@NonNull View rootView) {
    int id;
    // Order checked: empty_text, results_list, search_field; the first null breaks out with id
    // still set to it.
    missingId: {
      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.results_list;
      RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      id = R.id.search_field;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      return new FragmentHighwaySearchBinding((LinearLayout) rootView, emptyText, resultsList, searchField);
    }
    // Builds the message from the resource name, e.g. ...:id/search_field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
