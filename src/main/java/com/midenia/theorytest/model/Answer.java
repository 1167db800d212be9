/*
 * An answer option: its text, returned as an empty string instead of null, and whether it counts
 * as correct.
 */
package com.midenia.theorytest.model;

import java.io.Serializable;

public class Answer implements Serializable {
    private String text;
    private boolean correct;

    public Answer(String text, boolean correct) {
        this.text = text;
        this.correct = correct;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public boolean isCorrect() {
        return correct;
    }
}
