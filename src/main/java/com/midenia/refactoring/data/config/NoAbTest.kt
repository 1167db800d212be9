/*
 * A single shared AbTest instance that adds or overrides nothing of its own.
 */
package com.midenia.refactoring.data.config

object NoAbTest : AbTest()
