/*
 * Draws one question page from a data set looked up on each use, and sends answer clicks, typed
 * values and voice presses back to it. onCreateView inflates the layout and wires listeners, then
 * refresh rebuilds the page: question text, earlier-attempt note, answer rows or the value field,
 * result colours, explanation and voice buttons. The host calls refresh again whenever results
 * change. Voice state lives in voiceHidden and in which of the two voice buttons is visible.
 */
package com.midenia.theorytest.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.midenia.refactoring.utils.ExtensionsKt;
import com.midenia.theorytest.R;
import com.midenia.theorytest.model.Answer;
import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.model.QuestionResult;
import com.midenia.theorytest.model.QuestionType;
import com.midenia.theorytest.questions.QuestionsSource;

import java.util.List;

/**
 * One question of a test pager: the question, its answers in the shown order, the choices made and,
 * once the question is checked, which answers were right. Its data comes from the
 * QuestionFragmentDataSet: the parent fragment when nested, otherwise the activity.
 */
public class QuestionPageFragment extends Fragment {

    /**
     * Callbacks a page host implements; pages look the host up on each use instead of keeping a
     * reference to it.
     */
    public interface QuestionFragmentDataSet {
        boolean isVoiceAvailable();

        Question getQuestion(int position);

        @Nullable
        QuestionResult getQuestionResult(int position);

        int getPreviouslyStatistics(int position);

        void clickAnswer(int answerNumber);

        void onQuestionImageClick(String imageUri);

        void closeQuestionImageFragment();

        int getQuestionPosition(Question question);

        int getCount();

        QuestionPageFragment createPageFragment(int position);

        void onVoiceButtonClick(Question question, QuestionResult questionResult);

        void onVoiceStopButtonClick();
    }

    /**
     * This page's index in the test, read from the "page" argument in onCreate.
     */
    protected int page;
    /**
     * Null before onCreateView and after onDestroyView; refresh does nothing while it is null.
     */
    protected View rootView;
    private TextView questionText;
    private TextView previousResult;
    private LinearLayout answersContainer;
    private EditText enterValue;
    private TextView explanation;
    protected View voiceButton;
    protected View voiceStopButton;
    /**
     * Once hideVoiceButtons sets it, refresh and setVoicePlaying keep both voice buttons hidden.
     */
    private boolean voiceHidden;

    @Nullable
    protected QuestionFragmentDataSet getDataSet() {
        Bundle args = getArguments();
        // A nested page talks to its parent fragment, a top-level one to its activity; a host
        // without the interface gives null, which each caller checks.
        boolean nested = args != null && args.getBoolean("isNestedFragment", false);
        Object host = nested ? getParentFragment() : getActivity();
        return host instanceof QuestionFragmentDataSet ? (QuestionFragmentDataSet) host : null;
    }

    public int getPage() {
        // Missing arguments fall back to page 0.
        return getArguments() != null ? getArguments().getInt("page", 0) : 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getPage();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.question_page_fragment, container, false);
        questionText = rootView.findViewById(R.id.question_text);
        previousResult = rootView.findViewById(R.id.previous_result);
        answersContainer = rootView.findViewById(R.id.answers_container);
        enterValue = rootView.findViewById(R.id.enter_value);
        explanation = rootView.findViewById(R.id.explanation);
        voiceButton = rootView.findViewById(R.id.voice_button);
        voiceStopButton = rootView.findViewById(R.id.voice_stop_button);

        voiceButton.setOnClickListener(v -> {
            QuestionFragmentDataSet dataSet = getDataSet();
            // Voice is started only when a result exists for the page.
            QuestionResult result = dataSet == null ? null : dataSet.getQuestionResult(page);
            if (result != null) dataSet.onVoiceButtonClick(dataSet.getQuestion(page), result);
        });
        voiceStopButton.setOnClickListener(v -> {
            QuestionFragmentDataSet dataSet = getDataSet();
            if (dataSet != null) dataSet.onVoiceStopButtonClick();
        });
        enterValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                QuestionFragmentDataSet dataSet = getDataSet();
                QuestionResult result = dataSet == null ? null : dataSet.getQuestionResult(page);
                // Typed text is stored only until the question is answered; after that the stored
                // value no longer changes.
                if (result != null && !result.isAnswered()) result.setEnteredValue(s.toString());
            }
        });
        // Draws once as soon as the views exist.
        refresh();
        return rootView;
    }

    /**
     * Whether the right answers are marked on a checked question.
     */
    protected boolean isResultShown() {
        return true;
    }

    /**
     * Redraws the page from the data set.
     */
    public void refresh() {
        QuestionFragmentDataSet dataSet = getDataSet();
        Context ctx = getContext();
        // Skips when the view is gone, there is no host or context, or the index is past the
        // count, as after the test shrinks.
        if (rootView == null || dataSet == null || ctx == null || page >= dataSet.getCount()) return;
        Question question = dataSet.getQuestion(page);
        QuestionResult result = dataSet.getQuestionResult(page);
        QuestionsSource source = QuestionsSource.instance(ctx);
        // The result colours and the explanation both hang on this one flag.
        boolean showResult = result != null && result.isAnswered() && isResultShown();

        questionText.setText(source.getString(question.getText(), ctx));

        int previously = dataSet.getPreviouslyStatistics(page);
        // 0 means no earlier attempt; the note also needs the config switch.
        boolean showPrevious = previously != 0
                && ExtensionsKt.appModule(ctx).getConfig().getShowPrevAttemptInQuestion();
        previousResult.setVisibility(showPrevious ? View.VISIBLE : View.GONE);
        if (showPrevious) {
            previousResult.setText(previously > 0 ? R.string.theory_previously_correct : R.string.theory_previously_wrong);
        }

        // Rows are rebuilt from scratch on each refresh, so no colour or listener carries over.
        answersContainer.removeAllViews();
        List<Answer> answers = question.getAnswers();
        if (question.getQuestionType() == QuestionType.EnterValue) {
            enterValue.setVisibility(View.VISIBLE);
            // Text is replaced only when it differs, so a refresh does not reset the field, and
            // its cursor, while it already holds the stored value.
            if (result != null && !enterValue.getText().toString().equals(result.getEnteredValue())) {
                enterValue.setText(result.getEnteredValue());
            }
            // Editable only while unanswered and only with a result to write into.
            enterValue.setEnabled(result != null && !result.isAnswered());
            if (showResult) {
                enterValue.setBackgroundColor(ContextCompat.getColor(ctx,
                        result.isCorrect() ? R.color.theory_answer_correct : R.color.theory_answer_wrong));
                for (Answer answer : answers) {
                    // Correct answers of a typed question are listed with position -1, so they get
                    // no letter and no click handler.
                    if (answer.isCorrect()) addAnswerRow(ctx, -1, source.getString(answer.getText(), ctx),
                            R.color.theory_answer_correct, false);
                }
            }
        } else {
            enterValue.setVisibility(View.GONE);
            // With a result, answers follow its stored order: getAnswerId(i) maps display slot i
            // to an answer index. Without one the natural order is used.
            int count = result != null ? result.getNumberOfAnswers() : answers.size();
            for (int i = 0; i < count; i++) {
                int answerId = result != null ? result.getAnswerId(i) : i;
                Answer answer = answers.get(answerId);
                boolean chosen = result != null && result.isSelected(answerId);
                int color;
                // Once the result is shown, correct wins over chosen, so a chosen right answer
                // gets the correct colour; before the check a chosen answer only gets the selected
                // colour.
                if (showResult && answer.isCorrect()) {
                    color = R.color.theory_answer_correct;
                } else if (showResult && chosen) {
                    color = R.color.theory_answer_wrong;
                } else if (chosen) {
                    color = R.color.theory_answer_selected;
                } else {
                    color = R.color.theory_answer_normal;
                }
                // The row reports its display slot i, not answerId, so clickAnswer receives the
                // shown position.
                addAnswerRow(ctx, i, source.getString(answer.getText(), ctx), color, chosen);
            }
        }

        String explanationText = source.getString(question.getExplanation(), ctx);
        explanation.setVisibility(showResult && !explanationText.isEmpty() ? View.VISIBLE : View.GONE);
        explanation.setText(explanationText);

        // When voice is allowed, the play button is shown unless the stop button is showing, so a
        // refresh during playback keeps the stop state.
        boolean voice = dataSet.isVoiceAvailable() && !voiceHidden;
        if (!voice) {
            voiceButton.setVisibility(View.GONE);
            voiceStopButton.setVisibility(View.GONE);
        } else if (voiceStopButton.getVisibility() != View.VISIBLE) {
            voiceButton.setVisibility(View.VISIBLE);
        }
    }

    private void addAnswerRow(Context ctx, final int position, String text, int colorRes, boolean chosen) {
        View row = LayoutInflater.from(ctx).inflate(R.layout.question_answer_item, answersContainer, false);
        TextView letter = row.findViewById(R.id.answer_letter);
        TextView answerText = row.findViewById(R.id.answer_text);
        View check = row.findViewById(R.id.answer_check);
        // Slot 0 gives A and 1 gives B; position -1 gets no letter.
        letter.setText(position >= 0 ? String.valueOf((char) ('A' + position)) : "");
        answerText.setText(text);
        check.setVisibility(chosen ? View.VISIBLE : View.INVISIBLE);
        row.setBackgroundColor(ContextCompat.getColor(ctx, colorRes));
        // Only lettered rows are clickable.
        if (position >= 0) {
            row.setOnClickListener(v -> {
                QuestionFragmentDataSet dataSet = getDataSet();
                if (dataSet != null) dataSet.clickAnswer(position);
            });
        }
        answersContainer.addView(row);
    }

    public void hideVoiceButtons() {
        voiceHidden = true;
        // The views may not exist yet; the flag alone then keeps them hidden on the next refresh.
        if (voiceButton != null) {
            voiceButton.setVisibility(View.GONE);
            voiceStopButton.setVisibility(View.GONE);
        }
    }

    public void setVoicePlaying(boolean isPlaying) {
        // No-op before the views exist or once voice is hidden.
        if (voiceButton == null || voiceHidden) return;
        voiceButton.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
        voiceStopButton.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so refresh and the voice methods see the view as gone and leave the old views
        // alone.
        rootView = null;
        voiceButton = null;
        voiceStopButton = null;
    }
}
