/*
 * Reads a question aloud through the given TextToSpeech, then reads each of its answers unless it
 * asks for an entered value. Answers are numbered in the order that the question result maps them
 * to. Returns the utterance id of the last item queued, so a caller can match progress callbacks
 * to the end of the question.
 */
package com.midenia.refactoring.presentation.test.voice

import android.content.Context
import android.speech.tts.TextToSpeech
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.model.QuestionResult
import com.midenia.theorytest.model.QuestionType
import com.midenia.theorytest.questions.QuestionsSource

object VoiceUtil {

    fun speakQuestion(
        textToSpeech: TextToSpeech,
        context: Context,
        question: Question,
        questionResult: QuestionResult
    ): String {
        var utteranceId = question.identifier

        // QUEUE_FLUSH drops anything still queued, so a new question cuts off what was being read
        // before; everything after it uses QUEUE_ADD to follow in order.
        textToSpeech.speak(
            QuestionsSource.instance(context).getString(question.text, context),
            TextToSpeech.QUEUE_FLUSH,
            null,
            utteranceId
        )

        if (question.questionType != QuestionType.EnterValue) {
            for (i in 0 until question.answers.size) {
                utteranceId = question.identifier + "_" + i
                // The i-th spoken answer is the one getAnswerId(i) points to, so the spoken order
                // follows the result's mapping rather than the stored list order.
                val answer = question.answers[questionResult.getAnswerId(i)]
                val answerStr = QuestionsSource.instance(context).getString(answer.text, context)
                // Empty answers are skipped, but numbering still uses i, so with the answer at
                // position 2 empty the numbers spoken are 1, 2 and 4.
                if (answerStr.isEmpty()) continue
                textToSpeech.playSilentUtterance(700, TextToSpeech.QUEUE_ADD, utteranceId)
                textToSpeech.speak("${i + 1}. ", TextToSpeech.QUEUE_ADD, null, utteranceId)
                textToSpeech.playSilentUtterance(500, TextToSpeech.QUEUE_ADD, utteranceId)
                textToSpeech.speak(answerStr, TextToSpeech.QUEUE_ADD, null, utteranceId)
            }
        }

        return utteranceId
    }

}
