/*
 * Reads the current calendar year afresh on each access.
 */
package com.midenia.refactoring.utils

import java.util.Calendar

object TimeUtils {
    val currentYear: Int
        get() = Calendar.getInstance().get(Calendar.YEAR)
}
