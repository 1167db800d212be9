package com.midenia.theorytest;

import com.midenia.theorytest.model.Answer;
import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.model.QuestionResult;
import com.midenia.theorytest.model.QuestionType;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The answer engine of a test: choosing answers, checking a question, and what the screen should
 * do after a choice (show the result, move on).
 */
public class TestController {

    public enum Action {
        UPDATE,
        SHOW_RESULT,
        MOVE_NEXT
    }

    private final boolean checkWhenComplete;
    private final boolean autoMove;

    /**
     * @param checkWhenComplete a question is checked as soon as as many answers are chosen as it
     *                          has correct answers (practice, coach, case studies); otherwise it
     *                          is checked only at the end (mock)
     * @param autoMove          move to the next question once the choice is complete (after a
     *                          correct answer when results are shown)
     */
    public TestController(boolean checkWhenComplete, boolean autoMove) {
        this.checkWhenComplete = checkWhenComplete;
        this.autoMove = autoMove;
    }

    public static int numberOfCorrectAnswers(Question question) {
        int n = 0;
        for (Answer answer : question.getAnswers()) {
            if (answer.isCorrect()) n++;
        }
        return Math.max(n, 1);
    }

    /**
     * Chooses or un-chooses the answer shown at position. With one correct answer a new choice
     * replaces the old one; with more, the oldest choice gives way once the limit is reached.
     * A checked question takes no more choices.
     */
    public EnumSet<Action> clickAnswer(Question question, QuestionResult result, int position) {
        EnumSet<Action> actions = EnumSet.noneOf(Action.class);
        if (result.isAnswered() || position < 0 || position >= result.getNumberOfAnswers()) {
            return actions;
        }
        int answerId = result.getAnswerId(position);
        List<Integer> chosen = result.getAnswers();
        int needed = numberOfCorrectAnswers(question);
        if (chosen.contains(answerId)) {
            chosen.remove(Integer.valueOf(answerId));
        } else {
            if (chosen.size() >= needed) chosen.remove(0);
            chosen.add(answerId);
        }
        actions.add(Action.UPDATE);
        if (chosen.size() == needed) {
            if (checkWhenComplete) {
                check(question, result);
                actions.add(Action.SHOW_RESULT);
                if (autoMove && result.isCorrect()) actions.add(Action.MOVE_NEXT);
            } else if (autoMove) {
                actions.add(Action.MOVE_NEXT);
            }
        }
        return actions;
    }

    /**
     * Marks the question checked with its result. Checking with nothing chosen reveals the
     * answer: the hint counts as used and the result as wrong.
     */
    public static void check(Question question, QuestionResult result) {
        boolean nothingChosen = question.getQuestionType() == QuestionType.EnterValue
                ? result.getEnteredValue().trim().isEmpty()
                : result.getAnswers().isEmpty();
        result.setHintUsed(result.isHintUsed() || nothingChosen);
        result.setAnswered(true);
        result.setResult(isCorrect(question, result) ? 1 : -1);
        result.setTimeAnswered(System.currentTimeMillis());
    }

    public static boolean isCorrect(Question question, QuestionResult result) {
        List<Answer> answers = question.getAnswers();
        if (question.getQuestionType() == QuestionType.EnterValue) {
            String value = result.getEnteredValue().trim();
            if (value.isEmpty()) return false;
            for (Answer answer : answers) {
                if (answer.isCorrect() && answer.getText().trim().equalsIgnoreCase(value)) return true;
            }
            return false;
        }
        Set<Integer> correct = new HashSet<>();
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).isCorrect()) correct.add(i);
        }
        return !correct.isEmpty() && correct.equals(new HashSet<>(result.getAnswers()));
    }
}
