/*
 * Exposes the six child views of the fragment_my_quotes layout (a text view, the header and four
 * buttons) as final fields beside the RelativeLayout root. Either inflate overload inflates the
 * layout and passes its root to bind, and a view inflated elsewhere can go to bind directly. bind
 * looks up the ids in order and returns a new instance only when all are found. Otherwise it
 * throws a NullPointerException with the name of the first missing id.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;

/**
 * Binds fragment_my_quotes: the signed-in address and the quote actions.
 */
public final class FragmentMyQuotesBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, typed as RelativeLayout by the cast there; getRoot
   * returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button continueQuote;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final Button logout;

  @NonNull
  public final Button newQuote;

  @NonNull
  public final Button retrieveQuotes;

  /**
   * Called only from bind, after every lookup has succeeded.
   */
  private FragmentMyQuotesBinding(@NonNull RelativeLayout rootView, @NonNull Button continueQuote, @NonNull TextView emailText, @NonNull HeaderView header, @NonNull Button logout, @NonNull Button newQuote, @NonNull Button retrieveQuotes) {
    this.rootView = rootView;
    this.continueQuote = continueQuote;
    this.emailText = emailText;
    this.header = header;
    this.logout = logout;
    this.newQuote = newQuote;
    this.retrieveQuotes = retrieveQuotes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false); the result is not attached anywhere.
   */
  @NonNull
  public static FragmentMyQuotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyQuotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout's own root, not parent, and bind
    // must receive that root.
    View root = inflater.inflate(R.layout.fragment_my_quotes, parent, false);
    // Needs a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyQuotesBinding bind(@NonNull View rootView) {
    int id;
    // Checks run continue_quote, email_text, header, logout, new_quote, retrieve_quotes; a break
    // leaves id on the view that failed.
    missingId: {
      id = R.id.continue_quote;
      Button continueQuote = ViewBindings.findChildViewById(rootView, id);
      if (continueQuote == null) {
        break missingId;
      }

      id = R.id.email_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.logout;
      Button logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.new_quote;
      Button newQuote = ViewBindings.findChildViewById(rootView, id);
      if (newQuote == null) {
        break missingId;
      }

      id = R.id.retrieve_quotes;
      Button retrieveQuotes = ViewBindings.findChildViewById(rootView, id);
      if (retrieveQuotes == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout; otherwise ClassCastException is
      // thrown here even though every child was found.
      return new FragmentMyQuotesBinding((RelativeLayout) rootView, continueQuote, emailText, header, logout, newQuote, retrieveQuotes);
    }
    // With logout missing, for example, the first three lookups pass and the message names
    // logout's resource, whatever happens to be true of the later ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
