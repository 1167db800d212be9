package com.midenia.theorytest.ui.practicetest;

import com.midenia.refactoring.interactor.intro.IntroInteractor;
import com.midenia.theorytest.R;
import com.midenia.theorytest.TestController;
import com.midenia.theorytest.model.Test;
import com.midenia.theorytest.model.TestType;
import com.midenia.theorytest.ui.activities.BaseTestActivity;

import java.util.ArrayList;

/**
 * The practice test started from the practice settings with the "test" extra. Each checked answer
 * and each flag goes to the statistics at once; auto-move follows the practice setting.
 */
public class PracticeTestActivity extends BaseTestActivity {

    @Override
    protected Test createTest() {
        Test test = getIntent().getParcelableExtra(TEST_KEY);
        skipTestIntroSteps();
        return test != null ? test : new Test(TestType.Practice);
    }

    @Override
    protected TestController createController() {
        return new TestController(true, getAppModule().getAppPreferences().getAutoMove());
    }

    @Override
    protected void onTestFinished() {
        showResults();
        resultVerdict.setText(R.string.Practice);
    }

    /**
     * The tutorial's test and test-result steps have no pointers on this screen; they are passed
     * so the tour goes on with the topic steps when the user is back.
     */
    private void skipTestIntroSteps() {
        IntroInteractor intro = getAppModule().getIntroInteractor();
        ArrayList<String> seen = new ArrayList<>();
        String id = intro.getCurrentIntroItem().getIntroId();
        while (id.startsWith("test") && !seen.contains(id)) {
            seen.add(id);
            id = intro.onIntroClosed().getIntroId();
        }
    }
}
