/*
 * Binds the fragment_practical_videos layout, exposing its header, download progress bar and text,
 * the videos RecyclerView and the LinearLayout root. The inflate overloads inflate the layout and
 * then call bind, and bind also accepts an existing view. All four ids must be present: bind
 * checks them in order and throws a NullPointerException naming the first one missing.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentPracticalVideosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final RecyclerView videosList;

  /**
   * Only bind calls this, after checking each view for null.
   */
  private FragmentPracticalVideosBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar downloadProgress, @NonNull TextView downloadText, @NonNull HeaderView header, @NonNull RecyclerView videosList) {
    this.rootView = rootView;
    this.downloadProgress = downloadProgress;
    this.downloadText = downloadText;
    this.header = header;
    this.videosList = videosList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller places getRoot().
   */
  @NonNull
  public static FragmentPracticalVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPracticalVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's root rather than parent, which bind
    // requires.
    View root = inflater.inflate(R.layout.fragment_practical_videos, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPracticalVideosBinding bind(@NonNull View rootView) {
    int id;
    // Checks download_progress, download_text, header and videos_list in that order; a missing one
    // breaks out with id set to it.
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

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.videos_list;
      RecyclerView videosList = ViewBindings.findChildViewById(rootView, id);
      if (videosList == null) {
        break missingId;
      }

      // The cast requires the given view to be a LinearLayout.
      return new FragmentPracticalVideosBinding((LinearLayout) rootView, downloadProgress, downloadText, header, videosList);
    }
    // Example: if only videos_list is absent, three lookups pass and the message names
    // videos_list's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
