/*
 * Reuses the base test screen as a viewer: answer clicks go to a controller that returns no
 * actions, checking and answer recording are off, and the finish button is hidden. Back, the
 * finish path and Next on the last page close the screen or stay put instead of asking to finish.
 */
package com.midenia.theorytest.ui.activities;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.midenia.theorytest.TestController;
import com.midenia.theorytest.model.Test;
import com.midenia.theorytest.model.TestType;

import java.util.EnumSet;

/**
 * Read-only review of a test from the "test" extra, opened at test.currentQuestion: each question
 * with the answers chosen and the right ones marked. Flags can still be changed.
 */
public class ResultQuestionActivity extends BaseTestActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden after super.onCreate has already wired it.
        finishButton.setVisibility(View.GONE);
    }

    @Override
    protected Test createTest() {
        Test test = getIntent().getParcelableExtra(TEST_KEY);
        return test != null ? test : new Test(TestType.Search);
    }

    @Override
    protected TestController createController() {
        // Returns no actions without calling super, so the controller's answer handling does not
        // run and answers stay as they were; the base screen still redraws pages and controls
        // after the click.
        return new TestController(false, false) {
            @Override
            public EnumSet<Action> clickAnswer(com.midenia.theorytest.model.Question question,
                                               com.midenia.theorytest.model.QuestionResult result, int position) {
                return EnumSet.noneOf(Action.class);
            }
        };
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
    protected void onNextClick() {
        // On the last page Next does nothing instead of asking to finish.
        if (currentPosition() + 1 < getCount()) pager.setCurrentItem(currentPosition() + 1, true);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onTestFinished() {
        finish();
    }
}
