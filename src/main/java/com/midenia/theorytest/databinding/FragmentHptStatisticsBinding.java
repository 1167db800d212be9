/*
 * Binds the fragment_hpt_statistics layout, rooted in a LinearLayout, to typed fields for its
 * header, marks container, statistics RecyclerView and videos-played text. The inflate overloads
 * create the view tree and pass it to bind, which checks each of the four children by id before
 * calling the private constructor; if any is missing it throws NullPointerException with that id's
 * resource name instead of returning a partial binding.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;

public final class FragmentHptStatisticsBinding implements ViewBinding {
  /**
   * Root of the layout; because bind casts it, the layout must keep a LinearLayout at the top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderView header;

  /**
   * A LinearLayout, so callers can add or read its child views directly.
   */
  @NonNull
  public final LinearLayout marksContainer;

  @NonNull
  public final RecyclerView statisticsList;

  @NonNull
  public final TextView videosPlayed;

  private FragmentHptStatisticsBinding(@NonNull LinearLayout rootView, @NonNull HeaderView header, @NonNull LinearLayout marksContainer, @NonNull RecyclerView statisticsList, @NonNull TextView videosPlayed) {
    this.rootView = rootView;
    this.header = header;
    this.marksContainer = marksContainer;
    this.statisticsList = statisticsList;
    this.videosPlayed = videosPlayed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHptStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHptStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the root itself; it is attached to parent afterwards
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_hpt_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHptStatisticsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go header, marks_container, statistics_list, videos_played; a null breaks out with
    // id naming that view.
    missingId: {
      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.marks_container;
      LinearLayout marksContainer = ViewBindings.findChildViewById(rootView, id);
      if (marksContainer == null) {
        break missingId;
      }

      id = R.id.statistics_list;
      RecyclerView statisticsList = ViewBindings.findChildViewById(rootView, id);
      if (statisticsList == null) {
        break missingId;
      }

      id = R.id.videos_played;
      TextView videosPlayed = ViewBindings.findChildViewById(rootView, id);
      if (videosPlayed == null) {
        break missingId;
      }

      return new FragmentHptStatisticsBinding((LinearLayout) rootView, header, marksContainer, statisticsList, videosPlayed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break; the message carries e.g. ...:id/videos_played.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
