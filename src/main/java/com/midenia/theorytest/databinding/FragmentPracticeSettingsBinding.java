/*
 * Holds typed references to the views of the practice-settings layout, so callers reach them as
 * fields instead of looking each one up. A caller can use one of the inflate overloads, which
 * inflate the layout and then call bind, or it can pass an already inflated root straight to bind.
 * bind looks up 36 child views by id in a fixed order. It throws a NullPointerException naming the
 * first id it cannot find, and otherwise hands every view to the private constructor. The
 * resulting object holds no other state, and its fields never change after construction.
 */
package com.midenia.theorytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.views.CustomButton;
import com.midenia.theorytest.ui.views.CustomTextView;

/**
 * The views form rows named all, new, wrong and wrongNew, and each row has a container, an icon
 * container, a check icon and a title. The all, new and wrong rows each also have a number text,
 * and the new row has newWrongNumber as well. The wrongNew row has no number field.
 */
public final class FragmentPracticeSettingsBinding implements ViewBinding {
    /**
     * Private and returned only through getRoot; typed FrameLayout because bind casts the root it
     * receives to that class.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Every public field is final and assigned once in the constructor, so a binding keeps
     * pointing at the views of the one root it was built from.
     */
    @NonNull
    public final ImageView allCheckIcon;

    @NonNull
    public final LinearLayout allContainer;

    @NonNull
    public final LinearLayout allIconContainer;

    @NonNull
    public final CustomTextView allNumber;

    @NonNull
    public final CustomTextView allTitle;

    @NonNull
    public final LinearLayout autoMoveContainer;

    @NonNull
    public final SwitchCompat autoMoveSwitch;

    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final HeaderView header;

    @NonNull
    public final ImageView newCheckIcon;

    @NonNull
    public final LinearLayout newContainer;

    @NonNull
    public final LinearLayout newIconContainer;

    @NonNull
    public final CustomTextView newNumber;

    @NonNull
    public final CustomTextView newTitle;

    @NonNull
    public final CustomTextView newWrongNumber;

    @NonNull
    public final Spinner numberOfQuestions;

    @NonNull
    public final LinearLayout numberOfQuestionsContainer;

    @NonNull
    public final CustomTextView off;

    @NonNull
    public final CustomTextView on;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RelativeLayout progressView;

    @NonNull
    public final CustomButton startButton;

    @NonNull
    public final LinearLayout startButtonContainer;

    @NonNull
    public final CustomTextView title1;

    @NonNull
    public final CustomTextView title2;

    @NonNull
    public final CustomTextView title3;

    @NonNull
    public final LinearLayoutCompat typeOfQuestionsContainer;

    @NonNull
    public final ImageView wrongCheckIcon;

    @NonNull
    public final LinearLayout wrongContainer;

    @NonNull
    public final LinearLayout wrongIconContainer;

    @NonNull
    public final ImageView wrongNewCheckIcon;

    @NonNull
    public final LinearLayout wrongNewContainer;

    @NonNull
    public final LinearLayout wrongNewIconContainer;

    @NonNull
    public final CustomTextView wrongNewTitle;

    @NonNull
    public final CustomTextView wrongNumber;

    @NonNull
    public final CustomTextView wrongTitle;

    /**
     * Private, so bind is the only way to build an instance. Parameters follow field order, and
     * many share a type: allNumber and allTitle are both CustomTextView. Swapping two such
     * arguments in bind would still compile and would silently bind the wrong views.
     */
    private FragmentPracticeSettingsBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView allCheckIcon, @NonNull LinearLayout allContainer,
            @NonNull LinearLayout allIconContainer, @NonNull CustomTextView allNumber,
            @NonNull CustomTextView allTitle, @NonNull LinearLayout autoMoveContainer,
            @NonNull SwitchCompat autoMoveSwitch, @NonNull RelativeLayout content,
            @NonNull HeaderView header, @NonNull ImageView newCheckIcon,
            @NonNull LinearLayout newContainer, @NonNull LinearLayout newIconContainer,
            @NonNull CustomTextView newNumber, @NonNull CustomTextView newTitle,
            @NonNull CustomTextView newWrongNumber, @NonNull Spinner numberOfQuestions,
            @NonNull LinearLayout numberOfQuestionsContainer, @NonNull CustomTextView off,
            @NonNull CustomTextView on, @NonNull ProgressBar progress,
            @NonNull RelativeLayout progressView, @NonNull CustomButton startButton,
            @NonNull LinearLayout startButtonContainer, @NonNull CustomTextView title1,
            @NonNull CustomTextView title2, @NonNull CustomTextView title3,
            @NonNull LinearLayoutCompat typeOfQuestionsContainer, @NonNull ImageView wrongCheckIcon,
            @NonNull LinearLayout wrongContainer, @NonNull LinearLayout wrongIconContainer,
            @NonNull ImageView wrongNewCheckIcon, @NonNull LinearLayout wrongNewContainer,
            @NonNull LinearLayout wrongNewIconContainer, @NonNull CustomTextView wrongNewTitle,
            @NonNull CustomTextView wrongNumber, @NonNull CustomTextView wrongTitle) {
        // Plain assignments with no checks; the non-null contract rests on bind having tested each
        // view before calling this.
        this.rootView = rootView;
        this.allCheckIcon = allCheckIcon;
        this.allContainer = allContainer;
        this.allIconContainer = allIconContainer;
        this.allNumber = allNumber;
        this.allTitle = allTitle;
        this.autoMoveContainer = autoMoveContainer;
        this.autoMoveSwitch = autoMoveSwitch;
        this.content = content;
        this.header = header;
        this.newCheckIcon = newCheckIcon;
        this.newContainer = newContainer;
        this.newIconContainer = newIconContainer;
        this.newNumber = newNumber;
        this.newTitle = newTitle;
        this.newWrongNumber = newWrongNumber;
        this.numberOfQuestions = numberOfQuestions;
        this.numberOfQuestionsContainer = numberOfQuestionsContainer;
        this.off = off;
        this.on = on;
        this.progress = progress;
        this.progressView = progressView;
        this.startButton = startButton;
        this.startButtonContainer = startButtonContainer;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.typeOfQuestionsContainer = typeOfQuestionsContainer;
        this.wrongCheckIcon = wrongCheckIcon;
        this.wrongContainer = wrongContainer;
        this.wrongIconContainer = wrongIconContainer;
        this.wrongNewCheckIcon = wrongNewCheckIcon;
        this.wrongNewContainer = wrongNewContainer;
        this.wrongNewIconContainer = wrongNewIconContainer;
        this.wrongNewTitle = wrongNewTitle;
        this.wrongNumber = wrongNumber;
        this.wrongTitle = wrongTitle;
    }

    /**
     * Narrows the ViewBinding return type to FrameLayout, so callers get the root's real class
     * without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. With a null parent, LayoutInflater ignores the
     * layout_ attributes of the root element, so the root gets layout params only when a caller
     * adds it to a container.
     */
    @NonNull
    public static FragmentPracticeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally attaches it, then binds it. Passing attachToParent as true
     * needs a non-null parent, since parent.addView is called directly.
     */
    @NonNull
    public static FragmentPracticeSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root that suit
        // the parent's type. Attachment is false here because inflate returns the parent, not the
        // layout root, when it attaches.
        View root = inflater.inflate(R.layout.fragment_practice_settings, parent, false);
        // Adding the view by hand after inflation keeps root pointing at the layout's own top
        // view, which bind needs because it casts that view to FrameLayout.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attachment, so if a required id cannot be found, root is already
        // added to parent when bind throws.
        return bind(root);
    }

    /**
     * Builds a binding from an already inflated practice-settings root. rootView must be the
     * layout's FrameLayout root, and every listed id must resolve under it. Otherwise a
     * NullPointerException is thrown, or a ClassCastException for a wrongly typed view or root.
     */
    @NonNull
    public static FragmentPracticeSettingsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The labeled block lets any failed lookup jump straight to the error code below while id
        // still holds the failing resource id. The block never falls through on success because it
        // ends in a return.
        missingId: {
            // Lookups run in field order, and the first absent view decides the message. If both
            // all_number and wrong_title were absent, id would hold R.id.all_number when the block
            // breaks, and only that name would be reported.
            id = R.id.all_check_icon;
            // findChildViewById searches the views under rootView, and its result is cast to the
            // declared type. A view found under this id but of another class fails here with a
            // ClassCastException, not with the missing-id error.
            ImageView allCheckIcon = ViewBindings.findChildViewById(rootView, id);
            if (allCheckIcon == null) {
                break missingId;
            }

            id = R.id.all_container;
            LinearLayout allContainer = ViewBindings.findChildViewById(rootView, id);
            if (allContainer == null) {
                break missingId;
            }

            id = R.id.all_icon_container;
            LinearLayout allIconContainer = ViewBindings.findChildViewById(rootView, id);
            if (allIconContainer == null) {
                break missingId;
            }

            id = R.id.all_number;
            CustomTextView allNumber = ViewBindings.findChildViewById(rootView, id);
            if (allNumber == null) {
                break missingId;
            }

            id = R.id.all_title;
            CustomTextView allTitle = ViewBindings.findChildViewById(rootView, id);
            if (allTitle == null) {
                break missingId;
            }

            // This id is in camelCase, unlike most of its neighbours, and R.id.autoMoveContainer
            // must match the layout's id exactly. Renaming it in the layout breaks this reference
            // at build time.
            id = R.id.autoMoveContainer;
            LinearLayout autoMoveContainer = ViewBindings.findChildViewById(rootView, id);
            if (autoMoveContainer == null) {
                break missingId;
            }

            id = R.id.auto_move_switch;
            // The element with this id must be a SwitchCompat or a subclass of it for this
            // assignment to succeed.
            SwitchCompat autoMoveSwitch = ViewBindings.findChildViewById(rootView, id);
            if (autoMoveSwitch == null) {
                break missingId;
            }

            id = R.id.content;
            RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // R.id.header is also used by the purchase case-studies binding. Each lookup is
            // limited to its own rootView, so each binding gets its own layout's HeaderView.
            id = R.id.header;
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.new_check_icon;
            ImageView newCheckIcon = ViewBindings.findChildViewById(rootView, id);
            if (newCheckIcon == null) {
                break missingId;
            }

            id = R.id.new_container;
            LinearLayout newContainer = ViewBindings.findChildViewById(rootView, id);
            if (newContainer == null) {
                break missingId;
            }

            id = R.id.new_icon_container;
            LinearLayout newIconContainer = ViewBindings.findChildViewById(rootView, id);
            if (newIconContainer == null) {
                break missingId;
            }

            id = R.id.new_number;
            CustomTextView newNumber = ViewBindings.findChildViewById(rootView, id);
            if (newNumber == null) {
                break missingId;
            }

            id = R.id.new_title;
            CustomTextView newTitle = ViewBindings.findChildViewById(rootView, id);
            if (newTitle == null) {
                break missingId;
            }

            id = R.id.new_wrong_number;
            CustomTextView newWrongNumber = ViewBindings.findChildViewById(rootView, id);
            if (newWrongNumber == null) {
                break missingId;
            }

            id = R.id.number_of_questions;
            Spinner numberOfQuestions = ViewBindings.findChildViewById(rootView, id);
            if (numberOfQuestions == null) {
                break missingId;
            }

            id = R.id.number_of_questions_container;
            LinearLayout numberOfQuestionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (numberOfQuestionsContainer == null) {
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

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.progress_view;
            RelativeLayout progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            // R.id.start_button is shared with the splash binding, where it is also a
            // CustomButton; each lookup stays within its own root.
            id = R.id.start_button;
            CustomButton startButton = ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) {
                break missingId;
            }

            id = R.id.startButtonContainer;
            LinearLayout startButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (startButtonContainer == null) {
                break missingId;
            }

            id = R.id.title1;
            CustomTextView title1 = ViewBindings.findChildViewById(rootView, id);
            if (title1 == null) {
                break missingId;
            }

            id = R.id.title2;
            CustomTextView title2 = ViewBindings.findChildViewById(rootView, id);
            if (title2 == null) {
                break missingId;
            }

            id = R.id.title3;
            CustomTextView title3 = ViewBindings.findChildViewById(rootView, id);
            if (title3 == null) {
                break missingId;
            }

            // This container is a LinearLayoutCompat, while the other containers are plain
            // LinearLayout. The declared type here must match the layout element's class, or the
            // assignment throws.
            id = R.id.typeOfQuestionsContainer;
            LinearLayoutCompat typeOfQuestionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (typeOfQuestionsContainer == null) {
                break missingId;
            }

            id = R.id.wrong_check_icon;
            ImageView wrongCheckIcon = ViewBindings.findChildViewById(rootView, id);
            if (wrongCheckIcon == null) {
                break missingId;
            }

            id = R.id.wrong_container;
            LinearLayout wrongContainer = ViewBindings.findChildViewById(rootView, id);
            if (wrongContainer == null) {
                break missingId;
            }

            id = R.id.wrong_icon_container;
            LinearLayout wrongIconContainer = ViewBindings.findChildViewById(rootView, id);
            if (wrongIconContainer == null) {
                break missingId;
            }

            id = R.id.wrong_new_check_icon;
            ImageView wrongNewCheckIcon = ViewBindings.findChildViewById(rootView, id);
            if (wrongNewCheckIcon == null) {
                break missingId;
            }

            id = R.id.wrong_new_container;
            LinearLayout wrongNewContainer = ViewBindings.findChildViewById(rootView, id);
            if (wrongNewContainer == null) {
                break missingId;
            }

            id = R.id.wrong_new_icon_container;
            LinearLayout wrongNewIconContainer = ViewBindings.findChildViewById(rootView, id);
            if (wrongNewIconContainer == null) {
                break missingId;
            }

            id = R.id.wrong_new_title;
            CustomTextView wrongNewTitle = ViewBindings.findChildViewById(rootView, id);
            if (wrongNewTitle == null) {
                break missingId;
            }

            id = R.id.wrong_number;
            CustomTextView wrongNumber = ViewBindings.findChildViewById(rootView, id);
            if (wrongNumber == null) {
                break missingId;
            }

            id = R.id.wrong_title;
            CustomTextView wrongTitle = ViewBindings.findChildViewById(rootView, id);
            if (wrongTitle == null) {
                break missingId;
            }

            // Reached only after all 36 lookups succeed. The cast assumes the layout root is a
            // FrameLayout. If the layout's top element changes, this cast, the rootView field type
            // and the getRoot return type must all change with it.
            return new FragmentPracticeSettingsBinding((FrameLayout) rootView, allCheckIcon,
                    allContainer, allIconContainer, allNumber, allTitle, autoMoveContainer,
                    autoMoveSwitch, content, header, newCheckIcon, newContainer, newIconContainer,
                    newNumber, newTitle, newWrongNumber, numberOfQuestions, numberOfQuestionsContainer,
                    off, on, progress, progressView, startButton, startButtonContainer, title1,
                    title2, title3, typeOfQuestionsContainer, wrongCheckIcon, wrongContainer,
                    wrongIconContainer, wrongNewCheckIcon, wrongNewContainer, wrongNewIconContainer,
                    wrongNewTitle, wrongNumber, wrongTitle);
        }
        // id still holds the failed lookup's resource id. getResourceName turns it into a readable
        // name of the form package:type/entry, which for the first lookup ends in
        // id/all_check_icon.
        String missingId = rootView.getResources().getResourceName(id);
        // bind never returns a partly filled binding: either every field is set or this exception
        // is thrown.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
