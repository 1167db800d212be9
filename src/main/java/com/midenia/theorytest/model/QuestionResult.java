/*
 * Tracks one question's state during a test and carries it across screens by Parcel or
 * Serializable. The constructor fixes a display order of answer ids; screen positions map to
 * stored ids through getAnswerId, while chosen answers are kept as stored ids. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order, since a Parcel holds no
 * field names.
 */
package com.midenia.theorytest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The state of one question inside a test: the shown order of its answers, the answers chosen
 * (stored answer ids), whether it was checked and with what result, the hint and the flag.
 */
public class QuestionResult implements Parcelable, Serializable {
    private String identifier;
    private int globalId;
    /**
     * Its length equals the answer count given at construction.
     */
    private int[] answerOrder;
    private ArrayList<Integer> answers = new ArrayList<>();
    /**
     * Kept non-null: it starts empty and setEnteredValue turns null into an empty string.
     */
    private String enteredValue = "";
    /** True once the question was checked (or, in a review, shown as checked). */
    public boolean answered;
    private boolean hintUsed;
    private boolean flagged;
    private int result;
    private long timeAnswered;

    public QuestionResult(String identifier, int globalId, int numberOfAnswers, boolean shuffle) {
        this.identifier = identifier;
        this.globalId = globalId;
        // Builds the order 0..n-1 and shuffles it when asked; with 4 answers and shuffle true it
        // may become [2, 0, 3, 1], so position 0 shows stored answer 2.
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < numberOfAnswers; i++) order.add(i);
        if (shuffle) Collections.shuffle(order);
        answerOrder = new int[numberOfAnswers];
        for (int i = 0; i < numberOfAnswers; i++) answerOrder[i] = order.get(i);
    }

    protected QuestionResult(Parcel in) {
        identifier = in.readString();
        globalId = in.readInt();
        answerOrder = in.createIntArray();
        // The count was written before the ids, so it is read first to know how many ints follow.
        int n = in.readInt();
        for (int i = 0; i < n; i++) answers.add(in.readInt());
        enteredValue = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false.
        answered = in.readByte() != 0;
        hintUsed = in.readByte() != 0;
        flagged = in.readByte() != 0;
        result = in.readInt();
        timeAnswered = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeInt(globalId);
        dest.writeIntArray(answerOrder);
        dest.writeInt(answers.size());
        for (int a : answers) dest.writeInt(a);
        dest.writeString(enteredValue);
        dest.writeByte((byte) (answered ? 1 : 0));
        dest.writeByte((byte) (hintUsed ? 1 : 0));
        dest.writeByte((byte) (flagged ? 1 : 0));
        dest.writeInt(result);
        dest.writeLong(timeAnswered);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild instances from a Parcel, including the typed list inside Test.
     */
    public static final Creator<QuestionResult> CREATOR = new Creator<QuestionResult>() {
        @Override
        public QuestionResult createFromParcel(Parcel in) {
            return new QuestionResult(in);
        }

        @Override
        public QuestionResult[] newArray(int size) {
            return new QuestionResult[size];
        }
    };

    public String getIdentifier() {
        return identifier;
    }

    public int getGlobalId() {
        return globalId;
    }

    public int getNumberOfAnswers() {
        return answerOrder.length;
    }

    /** The stored answer id shown at the given position. */
    public int getAnswerId(int position) {
        return answerOrder[position];
    }

    /** The stored answer ids chosen, in the order they were chosen. */
    public List<Integer> getAnswers() {
        return answers;
    }

    public boolean isSelected(int answerId) {
        // Takes a stored answer id, not a screen position; the int is boxed, so contains compares
        // by value.
        return answers.contains(answerId);
    }

    public String getEnteredValue() {
        return enteredValue;
    }

    public void setEnteredValue(String enteredValue) {
        this.enteredValue = enteredValue == null ? "" : enteredValue;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public boolean isHintUsed() {
        return hintUsed;
    }

    public void setHintUsed(boolean hintUsed) {
        this.hintUsed = hintUsed;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    /** 1 when checked correct, -1 when checked wrong, 0 while not checked. */
    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public boolean isCorrect() {
        // Only a positive result counts, so an unchecked question (0) is not correct.
        return result > 0;
    }

    public long getTimeAnswered() {
        return timeAnswered;
    }

    public void setTimeAnswered(long timeAnswered) {
        this.timeAnswered = timeAnswered;
    }
}
