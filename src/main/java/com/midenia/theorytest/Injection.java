/*
 * Static factories that build interactors for Java callers. Each takes its shared services from
 * the AppModule found through the application context. Every call creates a new interactor object.
 * The services are fetched from the app module each time rather than held in this class.
 */
package com.midenia.theorytest;

import android.content.Context;

import com.midenia.insurance.data.FinancialsApi;
import com.midenia.insurance.data.UserRepositoryImpl;
import com.midenia.insurance.interactor.UserInteractor;
import com.midenia.insurance.interactor.UserInteractorImpl;
import com.midenia.refactoring.di.AppModule;
import com.midenia.refactoring.interactor.coach.CoachInteractor;
import com.midenia.refactoring.interactor.coach.CoachInteractorImpl;
import com.midenia.refactoring.interactor.practice.settings.PracticeSettingsInteractor;
import com.midenia.refactoring.interactor.practice.settings.PracticeSettingsInteractorImpl;
import com.midenia.refactoring.interactor.practice.topics.PracticeTopicsInteractor;
import com.midenia.refactoring.interactor.practice.topics.PracticeTopicsInteractorImpl;
import com.midenia.refactoring.utils.ExtensionsKt;

/**
 * Builds the interactors of the older screens from the app module's shared services.
 */
public final class Injection {

    /**
     * Private, so the class is only a holder of static methods.
     */
    private Injection() {
    }

    public static UserInteractor provideUserInteractor(Context context) {
        AppModule appModule = ExtensionsKt.appModule(context);
        // The repository is handed the application context, not the caller's context. The same
        // analytics instance goes to both the repository and the interactor.
        return new UserInteractorImpl(
                new UserRepositoryImpl(context.getApplicationContext(), new FinancialsApi(),
                        appModule.getAnalytics()),
                appModule.getAccessService(),
                appModule.getAnalytics());
    }

    public static CoachInteractor provideCoachInteractor(Context context) {
        AppModule appModule = ExtensionsKt.appModule(context);
        // The coach and practice-settings interactors are built from the same pair of
        // repositories.
        return new CoachInteractorImpl(appModule.getQuestionsRepository(),
                appModule.getStatisticsRepository());
    }

    public static PracticeSettingsInteractor providePracticeSettingsInteractor(Context context) {
        AppModule appModule = ExtensionsKt.appModule(context);
        return new PracticeSettingsInteractorImpl(appModule.getQuestionsRepository(),
                appModule.getStatisticsRepository());
    }

    public static PracticeTopicsInteractor practiceTopicsInteractor(Context context) {
        AppModule appModule = ExtensionsKt.appModule(context);
        // Practice topics additionally receive the app preferences.
        return new PracticeTopicsInteractorImpl(appModule.getQuestionsRepository(),
                appModule.getStatisticsRepository(), appModule.getPreferences());
    }
}
