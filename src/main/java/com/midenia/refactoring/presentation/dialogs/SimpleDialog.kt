/*
 * Builds a two-button AlertDialog whose message, button labels and ids come from the arguments
 * bundle that Factory.create writes. Clicks are reported to a Listener, which is the parent
 * fragment when there is one and otherwise the activity. Each callback carries the dialog id, the
 * id of the pressed button and the optional extra data, so one listener can tell several dialogs
 * and buttons apart.
 */
package com.midenia.refactoring.presentation.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

class SimpleDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context)
        // Whichever host is chosen must implement Listener, or the cast throws when the dialog is
        // created.
        val listener = if (parentFragment != null) {
            parentFragment as Listener
        } else {
            activity as Listener
        }
        // getInt returns 0 for a missing key, so ids read here are 0 only if the bundle was not
        // built by create.
        val dialogId = requireArguments().getInt(DIALOG_ID)
        val positiveButtonId = requireArguments().getInt(POSITIVE_BUTTON_ID_KEY)
        val negativeButtonId = requireArguments().getInt(NEGATIVE_BUTTON_ID_KEY)
        val extraData = requireArguments().getString(EXTRA_DATA_KEY)
        builder.setMessage(requireArguments().getString(MESSAGE))
        builder.setPositiveButton(requireArguments().getString(POSITIVE_BUTTON)) { _, _ ->
            listener.onButtonClicked(dialogId, positiveButtonId, extraData)
        }
        builder.setNegativeButton(requireArguments().getString(NEGATIVE_BUTTON)) { _, _ ->
            listener.onButtonClicked(dialogId, negativeButtonId, extraData)
        }
        return builder.create()
    }

    companion object Factory {

        const val TAG = "simpleDialog"
        /**
         * Only the positive button id is public, so listeners can compare buttonId against it.
         */
        const val POSITIVE_BUTTON_ID = 110
        private const val DEFAULT_DIALOG_ID = 100
        private const val NEGATIVE_BUTTON_ID = 120
        private const val MESSAGE = "message"
        private const val POSITIVE_BUTTON = "positiveButton"
        private const val NEGATIVE_BUTTON = "negativeButton"
        private const val DIALOG_ID = "dialogId"
        private const val POSITIVE_BUTTON_ID_KEY = "positiveButtonId"
        private const val NEGATIVE_BUTTON_ID_KEY = "negativeButtonId"
        private const val EXTRA_DATA_KEY = "extraDataKey"

        /**
         * With only a message, for example create("Delete?"), pressing "No" calls
         * onButtonClicked(100, 120, null).
         */
        fun create(
            message: String,
            positiveButton: String = "Yes",
            negativeButton: String = "No",
            dialogId: Int = DEFAULT_DIALOG_ID,
            positiveButtonId: Int = POSITIVE_BUTTON_ID,
            negativeButtonId: Int = NEGATIVE_BUTTON_ID,
            extraData: String? = null
        ): SimpleDialog {
            val dialog = SimpleDialog()
            val args = Bundle()
            args.putString(MESSAGE, message)
            args.putString(POSITIVE_BUTTON, positiveButton)
            args.putString(NEGATIVE_BUTTON, negativeButton)
            args.putInt(DIALOG_ID, dialogId)
            args.putInt(POSITIVE_BUTTON_ID_KEY, positiveButtonId)
            args.putInt(NEGATIVE_BUTTON_ID_KEY, negativeButtonId)
            args.putString(EXTRA_DATA_KEY, extraData)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Implemented by the parent fragment or the activity that shows the dialog.
     */
    interface Listener {
        fun onButtonClicked(dialogId: Int, buttonId: Int, extraData: String?)

    }
}
