package com.midenia.theorytest.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The legacy theory statistics, kept in their own SharedPreferences file.
 * A question result is 0 when never answered, above 0 after correct answers (it grows with each
 * correct answer in a row) and below 0 after wrong ones. A mock record is an int[] whose index 1
 * is the percentage of correct answers; each record has the time it was made at the same index
 * of the mock times.
 */
public class Statistics {
    private static final String PREFS_NAME = "theoryStatistics";
    private static final String RESULTS_KEY = "questionResults";
    private static final String FLAGGED_KEY = "flaggedQuestions";
    private static final String MOCK_KEY = "mockStatistics";
    private static final String MOCK_TIMES_KEY = "mockItemsTime";

    private static Statistics instance;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    private final Map<String, Integer> results;
    private final Set<String> flagged;
    private final List<int[]> mockStatistics;
    private final ArrayList<Long> mockItemsTime;

    private Statistics(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        results = read(RESULTS_KEY, new TypeToken<HashMap<String, Integer>>() {}, new HashMap<>());
        flagged = read(FLAGGED_KEY, new TypeToken<HashSet<String>>() {}, new HashSet<>());
        mockStatistics = read(MOCK_KEY, new TypeToken<ArrayList<int[]>>() {}, new ArrayList<>());
        mockItemsTime = read(MOCK_TIMES_KEY, new TypeToken<ArrayList<Long>>() {}, new ArrayList<>());
    }

    public static synchronized Statistics instance(Context context) {
        if (instance == null) {
            instance = new Statistics(context.getApplicationContext());
        }
        return instance;
    }

    private <T> T read(String key, TypeToken<T> type, T defaultValue) {
        String json = prefs.getString(key, null);
        if (json == null) return defaultValue;
        T value = gson.fromJson(json, type.getType());
        return value == null ? defaultValue : value;
    }

    private void write(String key, Object value) {
        prefs.edit().putString(key, gson.toJson(value)).apply();
    }

    public synchronized int getQuestionResult(String identifier) {
        Integer result = results.get(identifier);
        return result == null ? 0 : result;
    }

    public synchronized void setQuestionResult(String identifier, int result) {
        results.put(identifier, result);
        write(RESULTS_KEY, results);
    }

    /**
     * A correct answer after wrong ones starts again at 1, a wrong answer after correct ones at
     * -1; otherwise the result moves one further away from 0. Returns the new result.
     */
    public synchronized int addAnswer(String identifier, boolean correct) {
        int previous = getQuestionResult(identifier);
        int result = correct ? Math.max(previous, 0) + 1 : Math.min(previous, 0) - 1;
        setQuestionResult(identifier, result);
        return result;
    }

    public synchronized Map<String, Integer> getQuestionResults() {
        return new HashMap<>(results);
    }

    public synchronized boolean isFlagged(String identifier) {
        return flagged.contains(identifier);
    }

    public synchronized void setFlagged(String identifier, boolean isFlagged) {
        if (isFlagged) flagged.add(identifier);
        else flagged.remove(identifier);
        write(FLAGGED_KEY, flagged);
    }

    public synchronized Set<String> getFlaggedQuestions() {
        return new HashSet<>(flagged);
    }

    public synchronized List<int[]> getMockStatistics() {
        return Collections.unmodifiableList(new ArrayList<>(mockStatistics));
    }

    /**
     * A copy: callers may clear or change the returned list without touching the stored times.
     */
    public synchronized ArrayList<Long> getMockItemsTime() {
        return new ArrayList<>(mockItemsTime);
    }

    public synchronized void addMockResult(int[] record, long time) {
        mockStatistics.add(record);
        mockItemsTime.add(time);
        write(MOCK_KEY, mockStatistics);
        write(MOCK_TIMES_KEY, mockItemsTime);
    }

    public synchronized void resetPracticeStatistics() {
        results.clear();
        write(RESULTS_KEY, results);
    }

    public synchronized void resetMockStatistics() {
        mockStatistics.clear();
        mockItemsTime.clear();
        write(MOCK_KEY, mockStatistics);
        write(MOCK_TIMES_KEY, mockItemsTime);
    }

    public synchronized void unflagAllQuestions() {
        flagged.clear();
        write(FLAGGED_KEY, flagged);
    }
}
