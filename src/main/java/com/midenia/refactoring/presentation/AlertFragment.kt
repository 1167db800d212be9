/*
 * Builder puts the text into the fragment's arguments and shows the dialog under TAG;
 * onCreateDialog reads the text back from the arguments, so a recreated dialog shows the same
 * message.
 */
package com.midenia.refactoring.presentation

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A message with an OK button, kept across recreation by the fragment manager.
 */
class AlertFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getString(MESSAGE))
            .setPositiveButton(android.R.string.ok, null)
            .create()

    class Builder {
        // Stays empty unless message is called before show.
        private var message: String = ""

        fun message(message: String): Builder = apply { this.message = message }

        fun show(fragmentManager: FragmentManager) {
            AlertFragment().apply {
                arguments = Bundle().apply { putString(MESSAGE, message) }
            }.show(fragmentManager, TAG)
        }
    }

    companion object {
        private const val MESSAGE = "message"
        /**
         * Every instance uses the same tag, so a caller can find the shown dialog with
         * findFragmentByTag.
         */
        const val TAG = "AlertFragment"
    }
}
