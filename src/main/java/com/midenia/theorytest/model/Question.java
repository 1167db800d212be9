/*
 * Holds one question: its identifier, the three numbers the loader renumbers, a category, text,
 * explanation, type and answers. The getters supply defaults for parts missing from the JSON:
 * empty text and explanation, MultipleChoice as type and an empty answer list, which is stored in
 * the field so later additions stay on the question.
 */
package com.midenia.theorytest.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A theory question as read by Gson from questions.json. globalId, topicId and id are renumbered
 * when the questions are loaded; previouslyResult is filled at run time and never parsed.
 */
public class Question implements Serializable {
    private String identifier;
    private int topicId;
    private int globalId;
    private int id;
    private int category;
    private String text;
    private String explanation;
    private QuestionType questionType;
    private List<Answer> answers;
    /**
     * transient keeps this run-time value out of Java serialization, and Gson skips transient
     * fields by default, so it is never read from or written to JSON.
     */
    private transient int previouslyResult;

    /**
     * The no-argument constructor lets Gson create an instance before filling its fields from
     * JSON.
     */
    public Question() {
    }

    public Question(String identifier, String text, String explanation, QuestionType questionType,
                    List<Answer> answers) {
        this.identifier = identifier;
        this.text = text;
        this.explanation = explanation;
        this.questionType = questionType;
        this.answers = answers;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getGlobalId() {
        return globalId;
    }

    public void setGlobalId(int globalId) {
        this.globalId = globalId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategory() {
        return category;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public String getExplanation() {
        return explanation == null ? "" : explanation;
    }

    public QuestionType getQuestionType() {
        return questionType == null ? QuestionType.MultipleChoice : questionType;
    }

    public List<Answer> getAnswers() {
        if (answers == null) answers = new ArrayList<>();
        return answers;
    }

    public int getPreviouslyResult() {
        return previouslyResult;
    }

    public void setPreviouslyResult(int previouslyResult) {
        this.previouslyResult = previouslyResult;
    }
}
