/*
 * Shows the coach mode menu screen. The presenter pushes a completion percentage and a
 * locked-topics flag. The fragment fills the progress icon, counts the percentage text up from
 * zero and builds the explanation text. The start button goes to the presenter, and the header's
 * action button opens the help dialog. One animator is kept in a field, so a newer progress value
 * or the destruction of the view can cancel a count that is still running.
 */
package com.midenia.refactoring.presentation.main.coach

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.dialogs.HelpDialogFragment
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.justifyContent
import com.midenia.theorytest.Injection
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.CoachMenuFragmentBinding
import com.midenia.theorytest.ui.coachtest.CoachModeActivity

class CoachFragment : HeaderFragment<CoachPresenter, CoachMenuFragmentBinding>(), CoachContract.View {

    /**
     * Holds the running count-up animation, or null before the first progress value arrives; it is
     * kept only so it can be cancelled later.
     */
    private var percentAnimator: ValueAnimator? = null

    override fun createPresenter(navigator: Navigator): CoachPresenter {
        return CoachPresenter(
            this,
            navigator,
            Injection.provideCoachInteractor(context),
            appModule.accessService
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CoachMenuFragmentBinding {
        return CoachMenuFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.setTitle(getString(R.string.CoachMode))

        binding.startButton.setOnClickListener {
            presenter.onStartButtonClicked()
        }
    }

    override fun onDestroyView() {
        // Cancelled before the view is torn down, so the update listener stops writing into the
        // binding once the view is gone.
        percentAnimator?.cancel()
        super.onDestroyView()
    }

    override fun onActionButtonClicked() {
        HelpDialogFragment.show(
            requireContext(),
            childFragmentManager,
            resources.getStringArray(R.array.CoachModeHelpLite),
            resources.getStringArray(R.array.CoachModeHelp),
            resources.getStringArray(R.array.CoachModeHelpTitles)
        )
    }

    /**
     * The icon jumps straight to the final value while the text counts up to it.
     */
    override fun showProgress(progress: Int) {
        binding.resultsIcon.progress = progress
        startPercentAnimation(progress)
    }

    override fun showExplanationText(hasLockedTopics: Boolean) {
        var str = getString(R.string.CoachModeStartTxt)
        if(hasLockedTopics) {
            // The locked-topic note goes on its own line after the base text.
            str += "\n" + getString(R.string.CoachModeStartTxtLite)
        }
        binding.coachExplanation.text = str
        binding.coachExplanation.apply { justifyContent() }
    }

    override fun startCoachTest() {
        startActivity(Intent(activity, CoachModeActivity::class.java))
    }

     private fun startPercentAnimation(progress: Int) {
        // A run still counting is cancelled, so only the newest run writes the text.
        percentAnimator?.cancel()
        val animator = ValueAnimator()
        percentAnimator = animator
        animator.setObjectValues(0, progress)
        // Ten milliseconds per percent, with integer division: 75 gives 750 ms and 0 gives an
        // animation of zero length.
        animator.duration = ((progress * 1000) / 100).toLong()
        animator.addUpdateListener { animation -> binding.result.text = getString(R.string.N_COMPLETE, animation.animatedValue as Int) }
        animator.start()
    }

    companion object {
        fun newInstance() = CoachFragment()
    }
}
