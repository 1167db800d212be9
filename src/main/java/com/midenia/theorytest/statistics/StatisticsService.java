/*
 * Read-only access to per-question results and flags, keyed by question identifier.
 */
package com.midenia.theorytest.statistics;

import java.util.Map;
import java.util.Set;

public interface StatisticsService {
    int getQuestionResult(String identifier);

    boolean isFlagged(String identifier);

    Map<String, Integer> getQuestionResults();

    Set<String> getFlaggedQuestions();
}
