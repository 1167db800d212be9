package com.midenia.refactoring.data.highway

/**
 * STAND-IN: decodes nothing. The Highway Code text in assets/highway/encoded is content the app
 * hides on purpose; no decoder is written and no content ships in its place. decrypt ignores its
 * input and returns an empty JSON list, so the Highway Code has no paragraphs.
 */
object Encryption {
    fun decrypt(bytes: ByteArray): String = "[]"
}
