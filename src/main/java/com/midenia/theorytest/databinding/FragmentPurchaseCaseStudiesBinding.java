/*
 * Gives typed access to the nine child views of the purchase case-studies layout, whose root is a
 * RelativeLayout. inflate creates the layout, optionally adds it to a parent and passes it to
 * bind, and bind can also be called on an already inflated root. bind looks up each view by id in
 * field order. It throws a NullPointerException naming the first id it cannot find, so a returned
 * binding has every field set.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.refactoring.presentation.main.view.BuyItem;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;

public final class FragmentPurchaseCaseStudiesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CustomTextView caseStudiesText1;

    @NonNull
    public final CustomTextView caseStudiesText2;

    @NonNull
    public final CustomTextView caseStudiesText3;

    /**
     * consumeButton is a BuyItem, unlike purchaseButton, which is a CustomButton, so the layout
     * element with this id must be a BuyItem for the lookup to succeed.
     */
    @NonNull
    public final BuyItem consumeButton;

    @NonNull
    public final CustomTextView description;

    @NonNull
    public final HeaderView header;

    @NonNull
    public final CustomTextView needHelpText;

    @NonNull
    public final CustomButton purchaseButton;

    @NonNull
    public final LinearLayout screenWait;

    /**
     * Private, so bind is the only way to build an instance. The three caseStudiesText parameters
     * share a type, so their order can be checked only by reading it against the call in bind.
     */
    private FragmentPurchaseCaseStudiesBinding(@NonNull RelativeLayout rootView,
            @NonNull CustomTextView caseStudiesText1, @NonNull CustomTextView caseStudiesText2,
            @NonNull CustomTextView caseStudiesText3, @NonNull BuyItem consumeButton,
            @NonNull CustomTextView description, @NonNull HeaderView header,
            @NonNull CustomTextView needHelpText, @NonNull CustomButton purchaseButton,
            @NonNull LinearLayout screenWait) {
        this.rootView = rootView;
        this.caseStudiesText1 = caseStudiesText1;
        this.caseStudiesText2 = caseStudiesText2;
        this.caseStudiesText3 = caseStudiesText3;
        this.consumeButton = consumeButton;
        this.description = description;
        this.header = header;
        this.needHelpText = needHelpText;
        this.purchaseButton = purchaseButton;
        this.screenWait = screenWait;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPurchaseCaseStudiesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPurchaseCaseStudiesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params for the root. Attachment happens afterwards
        // through addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_purchase_case_studies, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A bind failure here leaves root already added to parent when attachToParent was true.
        return bind(root);
    }

    @NonNull
    public static FragmentPurchaseCaseStudiesBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // If purchase_button and screen_wait were both absent, the block would break at
        // purchase_button with id holding R.id.purchase_button, and only that name would reach the
        // message.
        missingId: {
            id = R.id.case_studies_text_1;
            CustomTextView caseStudiesText1 = ViewBindings.findChildViewById(rootView, id);
            if (caseStudiesText1 == null) {
                break missingId;
            }

            id = R.id.case_studies_text_2;
            CustomTextView caseStudiesText2 = ViewBindings.findChildViewById(rootView, id);
            if (caseStudiesText2 == null) {
                break missingId;
            }

            id = R.id.case_studies_text_3;
            CustomTextView caseStudiesText3 = ViewBindings.findChildViewById(rootView, id);
            if (caseStudiesText3 == null) {
                break missingId;
            }

            id = R.id.consume_button;
            BuyItem consumeButton = ViewBindings.findChildViewById(rootView, id);
            if (consumeButton == null) {
                break missingId;
            }

            id = R.id.description;
            CustomTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.header;
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.need_help_text;
            CustomTextView needHelpText = ViewBindings.findChildViewById(rootView, id);
            if (needHelpText == null) {
                break missingId;
            }

            id = R.id.purchase_button;
            CustomButton purchaseButton = ViewBindings.findChildViewById(rootView, id);
            if (purchaseButton == null) {
                break missingId;
            }

            id = R.id.screen_wait;
            LinearLayout screenWait = ViewBindings.findChildViewById(rootView, id);
            if (screenWait == null) {
                break missingId;
            }

            // The RelativeLayout cast runs only after all nine lookups succeed; a root of another
            // class fails here with a ClassCastException.
            return new FragmentPurchaseCaseStudiesBinding((RelativeLayout) rootView, caseStudiesText1,
                    caseStudiesText2, caseStudiesText3, consumeButton, description, header, needHelpText,
                    purchaseButton, screenWait);
        }
        // getResourceName turns the failing id into a full name of the form package:type/entry for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
