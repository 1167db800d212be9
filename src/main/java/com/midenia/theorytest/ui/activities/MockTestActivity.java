/*
 * Adds a countdown and end-of-test marking to the base test screen. onCreate starts a Timer from
 * the saved time left or the configured minutes, and timeTick keeps timeLeft current so it
 * survives recreation. When the user finishes or timeIsUp fires, onTestFinished marks each
 * unanswered question, records answers, counts results per topic, appends the mock record, then
 * shows the results with the verdict, optional points and the three-part breakdown.
 */
package com.midenia.theorytest.ui.activities;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.midenia.refactoring.data.config.Config;
import com.midenia.theorytest.R;
import com.midenia.theorytest.TestController;
import com.midenia.theorytest.Timer;
import com.midenia.theorytest.mock.Mock;
import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.model.QuestionResult;
import com.midenia.theorytest.model.Test;
import com.midenia.theorytest.model.TestResult;
import com.midenia.theorytest.model.TestType;
import com.midenia.theorytest.questions.QuestionsSource;
import com.midenia.theorytest.ui.views.DutchMockResultView;

import java.util.Locale;

/**
 * The timed mock test started from the mock menu with the "test" extra. Answers stay unchecked
 * until the end; then every question is marked, the result is appended to the mock statistics
 * (record: correct, percent, number of topics, correct per topic, questions per topic) and the
 * verdict is shown.
 */
public class MockTestActivity extends BaseTestActivity implements Timer.Listener {

    private static final String TIME_LEFT_KEY = "timeLeft";

    /**
     * Milliseconds remaining, updated on each tick and saved so a restored screen restarts the
     * timer from there.
     */
    private long timeLeft;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config config = getAppModule().getConfig();
        // Config minutes times 60 000: a 30-minute test starts at 1 800 000 ms.
        timeLeft = savedInstanceState != null
                ? savedInstanceState.getLong(TIME_LEFT_KEY)
                : config.getMockTestTime() * 60_000L;
        // No timer starts once results are showing or time is used up; timeTick draws the starting
        // value before the first tick arrives.
        if (!resultsShown && timeLeft > 0) {
            timerText.setVisibility(View.VISIBLE);
            timeTick(timeLeft);
            new Timer(timeLeft, this).start();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(TIME_LEFT_KEY, timeLeft);
    }

    @Override
    protected Test createTest() {
        Test test = getIntent().getParcelableExtra(TEST_KEY);
        // Without the extra, an empty mock Test is created.
        return test != null ? test : new Test(TestType.Mock);
    }

    @Override
    protected TestController createController() {
        return new TestController(false, getAppModule().getAppPreferences().getAutoMoveMock());
    }

    @Override
    protected boolean canCheck() {
        return false;
    }

    @Override
    protected boolean recordsAnswers() {
        return false;
    }

    @Override
    public void timeIsUp() {
        // Does nothing when results are already out or the screen is closing.
        if (resultsShown || isFinishing()) return;
        timeLeft = 0;
        onTestFinished();
    }

    @Override
    public void timeTick(long mills) {
        if (resultsShown) return;
        timeLeft = mills;
        // Rounds up to whole seconds: 61 001 ms gives 62 s, shown as 1:02, and 0:00 appears only
        // at 0 ms.
        long seconds = (mills + 999) / 1000;
        timerText.setText(String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    protected void onTestFinished() {
        // A second finish, from the timer and the dialog both, does nothing.
        if (resultsShown) return;
        Config config = getAppModule().getConfig();
        // A negative topic count becomes 0, giving empty per-topic arrays.
        int topics = Math.max(QuestionsSource.instance(this).repository.numberOfTopics, 0);
        int[] topicCorrect = new int[topics];
        int[] topicTotal = new int[topics];
        for (int i = 0; i < test.getNumberOfQuestions(); i++) {
            QuestionResult result = test.getQuestionResult(i);
            Question question = getQuestion(i);
            // Unanswered questions are checked here, so every question is marked before counting.
            if (!result.isAnswered()) TestController.check(question, result);
            // Questions where a hint was used stay out of the statistics but are still counted in
            // the topic tallies below.
            if (!result.isHintUsed()) statistics.addAnswer(result.getIdentifier(), result.isCorrect());
            int t = question.getTopicId();
            // Topic ids outside 0 to topics-1 are left out of the tallies.
            if (t >= 0 && t < topics) {
                topicTotal[t]++;
                if (result.isCorrect()) topicCorrect[t]++;
            }
        }
        int correctPercent = Mock.getCorrectPercent(config, getAppModule().getAppPreferences());
        TestResult testResult = TestResult.from(test, config, correctPercent, topicCorrect);

        // Record layout with 2 topics and 25 right: [25, percent, 2, c0, c1, t0, t1], length 3 + 2
        // * 2 = 7.
        int[] record = new int[3 + 2 * topics];
        record[0] = testResult.getNumberOfCorrectAnswers();
        record[1] = testResult.getPercent();
        record[2] = topics;
        System.arraycopy(topicCorrect, 0, record, 3, topics);
        System.arraycopy(topicTotal, 0, record, 3 + topics, topics);
        statistics.addMockResult(record, System.currentTimeMillis());

        // showResults runs first to set resultsShown and the base result text, which the points
        // line below appends to.
        showResults();
        resultVerdict.setText(testResult.isPassed() ? R.string.theory_passed : R.string.theory_failed);
        if (config.isPointedMock()) {
            resultText.append("\n" + getString(R.string.theory_points, testResult.getScore(), config.getMockPassMark()));
        }
        if (getResources().getBoolean(R.bool.is_dutch_mock)) {
            showDutchResult(correctPercent);
        }
        if (config.getMockTestSkipResults()) {
            findViewById(R.id.review_button).setVisibility(View.GONE);
        }
    }

    /**
     * The three rings show the three thirds of the test in order, each against the pass mark.
     */
    private void showDutchResult(int correctPercent) {
        int n = test.getNumberOfQuestions();
        int[] percents = new int[3];
        for (int part = 0; part < 3; part++) {
            // Integer bounds split the test: with 40 questions the thirds are 0 to 13, 13 to 26
            // and 26 to 40, so the last gets 14.
            int from = n * part / 3;
            int to = n * (part + 1) / 3;
            int correct = 0;
            for (int i = from; i < to; i++) {
                if (test.getQuestionResult(i).isCorrect()) correct++;
            }
            // A third with no questions, as with fewer than 3 questions, shows 0 instead of
            // dividing by zero; 9 of 13 gives 900 / 13 = 69.
            percents[part] = to > from ? correct * 100 / (to - from) : 0;
        }
        DutchMockResultView view = findViewById(R.id.dutch_result);
        view.setVisibility(View.VISIBLE);
        // Each third passes when its percent reaches correctPercent.
        view.setResult(percents[0], correctPercent, percents[0] >= correctPercent,
                percents[1], correctPercent, percents[1] >= correctPercent,
                percents[2], correctPercent, percents[2] >= correctPercent);
        view.invalidate();
    }
}
