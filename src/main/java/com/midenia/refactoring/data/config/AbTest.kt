/*
 * Closed root type for the A/B test settings that Config exposes.
 */
package com.midenia.refactoring.data.config

sealed class AbTest
