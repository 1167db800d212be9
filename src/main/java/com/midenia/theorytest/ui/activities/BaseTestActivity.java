/*
 * Runs a question-by-question test on a pager whose pages get their data from this activity
 * through the QuestionFragmentDataSet callbacks. onCreate restores or builds the Test, lets the
 * subclass create its controller, wires the buttons and moves the pager to test.currentQuestion.
 * Navigation, check, flag and answer clicks then change the shared Test and its QuestionResult
 * objects, ask the adapter to redraw live pages, and call updateControls to refresh the header and
 * buttons. Finishing goes through askToFinish into the subclass's onTestFinished, and showResults
 * saves the test and swaps the pager for the results panel. The Test, the results flag and the
 * saved id survive recreation through the instance-state bundle.
 */
package com.midenia.theorytest.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.midenia.refactoring.presentation.BaseActivity;
import com.midenia.refactoring.presentation.main.activity.MainActivity;
import com.midenia.theorytest.R;
import com.midenia.theorytest.TestController;
import com.midenia.theorytest.hack.NonSwipeableViewPager;
import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.model.QuestionResult;
import com.midenia.theorytest.model.Test;
import com.midenia.theorytest.questions.QuestionsSource;
import com.midenia.theorytest.statistics.Statistics;
import com.midenia.theorytest.ui.FixedSpeedScroller;
import com.midenia.theorytest.ui.adapters.QuestionPageAdapter;
import com.midenia.theorytest.ui.fragments.QuestionPageFragment;
import com.midenia.theorytest.ui.fragments.QuestionTestPageFragment;

import java.util.EnumSet;
import java.util.Map;

/**
 * The screen shared by the legacy tests: a pager of questions, previous/next, check, flag,
 * finish, and a results panel. Subclasses say how the test is built and what a finish means.
 */
public abstract class BaseTestActivity extends BaseActivity implements QuestionPageFragment.QuestionFragmentDataSet {

    /**
     * Bundle key for the parcelled Test, used in saved state here and as the intent extra that
     * subclasses read in createTest.
     */
    protected static final String TEST_KEY = "test";
    /** The id the finished test is saved under in the TestRepository, handed to MainActivity for its results. */
    public static final String TEST_ID_KEY = "testId";
    /**
     * Saved-state key for resultsShown, so a recreated screen reopens on the results panel instead
     * of the questions.
     */
    private static final String RESULTS_SHOWN_KEY = "resultsShown";

    /**
     * The one Test shared with the pages through the data-set callbacks; checks, clicks and flags
     * change its QuestionResult objects in place.
     */
    protected Test test;
    protected TestController controller;
    protected Statistics statistics;
    protected QuestionPageAdapter pageAdapter;
    protected NonSwipeableViewPager pager;
    protected TextView headerText;
    protected TextView timerText;
    protected Button flagButton;
    protected Button prevButton;
    protected Button nextButton;
    protected Button checkButton;
    protected Button finishButton;
    protected View footer;
    protected View resultsView;
    protected TextView resultVerdict;
    protected TextView resultText;
    /**
     * Set only by showResults; once true, back just closes the screen.
     */
    protected boolean resultsShown;
    /**
     * Id returned by the TestRepository when showResults saves the test; stays 0 until then and is
     * restored from saved state.
     */
    private int testId;
    /**
     * Per-question statistics map fetched once in onCreate and looked up by question identifier in
     * getPreviouslyStatistics.
     */
    private Map<String, Integer> previousResults;

    /**
     * Builds the test when saved state holds none; it runs after statistics is set, so subclasses
     * can read statistics here.
     */
    protected abstract Test createTest();

    /**
     * Called once, after the test exists; the controller decides what an answer click does and
     * which follow-up actions it returns.
     */
    protected abstract TestController createController();

    /** Whether a question can be checked while the test runs. */
    protected boolean canCheck() {
        return true;
    }

    /** Whether checked answers are written to the statistics as they are checked. */
    protected boolean recordsAnswers() {
        return true;
    }

    /** Called when the user finishes the test. */
    protected abstract void onTestFinished();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Set before createTest runs, so subclasses can query it while building their test.
        statistics = Statistics.instance(this);
        previousResults = statistics.getQuestionResults();

        pager = findViewById(R.id.pager);
        headerText = findViewById(R.id.header_text);
        timerText = findViewById(R.id.timer);
        flagButton = findViewById(R.id.flag_button);
        prevButton = findViewById(R.id.prev_button);
        nextButton = findViewById(R.id.next_button);
        checkButton = findViewById(R.id.check_button);
        finishButton = findViewById(R.id.finish_button);
        footer = findViewById(R.id.test_footer);
        resultsView = findViewById(R.id.results_view);
        resultVerdict = findViewById(R.id.result_verdict);
        resultText = findViewById(R.id.result_text);

        // A saved Test wins over a new one, so answers survive rotation; createTest runs only when
        // the bundle has none.
        test = savedInstanceState != null ? (Test) savedInstanceState.getParcelable(TEST_KEY) : null;
        if (test == null) test = createTest();
        if (savedInstanceState != null) testId = savedInstanceState.getInt(TEST_ID_KEY);
        controller = createController();

        checkButton.setVisibility(canCheck() ? View.VISIBLE : View.GONE);
        prevButton.setOnClickListener(v -> onPrevClick());
        nextButton.setOnClickListener(v -> onNextClick());
        checkButton.setOnClickListener(v -> onCheckClick());
        flagButton.setOnClickListener(v -> onFlagClick());
        finishButton.setOnClickListener(v -> askToFinish(getString(R.string.theory_finish_question)));
        findViewById(R.id.close_button).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.exit_button).setOnClickListener(v -> finish());
        findViewById(R.id.review_button).setOnClickListener(v -> openReview());

        // The adapter is given this activity as its data set, so it takes the page count and new
        // pages from getCount and createPageFragment.
        pageAdapter = new QuestionPageAdapter(getSupportFragmentManager(), this);
        pager.setAdapter(pageAdapter);
        FixedSpeedScroller.applyToViewPager(pager);
        // Clamps the stored position into the page range: with 30 questions a stored 45 becomes
        // 29; with no questions max(0, -1) keeps it at 0.
        test.setCurrentQuestion(Math.min(test.getCurrentQuestion(), Math.max(0, getCount() - 1)));
        // false jumps without animation, so the restored page appears at once.
        pager.setCurrentItem(test.getCurrentQuestion(), false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // test still holds the page being left, because currentQuestion is updated only
                // below; that page's result is cleared before the switch.
                Fragment left = pageAdapter.getRegisteredFragment(test.getCurrentQuestion());
                if (left instanceof QuestionTestPageFragment) ((QuestionTestPageFragment) left).clearResult();
                test.setCurrentQuestion(position);
                updateControls();
            }
        });
        updateControls();

        // Reopens the results panel when it was showing before recreation.
        if (savedInstanceState != null && savedInstanceState.getBoolean(RESULTS_SHOWN_KEY)) {
            showResults();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(TEST_KEY, test);
        outState.putBoolean(RESULTS_SHOWN_KEY, resultsShown);
        outState.putInt(TEST_ID_KEY, testId);
    }

    @Override
    public void onBackPressed() {
        // With no questions there is nothing to lose, so back closes without the confirm dialog.
        if (resultsShown || test.getNumberOfQuestions() == 0) {
            finish();
        } else {
            askToFinish(getString(R.string.theory_finish_question));
        }
    }

    protected int currentPosition() {
        return pager.getCurrentItem();
    }

    @Nullable
    protected QuestionTestPageFragment currentPage() {
        // Null when the current item's fragment is not instantiated or is not a
        // QuestionTestPageFragment.
        Fragment f = pageAdapter.getRegisteredFragment(pager.getCurrentItem());
        return f instanceof QuestionTestPageFragment ? (QuestionTestPageFragment) f : null;
    }

    protected void updateControls() {
        int count = getCount();
        int position = currentPosition();
        // The header is 1-based: position 0 of 30 reads as question 1 of 30.
        headerText.setText(count == 0 ? "" : getString(R.string.theory_question_header, position + 1, count));
        prevButton.setEnabled(position > 0);
        prevButton.setAlpha(position > 0 ? 1f : 0.4f);
        // An empty test disables the action buttons and returns before reading a result for a
        // position that does not exist.
        if (count == 0) {
            checkButton.setEnabled(false);
            flagButton.setEnabled(false);
            nextButton.setEnabled(false);
            return;
        }
        QuestionResult result = test.getQuestionResult(position);
        // After a check the same button switches from answering to showing the explanation, and is
        // disabled when the question has no explanation.
        checkButton.setText(result.isAnswered() ? R.string.Explain : R.string.Answer);
        checkButton.setEnabled(!result.isAnswered() || !currentQuestion().getExplanation().isEmpty());
        flagButton.setText(result.isFlagged() ? R.string.Flagged : R.string.Flag);
    }

    protected Question currentQuestion() {
        return getQuestion(currentPosition());
    }

    protected void onPrevClick() {
        // The animated move fires onPageSelected, which keeps test.currentQuestion in step.
        if (currentPosition() > 0) pager.setCurrentItem(currentPosition() - 1, true);
    }

    protected void onNextClick() {
        if (currentPosition() + 1 < getCount()) {
            pager.setCurrentItem(currentPosition() + 1, true);
        } else {
            // On the last question Next asks to finish instead of moving.
            askToFinish(getString(R.string.LastQuestionAnsweredMessage));
        }
    }

    protected void onCheckClick() {
        // Guards the empty test, where there is no result to read.
        if (getCount() == 0) return;
        QuestionResult result = test.getQuestionResult(currentPosition());
        Question question = currentQuestion();
        if (!result.isAnswered()) {
            // Marks the result through the static TestController helper, whatever the subclass's
            // controller does on clicks.
            TestController.check(question, result);
            onQuestionChecked(question, result);
            // notifyDataSetChanged makes the adapter call getItemPosition on each live page, which
            // refreshes it, so the pages redraw with the checked state.
            pageAdapter.notifyDataSetChanged();
            QuestionTestPageFragment page = currentPage();
            if (page != null) page.setResult();
            updateControls();
        } else {
            // The explanation key is resolved through QuestionsSource; an empty resolved text
            // shows no dialog.
            String explanation = QuestionsSource.instance(this).getString(question.getExplanation(), this);
            if (!explanation.isEmpty()) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.Explanation)
                        .setMessage(explanation)
                        .setPositiveButton(R.string.OK, null)
                        .show();
            }
        }
    }

    protected void onQuestionChecked(Question question, QuestionResult result) {
        // Subclasses that return false from recordsAnswers write nothing here.
        if (recordsAnswers()) statistics.addAnswer(result.getIdentifier(), result.isCorrect());
    }

    protected void onFlagClick() {
        if (getCount() == 0) return;
        QuestionResult result = test.getQuestionResult(currentPosition());
        // The flag toggles and is written to the statistics at once, even in screens that do not
        // record answers.
        result.setFlagged(!result.isFlagged());
        statistics.setFlagged(result.getIdentifier(), result.isFlagged());
        updateControls();
    }

    /**
     * Both finish buttons and the last-page Next share this dialog; only the positive button
     * reaches onTestFinished, and cancelling leaves the test running.
     */
    protected void askToFinish(String message) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.FinishTest)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.FinishTest, (d, w) -> onTestFinished())
                .setNegativeButton(R.string.ContinueTest, null)
                .show();
    }

    /** Hides the questions and shows the results panel. */
    protected void showResults() {
        // Saves only when results are not yet shown and the test is not yet finished, so a repeat
        // call saves nothing; testId keeps the id for openReview.
        if (!resultsShown && !test.isFinished()) testId = getAppModule().getTestRepository().save(test);
        resultsShown = true;
        test.setFinished(true);
        pager.setVisibility(View.GONE);
        footer.setVisibility(View.GONE);
        flagButton.setVisibility(View.GONE);
        timerText.setVisibility(View.GONE);
        resultsView.setVisibility(View.VISIBLE);
        int correct = test.getNumberOfCorrectAnswers();
        int total = test.getNumberOfQuestions();
        headerText.setText(R.string.theory_results);
        // The percent uses integer division and guards zero: 17 of 25 gives 1700 / 25 = 68, and no
        // questions shows 0.
        resultText.setText(getString(R.string.theory_result_text, correct, total, total == 0 ? 0 : correct * 100 / total));
    }

    /** The review is the saved test's questions results, which MainActivity shows (TestNavigator). */
    protected void openReview() {
        // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity and drops the screens
        // above it, passing the saved id; this screen then finishes.
        startActivity(new Intent(this, MainActivity.class).putExtra(TEST_ID_KEY, testId)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    // QuestionFragmentDataSet

    @Override
    public boolean isVoiceAvailable() {
        return false;
    }

    @Override
    public Question getQuestion(int position) {
        return test.getQuestion(this, position);
    }

    @Nullable
    @Override
    public QuestionResult getQuestionResult(int position) {
        // Returns null past the last question instead of reading out of range.
        return position < test.getNumberOfQuestions() ? test.getQuestionResult(position) : null;
    }

    @Override
    public int getPreviouslyStatistics(int position) {
        // Matches by the result's identifier; questions missing from the map give 0, which the
        // page treats as no earlier attempt.
        Integer previous = previousResults.get(test.getQuestionResult(position).getIdentifier());
        return previous == null ? 0 : previous;
    }

    @Override
    public void clickAnswer(int answerNumber) {
        // The click belongs to the page in view, so the position comes from the pager.
        int position = currentPosition();
        QuestionResult result = test.getQuestionResult(position);
        // Read before the controller runs, so a question answered by this very click reaches
        // onQuestionChecked once.
        boolean wasAnswered = result.isAnswered();
        Question question = getQuestion(position);
        // The controller updates the result in place and returns what the screen should do next.
        EnumSet<TestController.Action> actions = controller.clickAnswer(question, result, answerNumber);
        if (!wasAnswered && result.isAnswered()) onQuestionChecked(question, result);
        pageAdapter.notifyDataSetChanged();
        if (actions.contains(TestController.Action.SHOW_RESULT)) {
            QuestionTestPageFragment page = currentPage();
            if (page != null) page.setResult();
        }
        updateControls();
        // Moves on only when there is a next page; the longer delay leaves a shown result visible
        // first.
        if (actions.contains(TestController.Action.MOVE_NEXT) && position + 1 < getCount()) {
            long delay = actions.contains(TestController.Action.SHOW_RESULT) ? 700 : 250;
            pager.postDelayed(() -> {
                // Skipped if the user already left that page during the delay or the screen is
                // closing.
                if (!isFinishing() && currentPosition() == position) pager.setCurrentItem(position + 1, true);
            }, delay);
        }
    }

    @Override
    public void onQuestionImageClick(String imageUri) {
    }

    @Override
    public void closeQuestionImageFragment() {
    }

    @Override
    public int getQuestionPosition(Question question) {
        // Linear scan by identifier; -1 when the question is not in this test.
        for (int i = 0; i < test.getNumberOfQuestions(); i++) {
            if (test.getQuestionResult(i).getIdentifier().equals(question.getIdentifier())) return i;
        }
        return -1;
    }

    @Override
    public int getCount() {
        return test.getNumberOfQuestions();
    }

    @Override
    public QuestionPageFragment createPageFragment(int position) {
        // Pages get only their index and a non-nested flag, so they call back into this activity
        // for their data.
        QuestionTestPageFragment fragment = new QuestionTestPageFragment();
        Bundle args = new Bundle();
        args.putInt("page", position);
        args.putBoolean("isNestedFragment", false);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onVoiceButtonClick(Question question, QuestionResult questionResult) {
    }

    @Override
    public void onVoiceStopButtonClick() {
    }
}
