package com.midenia.refactoring.presentation.dialogs

/**
 * Implemented by the fragment that shows LgvCpcNewDialog as a child.
 */
interface LgvCpcDialogListener {
    fun onLgvCpcGetStartedClick()
    fun onLgvCpcCloseClick()
}
