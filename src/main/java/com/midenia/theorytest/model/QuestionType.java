/*
 * How a question is answered: by choosing answers or entering a value.
 */
package com.midenia.theorytest.model;

public enum QuestionType {
    MultipleChoice,
    EnterValue
}
