/*
 * Holds references into the settings_menu_fragment tree: a LinearLayout root, a HeaderView, a
 * SwitchCompat, a TextView and thirteen LinearLayout rows. The layout's ids are camelCase, so
 * every field name equals its id name. inflate always ends in bind, which resolves all sixteen
 * views by id in alphabetical order. bind returns a binding only when every lookup succeeds and
 * otherwise throws a NullPointerException naming the first missing id.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;

public final class SettingsMenuFragmentBinding implements ViewBinding {
  /**
   * getRoot exposes this root typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout to match what bind assigns. If the row's view class changes in the
   * layout, this type must change with it, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout facebookButton;

  @NonNull
  public final LinearLayout gaButton;

  /**
   * The only SwitchCompat here. It has its own id apart from gaButton, so each is looked up
   * independently and either can be reported missing.
   */
  @NonNull
  public final SwitchCompat gaSwitch;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final LinearLayout manageSubscriptions;

  @NonNull
  public final LinearLayout privacyPolicyButton;

  @NonNull
  public final LinearLayout rateThisAppButton;

  @NonNull
  public final LinearLayout resetHptStatisticsButton;

  @NonNull
  public final LinearLayout resetMockStatisticsButton;

  @NonNull
  public final LinearLayout resetPracticeStatisticsButton;

  @NonNull
  public final LinearLayout selectIsland;

  @NonNull
  public final LinearLayout sendLogsButton;

  @NonNull
  public final LinearLayout twitterButton;

  @NonNull
  public final LinearLayout unflagAllButton;

  /**
   * Unlike the rows, this is a plain TextView, so its id must resolve to a TextView or a subclass.
   */
  @NonNull
  public final TextView versionText;

  @NonNull
  public final LinearLayout viewOtherAppsButton;

  /**
   * Only bind calls this. Thirteen parameters share the LinearLayout type, so the argument order
   * in bind must match this list exactly; a swap would compile and silently bind the wrong rows.
   */
  private SettingsMenuFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout facebookButton, @NonNull LinearLayout gaButton, @NonNull SwitchCompat gaSwitch, @NonNull HeaderView header, @NonNull LinearLayout manageSubscriptions, @NonNull LinearLayout privacyPolicyButton, @NonNull LinearLayout rateThisAppButton, @NonNull LinearLayout resetHptStatisticsButton, @NonNull LinearLayout resetMockStatisticsButton, @NonNull LinearLayout resetPracticeStatisticsButton, @NonNull LinearLayout selectIsland, @NonNull LinearLayout sendLogsButton, @NonNull LinearLayout twitterButton, @NonNull LinearLayout unflagAllButton, @NonNull TextView versionText, @NonNull LinearLayout viewOtherAppsButton) {
    this.rootView = rootView;
    this.facebookButton = facebookButton;
    this.gaButton = gaButton;
    this.gaSwitch = gaSwitch;
    this.header = header;
    this.manageSubscriptions = manageSubscriptions;
    this.privacyPolicyButton = privacyPolicyButton;
    this.rateThisAppButton = rateThisAppButton;
    this.resetHptStatisticsButton = resetHptStatisticsButton;
    this.resetMockStatisticsButton = resetMockStatisticsButton;
    this.resetPracticeStatisticsButton = resetPracticeStatisticsButton;
    this.selectIsland = selectIsland;
    this.sendLogsButton = sendLogsButton;
    this.twitterButton = twitterButton;
    this.unflagAllButton = unflagAllButton;
    this.versionText = versionText;
    this.viewOtherAppsButton = viewOtherAppsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there are no container layout params, and the caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it, and a true flag with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.settings_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsMenuFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the single throw after this block, with id left naming the
    // failed view.
    missingId: {
      id = R.id.facebookButton;
      LinearLayout facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.gaButton;
      LinearLayout gaButton = ViewBindings.findChildViewById(rootView, id);
      if (gaButton == null) {
        break missingId;
      }

      id = R.id.gaSwitch;
      SwitchCompat gaSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gaSwitch == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.manageSubscriptions;
      LinearLayout manageSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (manageSubscriptions == null) {
        break missingId;
      }

      id = R.id.privacyPolicyButton;
      LinearLayout privacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.rateThisAppButton;
      LinearLayout rateThisAppButton = ViewBindings.findChildViewById(rootView, id);
      if (rateThisAppButton == null) {
        break missingId;
      }

      // The three reset rows are checked in alphabetical order. If resetMockStatisticsButton and
      // resetPracticeStatisticsButton are both missing, only resetMockStatisticsButton is named.
      id = R.id.resetHptStatisticsButton;
      LinearLayout resetHptStatisticsButton = ViewBindings.findChildViewById(rootView, id);
      if (resetHptStatisticsButton == null) {
        break missingId;
      }

      id = R.id.resetMockStatisticsButton;
      LinearLayout resetMockStatisticsButton = ViewBindings.findChildViewById(rootView, id);
      if (resetMockStatisticsButton == null) {
        break missingId;
      }

      id = R.id.resetPracticeStatisticsButton;
      LinearLayout resetPracticeStatisticsButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPracticeStatisticsButton == null) {
        break missingId;
      }

      id = R.id.selectIsland;
      LinearLayout selectIsland = ViewBindings.findChildViewById(rootView, id);
      if (selectIsland == null) {
        break missingId;
      }

      id = R.id.sendLogsButton;
      LinearLayout sendLogsButton = ViewBindings.findChildViewById(rootView, id);
      if (sendLogsButton == null) {
        break missingId;
      }

      id = R.id.twitterButton;
      LinearLayout twitterButton = ViewBindings.findChildViewById(rootView, id);
      if (twitterButton == null) {
        break missingId;
      }

      id = R.id.unflagAllButton;
      LinearLayout unflagAllButton = ViewBindings.findChildViewById(rootView, id);
      if (unflagAllButton == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // This is the last of the sixteen checks, so passing it means every field below has a view.
      id = R.id.viewOtherAppsButton;
      LinearLayout viewOtherAppsButton = ViewBindings.findChildViewById(rootView, id);
      if (viewOtherAppsButton == null) {
        break missingId;
      }

      // The root cast to LinearLayout comes after all child lookups and throws ClassCastException
      // if the root is another type.
      return new SettingsMenuFragmentBinding((LinearLayout) rootView, facebookButton, gaButton, gaSwitch, header, manageSubscriptions, privacyPolicyButton, rateThisAppButton, resetHptStatisticsButton, resetMockStatisticsButton, resetPracticeStatisticsButton, selectIsland, sendLogsButton, twitterButton, unflagAllButton, versionText, viewOtherAppsButton);
    }
    // getResourceName gives the full type/entry form of the failed id; a missing versionText
    // yields a message ending in id/versionText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
