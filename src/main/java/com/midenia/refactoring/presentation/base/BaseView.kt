/*
 * Marker interface for views; it declares no members.
 */
package com.midenia.refactoring.presentation.base

interface BaseView
