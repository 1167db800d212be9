/*
 * Implements the read-only statistics view by forwarding each call to the shared Statistics
 * singleton, looked up on every call. Only the application context is kept, so holding this object
 * does not hold an activity.
 */
package com.midenia.theorytest.statistics;

import android.content.Context;

import java.util.Map;
import java.util.Set;

public class StatisticsServiceImpl implements StatisticsService {
    private final Context context;

    public StatisticsServiceImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    private Statistics statistics() {
        return Statistics.instance(context);
    }

    @Override
    public int getQuestionResult(String identifier) {
        return statistics().getQuestionResult(identifier);
    }

    @Override
    public boolean isFlagged(String identifier) {
        return statistics().isFlagged(identifier);
    }

    @Override
    public Map<String, Integer> getQuestionResults() {
        // Statistics returns a copy, so changing this map does not touch the stored results.
        return statistics().getQuestionResults();
    }

    @Override
    public Set<String> getFlaggedQuestions() {
        return statistics().getFlaggedQuestions();
    }
}
