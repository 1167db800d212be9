/*
 * Gives typed access to a RelativeLayout root and four views under it: a HeaderView, a
 * FrameLayout, a ListView and a material TabLayout. inflate builds the tree detached and passes it
 * to bind. bind checks header, map_container, schools_list and tab_layout in that order. It either
 * returns a binding with all four set or throws a NullPointerException naming the first absent id.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;

/**
 * Binds schools_menu_fragment: the Map/List tabs, the map container and the schools list.
 */
public final class SchoolsMenuFragmentBinding implements ViewBinding {
  /**
   * getRoot returns this field as a RelativeLayout, matching the cast applied in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final ListView schoolsList;

  @NonNull
  public final TabLayout tabLayout;

  private SchoolsMenuFragmentBinding(@NonNull RelativeLayout rootView, @NonNull HeaderView header, @NonNull FrameLayout mapContainer, @NonNull ListView schoolsList, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.header = header;
    this.mapContainer = mapContainer;
    this.schoolsList = schoolsList;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchoolsMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container; the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchoolsMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only provides layout params at this step; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.schools_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchoolsMenuFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is declared before the label so its last value survives a break and can name the failed
    // lookup.
    missingId: {
      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.schools_list;
      ListView schoolsList = ViewBindings.findChildViewById(rootView, id);
      if (schoolsList == null) {
        break missingId;
      }

      // tab_layout is checked last. If it alone is missing, the three views already found are
      // dropped and the message names tab_layout.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Every lookup succeeded, and the root must be a RelativeLayout or this cast throws
      // ClassCastException.
      return new SchoolsMenuFragmentBinding((RelativeLayout) rootView, header, mapContainer, schoolsList, tabLayout);
    }
    // Turns the int id back into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
