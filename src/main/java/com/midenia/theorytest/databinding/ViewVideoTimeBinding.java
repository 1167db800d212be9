/*
 * Binds a small time-display layout: two TextViews, for the current time and the duration, under a
 * RelativeLayout root. inflate builds the layout and calls bind. bind looks up curr_time before
 * duration_time and throws, naming the first one missing.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;

public final class ViewVideoTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under the curr_time ID; it is non-null in any instance bind returns.
   */
  @NonNull
  public final TextView currTime;

  @NonNull
  public final TextView durationTime;

  private ViewVideoTimeBinding(@NonNull RelativeLayout rootView, @NonNull TextView currTime,
      @NonNull TextView durationTime) {
    this.rootView = rootView;
    this.currTime = currTime;
    this.durationTime = durationTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returned unattached even when a parent is given, so bind sees this layout's own root. A
    // non-null parent is still needed when attachToParent is true.
    View root = inflater.inflate(R.layout.view_video_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.curr_time;
      TextView currTime = ViewBindings.findChildViewById(rootView, id);
      if (currTime == null) {
        break missingId;
      }

      id = R.id.duration_time;
      TextView durationTime = ViewBindings.findChildViewById(rootView, id);
      if (durationTime == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout and throws ClassCastException
      // otherwise.
      return new ViewVideoTimeBinding((RelativeLayout) rootView, currTime, durationTime);
    }
    // If curr_time is absent, id still holds R.id.curr_time, and duration_time is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
