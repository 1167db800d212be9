/*
 * Binds the splash layout: a ConstraintLayout root holding a banner text, two guidelines and a
 * start button. inflate builds the layout and hands it to bind, which looks up the four views by
 * id and throws a NullPointerException naming the first one it cannot find.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class FragmentSplashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomTextView bannerText;

    /**
     * Both Guideline fields are bound like the other children because Guideline extends View. A
     * Guideline draws nothing; constraints use it only as a position.
     */
    @NonNull
    public final Guideline buttonGuideline;

    @NonNull
    public final Guideline centerGuideline;

    @NonNull
    public final CustomButton startButton;

    private FragmentSplashBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomTextView bannerText, @NonNull Guideline buttonGuideline,
            @NonNull Guideline centerGuideline, @NonNull CustomButton startButton) {
        this.rootView = rootView;
        this.bannerText = bannerText;
        this.buttonGuideline = buttonGuideline;
        this.centerGuideline = centerGuideline;
        this.startButton = startButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params for the root. Attachment is done afterwards by
        // addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSplashBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Lookups run in the order banner_text, button_guideline, center_guideline, start_button,
        // so a layout lacking both guidelines reports button_guideline.
        missingId: {
            id = R.id.banner_text;
            CustomTextView bannerText = ViewBindings.findChildViewById(rootView, id);
            if (bannerText == null) {
                break missingId;
            }

            id = R.id.button_guideline;
            Guideline buttonGuideline = ViewBindings.findChildViewById(rootView, id);
            if (buttonGuideline == null) {
                break missingId;
            }

            id = R.id.center_guideline;
            Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
            if (centerGuideline == null) {
                break missingId;
            }

            id = R.id.start_button;
            CustomButton startButton = ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all four views are found; a root of
            // another class throws a ClassCastException here.
            return new FragmentSplashBinding((ConstraintLayout) rootView, bannerText, buttonGuideline,
                    centerGuideline, startButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
