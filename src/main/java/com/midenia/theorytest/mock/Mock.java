package com.midenia.theorytest.mock;

import android.content.Context;

import com.midenia.refactoring.data.access.AccessService;
import com.midenia.refactoring.data.config.Config;
import com.midenia.refactoring.data.preferences.AppPreferences;
import com.midenia.refactoring.utils.ExtensionsKt;
import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.model.Test;
import com.midenia.theorytest.model.TestType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds mock tests and holds their pass mark.
 */
public class Mock {

    private Mock() {
    }

    /**
     * Draws the mock's questions at random from the questions available to the user (unlocked
     * topics, the selected island): mockTestNumberOfQuestionsForTopic[t] from topic t, or, without
     * per-topic counts, mockTestNumberOfQuestions from all topics.
     */
    public static Test create(Context ctx, Config config, AccessService access, AppPreferences prefs) {
        List<Question> available = new ArrayList<>();
        for (Question q : ExtensionsKt.appModule(ctx).getQuestionsRepository().unsafeGetQuestions()) {
            if (access.isTopicAvailable(q.getTopicId())) available.add(q);
        }
        Collections.shuffle(available);

        List<Integer> globalIds = new ArrayList<>();
        int[] perTopic = config.getMockTestNumberOfQuestionsForTopic();
        if (perTopic.length > 0) {
            int[] taken = new int[perTopic.length];
            for (Question q : available) {
                int t = q.getTopicId();
                if (t >= 0 && t < perTopic.length && taken[t] < perTopic[t]) {
                    taken[t]++;
                    globalIds.add(q.getGlobalId());
                }
            }
        } else {
            for (int i = 0; i < available.size() && i < config.getMockTestNumberOfQuestions(); i++) {
                globalIds.add(available.get(i).getGlobalId());
            }
        }
        Collections.shuffle(globalIds);
        return Test.create(ctx, TestType.Mock, globalIds);
    }

    /**
     * The pass mark in percent. A pointed mock's mark in points is turned into the percentage of
     * the highest possible score.
     */
    public static int getCorrectPercent(Config config, AppPreferences prefs) {
        if (config.isPointedMock()) {
            int possible = config.getMockTestNumberOfQuestions() * config.getScoreForCorrectMock();
            if (possible > 0) {
                return (int) Math.ceil(config.getMockPassMark() * 100.0 / possible);
            }
        }
        return config.getPercentForCorrectMock();
    }
}
