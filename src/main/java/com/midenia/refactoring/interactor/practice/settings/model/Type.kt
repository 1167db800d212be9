/*
 * Which questions a practice test draws from.
 */
package com.midenia.refactoring.interactor.practice.settings.model

enum class Type {
    All,
    Wrong,
    New,
    NewWrong
}
