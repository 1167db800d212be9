package com.midenia.theorytest.questions;

import android.content.Context;

import com.midenia.refactoring.DeepRiverApplication;
import com.midenia.refactoring.di.AppModule;
import com.midenia.theorytest.model.Question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;

/**
 * The legacy question store. Its repository is filled by LegacyJsonQuestionsProvider when the
 * questions are first loaded.
 */
public class QuestionsSource {

    public static class Repository {
        public List<Question> questionsList = new ArrayList<>();
        public Map<String, Integer> questionsMap = new HashMap<>();
        public int[] numberOfQuestions = new int[0];
        public int numberOfTopics;
        public String[] topicNames = new String[0];
        public String[] topicNames_nl = new String[0];
        public String[] pictureNames = new String[0];
        public int numberOfAvailableQuestions;
    }

    private static QuestionsSource instance;

    private final Context context;
    public final Repository repository = new Repository();

    private QuestionsSource(Context context) {
        this.context = context;
    }

    public static synchronized QuestionsSource instance(Context context) {
        if (instance == null) {
            instance = new QuestionsSource(context.getApplicationContext());
        }
        return instance;
    }

    private AppModule appModule() {
        return ((DeepRiverApplication) context.getApplicationContext()).getAppModule();
    }

    /**
     * With localized questions the text is the name of a string resource; a name with no
     * resource, or any text when questions are not localized, is returned as it is.
     */
    public String getString(String text, Context ctx) {
        if (text == null) return "";
        if (appModule().getConfig().getAreQuestionsLocalized()) {
            int id = ctx.getResources().getIdentifier(text, "string", ctx.getPackageName());
            if (id != 0) return ctx.getString(id);
        }
        return text;
    }

    /**
     * Topic names by topic position; Dutch names where lang is "nl" and a Dutch name exists.
     */
    public String[] getTopicNames(String lang) {
        String[] names = new String[repository.topicNames.length];
        for (int i = 0; i < names.length; i++) {
            String nl = i < repository.topicNames_nl.length ? repository.topicNames_nl[i] : null;
            names[i] = "nl".equals(lang) && nl != null ? nl : repository.topicNames[i];
        }
        return names;
    }

    public Completable loadQuestionsCompletable() {
        return appModule().getQuestionsRepository().getQuestions().ignoreElement();
    }
}
