/*
 * Binds the fragment_hpt_videos layout to typed fields for its header, download progress bar and
 * text, four buttons and the videos RecyclerView. Callers either use one of the two inflate
 * overloads, which both end in bind, or pass an already inflated view straight to bind. bind looks
 * up each child by id in a fixed order and builds the object only when all eight are found, so
 * every public field is non-null afterwards. Otherwise the first missing id is reported in a
 * NullPointerException.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;

public final class FragmentHptVideosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final Button getMoreButton;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final Button introButton;

  @NonNull
  public final Button startButton;

  @NonNull
  public final Button statisticsButton;

  @NonNull
  public final RecyclerView videosList;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentHptVideosBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar downloadProgress, @NonNull TextView downloadText, @NonNull Button getMoreButton, @NonNull HeaderView header, @NonNull Button introButton, @NonNull Button startButton, @NonNull Button statisticsButton, @NonNull RecyclerView videosList) {
    this.rootView = rootView;
    this.downloadProgress = downloadProgress;
    this.downloadText = downloadText;
    this.getMoreButton = getMoreButton;
    this.header = header;
    this.introButton = introButton;
    this.startButton = startButton;
    this.statisticsButton = statisticsButton;
    this.videosList = videosList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container, and the caller
   * must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentHptVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHptVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's own root rather than parent, which
    // is what bind needs; parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_hpt_videos, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in is cast to LinearLayout, so a root of another type fails with
   * ClassCastException even when all children are found.
   */
  @NonNull
  public static FragmentHptVideosBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just
    // searched, so only the first missing view in this order is reported, even if several are
    // absent.
    missingId: {
      id = R.id.download_progress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.download_text;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.get_more_button;
      Button getMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (getMoreButton == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.intro_button;
      Button introButton = ViewBindings.findChildViewById(rootView, id);
      if (introButton == null) {
        break missingId;
      }

      id = R.id.start_button;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.statistics_button;
      Button statisticsButton = ViewBindings.findChildViewById(rootView, id);
      if (statisticsButton == null) {
        break missingId;
      }

      id = R.id.videos_list;
      RecyclerView videosList = ViewBindings.findChildViewById(rootView, id);
      if (videosList == null) {
        break missingId;
      }

      return new FragmentHptVideosBinding((LinearLayout) rootView, downloadProgress, downloadText, getMoreButton, header, introButton, startButton, statisticsButton, videosList);
    }
    // Example: if download_progress, download_text and get_more_button are found but header is
    // not, id is R.id.header here, and the message ends with its full resource name in the form
    // package:id/header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
