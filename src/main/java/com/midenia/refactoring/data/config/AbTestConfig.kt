/*
 * AbTest variant identified by a single string key, with value equality.
 */
package com.midenia.refactoring.data.config

data class AbTestConfig(val key: String) : AbTest()
