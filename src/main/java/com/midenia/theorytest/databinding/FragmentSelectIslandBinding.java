/*
 * Inflates or wraps the fragment_select_island layout and exposes six island rows, each paired
 * with its own check icon, plus a next button, all as typed fields under a LinearLayout root.
 * inflate builds the tree and hands it to bind. bind resolves the thirteen children one by one,
 * each row before its icon, and stops at the first missing id. No field is ever null on a built
 * binding, and nothing in the class records which row is selected.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;

/**
 * Holds the views of one inflated fragment_select_island tree. The public fields are final, so a
 * new tree needs a new binding from inflate or bind.
 */
public final class FragmentSelectIslandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Row and icon fields come in pairs named after the same island. The binding does not link the
   * two members of a pair, so code that shows or hides a check icon must address the icon field
   * itself.
   */
  @NonNull
  public final LinearLayout Aruba;

  @NonNull
  public final ImageView ArubaCheckIcon;

  @NonNull
  public final LinearLayout Bonaire;

  @NonNull
  public final ImageView BonaireCheckIcon;

  @NonNull
  public final LinearLayout Curacao;

  @NonNull
  public final ImageView CuracaoCheckIcon;

  @NonNull
  public final LinearLayout Saba;

  @NonNull
  public final ImageView SabaCheckIcon;

  @NonNull
  public final LinearLayout SintEustatius;

  @NonNull
  public final ImageView SintEustatiusCheckIcon;

  @NonNull
  public final LinearLayout SintMaarten;

  @NonNull
  public final ImageView SintMaartenCheckIcon;

  @NonNull
  public final Button nextButton;

  /**
   * Private, so instances only come from bind once all thirteen lookups have returned views.
   */
  private FragmentSelectIslandBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout Aruba, @NonNull ImageView ArubaCheckIcon, @NonNull LinearLayout Bonaire, @NonNull ImageView BonaireCheckIcon, @NonNull LinearLayout Curacao, @NonNull ImageView CuracaoCheckIcon, @NonNull LinearLayout Saba, @NonNull ImageView SabaCheckIcon, @NonNull LinearLayout SintEustatius, @NonNull ImageView SintEustatiusCheckIcon, @NonNull LinearLayout SintMaarten, @NonNull ImageView SintMaartenCheckIcon, @NonNull Button nextButton) {
    this.rootView = rootView;
    this.Aruba = Aruba;
    this.ArubaCheckIcon = ArubaCheckIcon;
    this.Bonaire = Bonaire;
    this.BonaireCheckIcon = BonaireCheckIcon;
    this.Curacao = Curacao;
    this.CuracaoCheckIcon = CuracaoCheckIcon;
    this.Saba = Saba;
    this.SabaCheckIcon = SabaCheckIcon;
    this.SintEustatius = SintEustatius;
    this.SintEustatiusCheckIcon = SintEustatiusCheckIcon;
    this.SintMaarten = SintMaarten;
    this.SintMaartenCheckIcon = SintMaartenCheckIcon;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectIslandBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is returned detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectIslandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and attaches separately through addView, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_select_island, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectIslandBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in source order, not grouped by type: the Aruba row, then its icon, then
    // Bonaire and so on, with nextButton last. If SabaCheckIcon and nextButton were both absent,
    // id would hold R.id.SabaCheckIcon when the block is left, and that name is what gets
    // reported.
    missingId: {
      id = R.id.Aruba;
      LinearLayout Aruba = ViewBindings.findChildViewById(rootView, id);
      if (Aruba == null) {
        break missingId;
      }

      id = R.id.ArubaCheckIcon;
      ImageView ArubaCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (ArubaCheckIcon == null) {
        break missingId;
      }

      id = R.id.Bonaire;
      LinearLayout Bonaire = ViewBindings.findChildViewById(rootView, id);
      if (Bonaire == null) {
        break missingId;
      }

      id = R.id.BonaireCheckIcon;
      ImageView BonaireCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (BonaireCheckIcon == null) {
        break missingId;
      }

      id = R.id.Curacao;
      LinearLayout Curacao = ViewBindings.findChildViewById(rootView, id);
      if (Curacao == null) {
        break missingId;
      }

      id = R.id.CuracaoCheckIcon;
      ImageView CuracaoCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (CuracaoCheckIcon == null) {
        break missingId;
      }

      id = R.id.Saba;
      LinearLayout Saba = ViewBindings.findChildViewById(rootView, id);
      if (Saba == null) {
        break missingId;
      }

      id = R.id.SabaCheckIcon;
      ImageView SabaCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (SabaCheckIcon == null) {
        break missingId;
      }

      id = R.id.SintEustatius;
      LinearLayout SintEustatius = ViewBindings.findChildViewById(rootView, id);
      if (SintEustatius == null) {
        break missingId;
      }

      id = R.id.SintEustatiusCheckIcon;
      ImageView SintEustatiusCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (SintEustatiusCheckIcon == null) {
        break missingId;
      }

      id = R.id.SintMaarten;
      LinearLayout SintMaarten = ViewBindings.findChildViewById(rootView, id);
      if (SintMaarten == null) {
        break missingId;
      }

      id = R.id.SintMaartenCheckIcon;
      ImageView SintMaartenCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (SintMaartenCheckIcon == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; a root of another type throws
      // ClassCastException here after all lookups pass.
      return new FragmentSelectIslandBinding((LinearLayout) rootView, Aruba, ArubaCheckIcon, Bonaire, BonaireCheckIcon, Curacao, CuracaoCheckIcon, Saba, SabaCheckIcon, SintEustatius, SintEustatiusCheckIcon, SintMaarten, SintMaartenCheckIcon, nextButton);
    }
    // Reached only through a break, with id set to the lookup that returned null; getResourceName
    // converts it to the readable package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
