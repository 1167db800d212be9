/*
 * Inflates the case_study_test_fragment layout, a LinearLayout root, and exposes 22 of its
 * descendants as typed fields, among them a NonSwipeableViewPager, a MyScrollView, an appcompat
 * Toolbar, a ProgressBar and several CustomButton and CustomTextView views. Both inflate overloads
 * pass the new root to bind, which searches for each id in a fixed order and builds the binding
 * only once every one is found. The first absent id ends the search and is reported by resource
 * name in a NullPointerException. The root is cast to LinearLayout only at construction, after all
 * lookups.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.test.case_study.simple.MyScrollView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.hack.NonSwipeableViewPager;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class CaseStudyTestFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike every other field, it is the root itself rather than a looked-up
   * child.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton answerButton;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final ImageView arrowUp;

  @NonNull
  public final CustomButton finishButton;

  @NonNull
  public final CustomButton flaggedButton;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final CustomTextView headerText;

  @NonNull
  public final CustomButton helpButton;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final LinearLayout nextButton;

  @NonNull
  public final ImageView nextButtonIcon;

  @NonNull
  public final NonSwipeableViewPager pager;

  @NonNull
  public final LinearLayout prevButton;

  @NonNull
  public final ImageView prevButtonIcon;

  @NonNull
  public final CustomTextView scenario;

  @NonNull
  public final LinearLayout scenarioContainer;

  @NonNull
  public final RelativeLayout scenarioTab;

  @NonNull
  public final LinearLayout scenarioText;

  @NonNull
  public final MyScrollView scrollView;

  @NonNull
  public final CustomTextView timer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private and check-free. Only bind calls it, after every view has been found, so no field of a
   * constructed binding is null.
   */
  private CaseStudyTestFragmentBinding(@NonNull final LinearLayout rootView,
      @NonNull final CustomButton answerButton, @NonNull final ImageView arrowDown,
      @NonNull final ImageView arrowUp, @NonNull final CustomButton finishButton,
      @NonNull final CustomButton flaggedButton, @NonNull final RelativeLayout footer,
      @NonNull final CustomTextView headerText, @NonNull final CustomButton helpButton,
      @NonNull final ProgressBar loading, @NonNull final RelativeLayout mainView,
      @NonNull final LinearLayout nextButton, @NonNull final ImageView nextButtonIcon,
      @NonNull final NonSwipeableViewPager pager, @NonNull final LinearLayout prevButton,
      @NonNull final ImageView prevButtonIcon, @NonNull final CustomTextView scenario,
      @NonNull final LinearLayout scenarioContainer, @NonNull final RelativeLayout scenarioTab,
      @NonNull final LinearLayout scenarioText, @NonNull final MyScrollView scrollView,
      @NonNull final CustomTextView timer, @NonNull final Toolbar toolbar) {
    this.rootView = rootView;
    this.answerButton = answerButton;
    this.arrowDown = arrowDown;
    this.arrowUp = arrowUp;
    this.finishButton = finishButton;
    this.flaggedButton = flaggedButton;
    this.footer = footer;
    this.headerText = headerText;
    this.helpButton = helpButton;
    this.loading = loading;
    this.mainView = mainView;
    this.nextButton = nextButton;
    this.nextButtonIcon = nextButtonIcon;
    this.pager = pager;
    this.prevButton = prevButton;
    this.prevButtonIcon = prevButtonIcon;
    this.scenario = scenario;
    this.scenarioContainer = scenarioContainer;
    this.scenarioTab = scenarioTab;
    this.scenarioText = scenarioText;
    this.scrollView = scrollView;
    this.timer = timer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaseStudyTestFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaseStudyTestFragmentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false, so the inflater only borrows parent's LayoutParams. Attaching, when
    // requested, happens through addView, which needs parent to be non-null.
    final View root = inflater.inflate(R.layout.case_study_test_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaseStudyTestFragmentBinding bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // break missingId leaves the block, skipping the return, and lands on the name lookup with id
    // set to the lookup that failed.
    missingId: {
      id = R.id.answer_button;
      // Null means no view under rootView has this id. A view of a different class throws
      // ClassCastException at this assignment rather than breaking out.
      final CustomButton answerButton = ViewBindings.findChildViewById(rootView, id);
      if (answerButton == null) {
        break missingId;
      }

      id = R.id.arrow_down;
      final ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      // Example of the order rule: if arrow_down and arrow_up are both absent, the break already
      // happened above with id = R.id.arrow_down. So only arrow_down is named, and arrow_up is
      // reported on a later bind once arrow_down exists.
      id = R.id.arrow_up;
      final ImageView arrowUp = ViewBindings.findChildViewById(rootView, id);
      if (arrowUp == null) {
        break missingId;
      }

      id = R.id.finish_button;
      final CustomButton finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.flagged_button;
      final CustomButton flaggedButton = ViewBindings.findChildViewById(rootView, id);
      if (flaggedButton == null) {
        break missingId;
      }

      id = R.id.footer;
      final RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header_text;
      final CustomTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.help_button;
      final CustomButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.loading;
      final ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.main_view;
      final RelativeLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.next_button;
      final LinearLayout nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.next_button_icon;
      final ImageView nextButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonIcon == null) {
        break missingId;
      }

      id = R.id.pager;
      // The declared type is the custom NonSwipeableViewPager. A view of any other class under
      // this id passes no null check; it throws ClassCastException here.
      final NonSwipeableViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.prev_button;
      final LinearLayout prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.prev_button_icon;
      final ImageView prevButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (prevButtonIcon == null) {
        break missingId;
      }

      id = R.id.scenario;
      final CustomTextView scenario = ViewBindings.findChildViewById(rootView, id);
      if (scenario == null) {
        break missingId;
      }

      id = R.id.scenario_container;
      final LinearLayout scenarioContainer = ViewBindings.findChildViewById(rootView, id);
      if (scenarioContainer == null) {
        break missingId;
      }

      id = R.id.scenario_tab;
      final RelativeLayout scenarioTab = ViewBindings.findChildViewById(rootView, id);
      if (scenarioTab == null) {
        break missingId;
      }

      id = R.id.scenario_text;
      final LinearLayout scenarioText = ViewBindings.findChildViewById(rootView, id);
      if (scenarioText == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // Must be a MyScrollView for the same reason: the assignment casts to the declared type.
      final MyScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.timer;
      final CustomTextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Toolbar is the androidx.appcompat class. A platform android.widget.Toolbar under this id
      // would throw ClassCastException.
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every lookup succeeded. A root that is not a LinearLayout fails only here, as a
      // ClassCastException, after all 22 children were found.
      return new CaseStudyTestFragmentBinding((LinearLayout) rootView, answerButton, arrowDown,
          arrowUp, finishButton, flaggedButton, footer, headerText, helpButton, loading, mainView,
          nextButton, nextButtonIcon, pager, prevButton, prevButtonIcon, scenario, scenarioContainer,
          scenarioTab, scenarioText, scrollView, timer, toolbar);
    }
    // Reached only by a break. getResourceName gives the full name of the failed id, and throws
    // Resources.NotFoundException if the id has none.
    final String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the readable name, so a layout lacking a required view fails at bind
    // instead of yielding a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
