/*
 * Shows a verdict banner on a test question page once a check has been made. setResult turns the
 * banner flag on and redraws the whole page, while clearResult turns it off and updates only the
 * banner. updateBanner hides the banner unless the flag is on and the current page has an answered
 * result.
 */
package com.midenia.theorytest.ui.fragments;

import android.view.View;
import android.widget.TextView;

import com.midenia.theorytest.R;
import com.midenia.theorytest.model.QuestionResult;

/**
 * A question page inside a running test. After a check it shows a banner with the verdict until
 * the user leaves the page.
 */
public class QuestionTestPageFragment extends QuestionPageFragment {

    private boolean resultBannerShown;

    public QuestionTestPageFragment() {
    }

    @Override
    public void refresh() {
        super.refresh();
        updateBanner();
    }

    public void setResult() {
        resultBannerShown = true;
        refresh();
    }

    public void clearResult() {
        resultBannerShown = false;
        updateBanner();
    }

    private void updateBanner() {
        if (rootView == null) return;
        TextView banner = rootView.findViewById(R.id.result_banner);
        QuestionFragmentDataSet dataSet = getDataSet();
        // No data set, or a page at or past the count, means no result, so the banner hides rather
        // than reading out of range.
        QuestionResult result = dataSet == null || page >= dataSet.getCount() ? null : dataSet.getQuestionResult(page);
        if (!resultBannerShown || result == null || !result.isAnswered()) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        banner.setText(result.isCorrect() ? R.string.theory_answer_correct : R.string.theory_answer_wrong);
        banner.setBackgroundResource(result.isCorrect() ? R.color.theory_answer_correct : R.color.theory_answer_wrong);
    }
}
