package com.midenia.theorytest.ui.coachtest;

import com.midenia.theorytest.R;
import com.midenia.theorytest.TestController;
import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.model.QuestionResult;
import com.midenia.theorytest.model.Test;
import com.midenia.theorytest.model.TestType;
import com.midenia.theorytest.ui.activities.BaseTestActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Coach mode: a drill over the available questions that are not yet known, that is whose result
 * is below 2 (two correct answers in a row). Wrong answers come first, then new questions, then
 * questions answered right once. A question still below 2 after its check is asked again at the
 * end of the queue; the drill is over when the queue is through.
 */
public class CoachModeActivity extends BaseTestActivity {

    public static final int TARGET = 2;

    @Override
    protected Test createTest() {
        List<Question> questions = new ArrayList<>(getAppModule().getQuestionsRepository().unsafeGetQuestions());
        Collections.shuffle(questions);
        List<Question> queue = new ArrayList<>();
        for (Question q : questions) {
            if (statistics.getQuestionResult(q.getIdentifier()) < TARGET) queue.add(q);
        }
        Collections.sort(queue, (a, b) -> Integer.compare(
                statistics.getQuestionResult(a.getIdentifier()), statistics.getQuestionResult(b.getIdentifier())));
        Test test = new Test(TestType.Coach);
        for (Question q : queue) test.addQuestion(q);
        return test;
    }

    @Override
    protected TestController createController() {
        return new TestController(true, false);
    }

    @Override
    protected void onQuestionChecked(Question question, QuestionResult result) {
        super.onQuestionChecked(question, result);
        if (statistics.getQuestionResult(result.getIdentifier()) < TARGET) {
            test.addQuestion(question);
            pageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!resultsShown && test.getNumberOfQuestions() == 0) onTestFinished();
    }

    @Override
    protected void onTestFinished() {
        showResults();
        resultVerdict.setText(R.string.CoachMode);
        if (test.getNumberOfQuestions() == 0) resultText.setText(R.string.theory_coach_done);
        findViewById(R.id.review_button).setVisibility(test.getNumberOfQuestions() == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
    }
}
