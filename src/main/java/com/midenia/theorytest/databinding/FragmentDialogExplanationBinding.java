/*
 * Binds the fragment_dialog_explanation layout, whose RelativeLayout root holds a close control, a
 * header, a title, and two containers. The inflate overloads create the tree and pass it to bind,
 * which fetches the five children by id in a fixed order. A binding exists only if every lookup
 * succeeded. Otherwise bind throws, and no partially filled object is ever returned.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class FragmentDialogExplanationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * closeIcon is a LinearLayout, not an ImageView, so it is handled through ViewGroup members.
   */
  @NonNull
  public final LinearLayout closeIcon;

  /**
   * Here R.id.header is read as a plain RelativeLayout, while FragmentCarPurchaseBinding reads the
   * same id as a HeaderView; each field type follows only its own layout.
   */
  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final FrameLayout webViewContainer;

  @NonNull
  public final LinearLayout webViewLayout;

  private FragmentDialogExplanationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout closeIcon, @NonNull RelativeLayout header,
      @NonNull CustomTextView title, @NonNull FrameLayout webViewContainer,
      @NonNull LinearLayout webViewLayout) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.header = header;
    this.title = title;
    this.webViewContainer = webViewContainer;
    this.webViewLayout = webViewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView below does, so parent must
    // be non-null then.
    View root = inflater.inflate(R.layout.fragment_dialog_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogExplanationBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves its own id in id before breaking out. If title and web_view_layout
    // are both absent, the error names title, because lookups stop at the first gap.
    missingId: {
      id = R.id.close_icon;
      LinearLayout closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.web_view_container;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      id = R.id.web_view_layout;
      LinearLayout webViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (webViewLayout == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens last, after all five children were found.
      return new FragmentDialogExplanationBinding((RelativeLayout) rootView, closeIcon, header,
          title, webViewContainer, webViewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
