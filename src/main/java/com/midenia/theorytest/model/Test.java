/*
 * Holds one test run: its type, one QuestionResult per question in order, the current position,
 * the start time and a finished flag. Questions are resolved by global id through the
 * QuestionsSource singleton's repository, so the store must be filled before a test is built or
 * its questions read; the test itself keeps only ids. Parcel writing and reading use the same
 * field order, with the type sent as its ordinal.
 */
package com.midenia.theorytest.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.midenia.theorytest.questions.QuestionsSource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A run of questions from the legacy question store, each with its QuestionResult. It travels
 * between screens as the "test" extra.
 */
public class Test implements Parcelable, Serializable {
    private TestType type;
    private ArrayList<QuestionResult> questionResults = new ArrayList<>();
    private int currentQuestion;
    private long startTime;
    private boolean finished;

    public Test(TestType type) {
        this.type = type;
        // The start time is taken when the object is made; a copy rebuilt from a Parcel restores
        // the stored time instead.
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Builds a test from question identifiers; identifiers unknown to the store are left out.
     */
    public static Test createTest(Context ctx, TestType type, List<String> identifiers) {
        QuestionsSource.Repository repository = QuestionsSource.instance(ctx).repository;
        List<Integer> globalIds = new ArrayList<>();
        for (String identifier : identifiers) {
            // questionsMap maps an identifier to its global id; the test keeps the order of the
            // identifiers given.
            Integer globalId = repository.questionsMap.get(identifier);
            if (globalId != null) globalIds.add(globalId);
        }
        return create(ctx, type, globalIds);
    }

    /**
     * Builds a test from global ids (positions in the store's question list).
     */
    public static Test create(Context ctx, TestType type, List<Integer> globalIds) {
        QuestionsSource.Repository repository = QuestionsSource.instance(ctx).repository;
        Test test = new Test(type);
        for (int globalId : globalIds) {
            // Each global id is an index into questionsList, so an id outside its range throws
            // IndexOutOfBoundsException; a repeated id adds the question twice.
            test.addQuestion(repository.questionsList.get(globalId));
        }
        return test;
    }

    /** Appends one more question of the store to the test. */
    public void addQuestion(Question question) {
        // Answers are shuffled for every type except Search; a Search question with 3 answers
        // shows ids 0, 1, 2 in that order.
        questionResults.add(new QuestionResult(question.getIdentifier(), question.getGlobalId(),
                question.getAnswers().size(), type != TestType.Search));
    }

    protected Test(Parcel in) {
        // Relies on the ordinal, so the order of TestType constants must be the same when writing
        // and reading.
        type = TestType.values()[in.readInt()];
        questionResults = in.createTypedArrayList(QuestionResult.CREATOR);
        currentQuestion = in.readInt();
        startTime = in.readLong();
        finished = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type.ordinal());
        dest.writeTypedList(questionResults);
        dest.writeInt(currentQuestion);
        dest.writeLong(startTime);
        dest.writeByte((byte) (finished ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Test> CREATOR = new Creator<Test>() {
        @Override
        public Test createFromParcel(Parcel in) {
            return new Test(in);
        }

        @Override
        public Test[] newArray(int size) {
            return new Test[size];
        }
    };

    public TestType getType() {
        return type;
    }

    public List<QuestionResult> getQuestionResults() {
        return questionResults;
    }

    public QuestionResult getQuestionResult(int position) {
        return questionResults.get(position);
    }

    /**
     * Looks the question up in the store each time instead of keeping a copy in the test.
     */
    public Question getQuestion(Context ctx, int position) {
        return QuestionsSource.instance(ctx).repository.questionsList
                .get(questionResults.get(position).getGlobalId());
    }

    public int getNumberOfQuestions() {
        return questionResults.size();
    }

    public int getCurrentQuestion() {
        return currentQuestion;
    }

    public void setCurrentQuestion(int currentQuestion) {
        this.currentQuestion = currentQuestion;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Counts results above 0, that is, questions checked correct; unchecked questions add nothing.
     */
    public int getNumberOfCorrectAnswers() {
        int correct = 0;
        for (QuestionResult r : questionResults) {
            if (r.getResult() > 0) correct++;
        }
        return correct;
    }

    public int getNumberOfAnsweredQuestions() {
        int answered = 0;
        for (QuestionResult r : questionResults) {
            if (r.isAnswered()) answered++;
        }
        return answered;
    }
}
