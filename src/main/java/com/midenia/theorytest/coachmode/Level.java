/*
 * Enum with a single constant, FIRST, so Level has exactly one value.
 */
package com.midenia.theorytest.coachmode;

public enum Level {
    FIRST
}
