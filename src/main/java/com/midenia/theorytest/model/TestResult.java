package com.midenia.theorytest.model;

import com.midenia.refactoring.data.config.Config;

/**
 * The score of a finished mock test and whether it passes under the app's config.
 */
public class TestResult {
    private final int numberOfCorrectAnswers;
    private final int totalNumberOfQuestions;
    private final int score;
    private final boolean passed;

    public TestResult(int numberOfCorrectAnswers, int totalNumberOfQuestions, int score, boolean passed) {
        this.numberOfCorrectAnswers = numberOfCorrectAnswers;
        this.totalNumberOfQuestions = totalNumberOfQuestions;
        this.score = score;
        this.passed = passed;
    }

    /**
     * With a pointed mock each correct answer scores scoreForCorrectMock and the pass mark is
     * mockPassMark points; otherwise the pass mark is percentForCorrectMock percent. With
     * hasMinScorePerTopicInMock every topic must also reach its minScorePerTopic.
     *
     * @param topicCorrect correct answers per topic position
     */
    public static TestResult from(Test test, Config config, int correctPercent, int[] topicCorrect) {
        int correct = test.getNumberOfCorrectAnswers();
        int total = test.getNumberOfQuestions();
        int score;
        boolean passed;
        if (config.isPointedMock()) {
            score = correct * config.getScoreForCorrectMock();
            passed = score >= config.getMockPassMark();
        } else {
            score = total == 0 ? 0 : correct * 100 / total;
            passed = total > 0 && score >= correctPercent;
        }
        if (config.getHasMinScorePerTopicInMock()) {
            int[] min = config.getMinScorePerTopic();
            for (int t = 0; t < min.length && t < topicCorrect.length; t++) {
                if (topicCorrect[t] < min[t]) passed = false;
            }
        }
        return new TestResult(correct, total, score, passed);
    }

    public int getNumberOfCorrectAnswers() {
        return numberOfCorrectAnswers;
    }

    public int getTotalNumberOfQuestions() {
        return totalNumberOfQuestions;
    }

    public int getScore() {
        return score;
    }

    public boolean isPassed() {
        return passed;
    }

    public int getPercent() {
        return totalNumberOfQuestions == 0 ? 0 : numberOfCorrectAnswers * 100 / totalNumberOfQuestions;
    }
}
