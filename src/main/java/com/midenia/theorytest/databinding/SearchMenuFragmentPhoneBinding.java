/*
 * Binds search_menu_fragment_phone: a LinearLayout root with four CustomButtons, a HeaderView, a
 * ListView and an EditText. Callers either inflate the layout through an inflate overload, which
 * always ends in bind, or call bind on a tree they already hold. bind finds each of the seven
 * views by id in declared field order. It gives up at the first miss with a NullPointerException
 * carrying that id's resource name.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomButton;

public final class SearchMenuFragmentPhoneBinding implements ViewBinding {
  /**
   * Kept private; getRoot hands it out typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton btnAll;

  @NonNull
  public final CustomButton btnCorrect;

  @NonNull
  public final CustomButton btnFlagged;

  @NonNull
  public final CustomButton btnWrong;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final ListView questionsList;

  @NonNull
  public final EditText searchField;

  /**
   * Only bind calls this, after checking all seven references. The four CustomButton parameters
   * share a type, so swapping two in the call would still compile but bind the wrong buttons.
   */
  private SearchMenuFragmentPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton btnAll,
      @NonNull CustomButton btnCorrect,
      @NonNull CustomButton btnFlagged,
      @NonNull CustomButton btnWrong,
      @NonNull HeaderView header,
      @NonNull ListView questionsList,
      @NonNull EditText searchField) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.btnCorrect = btnCorrect;
    this.btnFlagged = btnFlagged;
    this.btnWrong = btnWrong;
    this.header = header;
    this.questionsList = questionsList;
    this.searchField = searchField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMenuFragmentPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach; the root is left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMenuFragmentPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the separate addView does, and it requires parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.search_menu_fragment_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMenuFragmentPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The four button ids are checked first, in alphabetical order. With btn_correct and
      // search_field both missing, the message names btn_correct.
      id = R.id.btn_all;
      CustomButton btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btn_correct;
      CustomButton btnCorrect = ViewBindings.findChildViewById(rootView, id);
      if (btnCorrect == null) {
        break missingId;
      }

      id = R.id.btn_flagged;
      CustomButton btnFlagged = ViewBindings.findChildViewById(rootView, id);
      if (btnFlagged == null) {
        break missingId;
      }

      id = R.id.btn_wrong;
      CustomButton btnWrong = ViewBindings.findChildViewById(rootView, id);
      if (btnWrong == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.questions_list;
      // A view with this id that is not a ListView throws ClassCastException here instead of
      // reaching the missing-id error.
      ListView questionsList = ViewBindings.findChildViewById(rootView, id);
      if (questionsList == null) {
        break missingId;
      }

      id = R.id.search_field;
      // search_field is the final check, so getting past it means all seven lookups returned
      // views.
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      // The root cast runs last, after the children, and throws ClassCastException if the root is
      // not a LinearLayout.
      return new SearchMenuFragmentPhoneBinding((LinearLayout) rootView, btnAll, btnCorrect, btnFlagged, btnWrong, header, questionsList, searchField);
    }
    // id still holds whichever id returned null when the block was left by a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
