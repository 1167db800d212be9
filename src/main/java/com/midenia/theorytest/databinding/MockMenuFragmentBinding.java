/*
 * Binds the mock_menu_fragment screen. The screen has a header, an overall plot and a by-topic
 * plot inside one container with a button for each, an auto-move switch with on and off labels, an
 * explanation text, and a start button in a bottom bar. bind runs eighteen lookups in field order,
 * aborts at the first missing view with a NullPointerException naming it, and builds an instance
 * only when all succeed. inflate creates the tree, optionally attaches it, then delegates to bind.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.ByTopicsViewWrapper;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;
import com.midenia.theorytest.ui.views.MockOverAllViewWrapper;

public final class MockMenuFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is also stored a second time in root, so both fields refer to one
   * view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout autoMove;

  @NonNull
  public final LinearLayoutCompat autoMoveContainer;

  @NonNull
  public final SwitchCompat autoMoveSwitch;

  @NonNull
  public final CustomTextView barPlotTitle;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final Button btnByTopic;

  @NonNull
  public final Button btnOverall;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final CustomTextView mockExplanation;

  @NonNull
  public final CustomTextView off;

  @NonNull
  public final CustomTextView on;

  @NonNull
  public final MockOverAllViewWrapper plot;

  @NonNull
  public final ByTopicsViewWrapper plotBar;

  @NonNull
  public final FrameLayout plotsContainer;

  @NonNull
  public final LinearLayout resultsContainer;

  /**
   * Same object as rootView. bind takes it straight from the view it receives, because a child
   * lookup cannot return the root.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final CustomButton startButton;

  @NonNull
  public final RelativeLayout startButtonContainer;

  private MockMenuFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout autoMove, @NonNull LinearLayoutCompat autoMoveContainer,
      @NonNull SwitchCompat autoMoveSwitch, @NonNull CustomTextView barPlotTitle,
      @NonNull RelativeLayout bottomBar, @NonNull Button btnByTopic, @NonNull Button btnOverall,
      @NonNull LinearLayout content, @NonNull HeaderView header,
      @NonNull CustomTextView mockExplanation, @NonNull CustomTextView off,
      @NonNull CustomTextView on, @NonNull MockOverAllViewWrapper plot,
      @NonNull ByTopicsViewWrapper plotBar, @NonNull FrameLayout plotsContainer,
      @NonNull LinearLayout resultsContainer, @NonNull RelativeLayout root,
      @NonNull CustomButton startButton, @NonNull RelativeLayout startButtonContainer) {
    this.rootView = rootView;
    this.autoMove = autoMove;
    this.autoMoveContainer = autoMoveContainer;
    this.autoMoveSwitch = autoMoveSwitch;
    this.barPlotTitle = barPlotTitle;
    this.bottomBar = bottomBar;
    this.btnByTopic = btnByTopic;
    this.btnOverall = btnOverall;
    this.content = content;
    this.header = header;
    this.mockExplanation = mockExplanation;
    this.off = off;
    this.on = on;
    this.plot = plot;
    this.plotBar = plotBar;
    this.plotsContainer = plotsContainer;
    this.resultsContainer = resultsContainer;
    this.root = root;
    this.startButton = startButton;
    this.startButtonContainer = startButtonContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MockMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MockMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, or addView throws NullPointerException. The
    // parent is passed to the inflater either way, so the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.mock_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MockMenuFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress. If the first eight lookups succeed and
    // header is missing, the break leaves id at R.id.header and the message names header. The
    // remaining ten views are then never searched.
    missingId: {
      id = R.id.auto_move;
      RelativeLayout autoMove = ViewBindings.findChildViewById(rootView, id);
      if (autoMove == null) {
        break missingId;
      }

      id = R.id.auto_move_container;
      LinearLayoutCompat autoMoveContainer = ViewBindings.findChildViewById(rootView, id);
      if (autoMoveContainer == null) {
        break missingId;
      }

      id = R.id.auto_move_switch;
      SwitchCompat autoMoveSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoMoveSwitch == null) {
        break missingId;
      }

      id = R.id.bar_plot_title;
      CustomTextView barPlotTitle = ViewBindings.findChildViewById(rootView, id);
      if (barPlotTitle == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_by_topic;
      Button btnByTopic = ViewBindings.findChildViewById(rootView, id);
      if (btnByTopic == null) {
        break missingId;
      }

      id = R.id.btn_overall;
      Button btnOverall = ViewBindings.findChildViewById(rootView, id);
      if (btnOverall == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      // HeaderView comes from another package. The view under header must be that class or a
      // subclass, or the assignment throws ClassCastException, which is not reported as a missing
      // view.
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.mock_explanation;
      CustomTextView mockExplanation = ViewBindings.findChildViewById(rootView, id);
      if (mockExplanation == null) {
        break missingId;
      }

      id = R.id.off;
      CustomTextView off = ViewBindings.findChildViewById(rootView, id);
      if (off == null) {
        break missingId;
      }

      id = R.id.on;
      CustomTextView on = ViewBindings.findChildViewById(rootView, id);
      if (on == null) {
        break missingId;
      }

      id = R.id.plot;
      // plot and plotBar are typed as the two wrapper views, so a view of another class under plot
      // or plot_bar causes ClassCastException here. That is a different failure from the null
      // check below.
      MockOverAllViewWrapper plot = ViewBindings.findChildViewById(rootView, id);
      if (plot == null) {
        break missingId;
      }

      id = R.id.plot_bar;
      ByTopicsViewWrapper plotBar = ViewBindings.findChildViewById(rootView, id);
      if (plotBar == null) {
        break missingId;
      }

      id = R.id.plots_container;
      FrameLayout plotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (plotsContainer == null) {
        break missingId;
      }

      id = R.id.results_container;
      LinearLayout resultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultsContainer == null) {
        break missingId;
      }

      // The root is cast here, after sixteen lookups and before start_button. A root that is not a
      // RelativeLayout throws ClassCastException at this point, not the missing-view exception.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.start_button;
      CustomButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.start_button_container;
      RelativeLayout startButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (startButtonContainer == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups returned views. The first two arguments pass the
      // same object, and it ends up in both rootView and root.
      return new MockMenuFragmentBinding((RelativeLayout) rootView, autoMove, autoMoveContainer,
          autoMoveSwitch, barPlotTitle, bottomBar, btnByTopic, btnOverall, content, header,
          mockExplanation, off, on, plot, plotBar, plotsContainer, resultsContainer, root,
          startButton, startButtonContainer);
    }
    // Builds the message from the resource name of the id that failed, so it names the layout
    // entry to look for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
