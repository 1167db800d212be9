package com.midenia.refactoring.presentation.test.case_study

import android.os.Parcel
import android.os.Parcelable
import com.midenia.theorytest.model.QuestionResult

/**
 * A case-study test: the chosen case studies (their positions in the repository) and, once
 * started, the state of each question and the current one.
 */
class TestData(val ids: IntArray) : Parcelable {
    var currentQuestionIndex: Int = 0
    var results: ArrayList<QuestionResult> = ArrayList()
    var isFinished: Boolean = false

    constructor(parcel: Parcel) : this(parcel.createIntArray() ?: IntArray(0)) {
        currentQuestionIndex = parcel.readInt()
        results = parcel.createTypedArrayList(QuestionResult.CREATOR) ?: ArrayList()
        isFinished = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeIntArray(ids)
        parcel.writeInt(currentQuestionIndex)
        parcel.writeTypedList(results)
        parcel.writeByte(if (isFinished) 1 else 0)
    }

    override fun describeContents() = 0

    val numberOfCorrectAnswers: Int
        get() = results.count { it.result > 0 }

    companion object CREATOR : Parcelable.Creator<TestData> {
        override fun createFromParcel(parcel: Parcel) = TestData(parcel)
        override fun newArray(size: Int): Array<TestData?> = arrayOfNulls(size)
    }
}
