/*
 * Maps the fragment_other_apps layout to final fields: the header, six buttons and the
 * LinearLayout root. Both inflate overloads end in bind, and bind can also be given an existing
 * view. bind searches for each id in turn and creates the instance only if none is missing, so
 * callers never see a partly filled binding. A missing id produces a NullPointerException that
 * names it.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;

/**
 * Holds no state besides the views it was built with; every field is final and set once in the
 * constructor.
 */
public final class FragmentOtherAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button adiButton;

  @NonNull
  public final Button carButton;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final Button hptButton;

  @NonNull
  public final Button lgvButton;

  @NonNull
  public final Button motorcycleButton;

  @NonNull
  public final Button pcvButton;

  /**
   * Private, so every instance comes through bind with all seven views checked.
   */
  private FragmentOtherAppsBinding(@NonNull LinearLayout rootView, @NonNull Button adiButton, @NonNull Button carButton, @NonNull HeaderView header, @NonNull Button hptButton, @NonNull Button lgvButton, @NonNull Button motorcycleButton, @NonNull Button pcvButton) {
    this.rootView = rootView;
    this.adiButton = adiButton;
    this.carButton = carButton;
    this.header = header;
    this.hptButton = hptButton;
    this.lgvButton = lgvButton;
    this.motorcycleButton = motorcycleButton;
    this.pcvButton = pcvButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent; the returned binding's root stays detached until the caller
   * adds it.
   */
  @NonNull
  public static FragmentOtherAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the root of this layout, and the parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_other_apps, parent, false);
    // Attaches once here; a true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view given here is cast to LinearLayout below, so a root of another type fails.
   */
  @NonNull
  public static FragmentOtherAppsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go adi_button, car_button, header, hpt_button, lgv_button, motorcycle_button,
    // pcv_button; whichever fails first is the one reported.
    missingId: {
      id = R.id.adi_button;
      Button adiButton = ViewBindings.findChildViewById(rootView, id);
      if (adiButton == null) {
        break missingId;
      }

      id = R.id.car_button;
      Button carButton = ViewBindings.findChildViewById(rootView, id);
      if (carButton == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hpt_button;
      Button hptButton = ViewBindings.findChildViewById(rootView, id);
      if (hptButton == null) {
        break missingId;
      }

      id = R.id.lgv_button;
      Button lgvButton = ViewBindings.findChildViewById(rootView, id);
      if (lgvButton == null) {
        break missingId;
      }

      id = R.id.motorcycle_button;
      Button motorcycleButton = ViewBindings.findChildViewById(rootView, id);
      if (motorcycleButton == null) {
        break missingId;
      }

      id = R.id.pcv_button;
      Button pcvButton = ViewBindings.findChildViewById(rootView, id);
      if (pcvButton == null) {
        break missingId;
      }

      // Reached only when all seven views were found.
      return new FragmentOtherAppsBinding((LinearLayout) rootView, adiButton, carButton, header, hptButton, lgvButton, motorcycleButton, pcvButton);
    }
    // id still holds the failed lookup's id; for example, with hpt_button absent the message names
    // that resource, even if later buttons are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
