/*
 * A plain ScrollView; @JvmOverloads gives it the constructors layout inflation needs.
 */
package com.midenia.refactoring.presentation.test.case_study.simple

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class MyScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs)
