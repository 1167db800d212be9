/*
 * Shows the practice-test settings screen: four question-type rows, an auto-move switch and a
 * question-count dropdown. Every tap or selection is passed to a presenter, which is built from
 * the topic IDs stored in the fragment's arguments. The presenter then updates the screen through
 * the contract methods: available counts, selected type, dropdown options, progress, intro steps
 * and starting the test. When startTest launches the test activity it sets a flag, and on the next
 * resume, or after recreation from saved state, the fragment asks the presenter to navigate back.
 * Create the fragment with newInstance so createPresenter finds the topic list; if the list is
 * absent the presenter gets an empty list.
 */
package com.midenia.refactoring.presentation.main.practice.settings

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.presentation.main.view.intro.IntroView
import com.midenia.refactoring.interactor.practice.settings.model.Type
import com.midenia.theorytest.Injection
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.FragmentPracticeSettingsBinding
import com.midenia.theorytest.model.Test
import com.midenia.theorytest.model.TestType
import com.midenia.theorytest.ui.practicetest.PracticeTestActivity
import com.midenia.theorytest.utils.Utils
import java.util.Locale

class PracticeSettingsFragment :
    HeaderFragment<PracticeSettingsContract.Presenter, FragmentPracticeSettingsBinding>(),
    PracticeSettingsContract.View {

    companion object {
        /**
         * Arguments key for the selected topic ID list, written by newInstance and read in
         * createPresenter.
         */
        private const val selectedTopicsKey = "selectedTopicsKey"

        fun newInstance(selectedTopics: ArrayList<Int>): PracticeSettingsFragment {
            return PracticeSettingsFragment().apply {
                arguments = Bundle().apply {
                    putIntegerArrayList(selectedTopicsKey, selectedTopics)
                }
            }
        }
    }

    /**
     * The key and the flag below are instance members, so the flag itself is not kept across
     * recreation; it survives only through the saved state read in onCreateView.
     */
    private val finishOnResumeKey: String = "finishOnResume"
    /**
     * Set to true only in startTest; from then on, returning to this fragment navigates back
     * instead of showing the settings again.
     */
    private var finishOnResume = false

    override fun createPresenter(navigator: Navigator): PracticeSettingsContract.Presenter {
        // requireArguments throws if the fragment was created without arguments, so direct
        // construction without newInstance fails here.
        return PracticeSettingsPresenter(
            this,
            navigator,
            Injection.providePracticeSettingsInteractor(context),
            appModule.introInteractor,
            requireArguments().getIntegerArrayList(selectedTopicsKey) ?: ArrayList(),
            appModule.preferences,
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPracticeSettingsBinding.inflate(inflater, container, false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // After recreation following a started test, the flag comes only from the saved state, so
        // the fragment leaves at once instead of waiting for onResume.
        if (savedInstanceState?.getBoolean(finishOnResumeKey) == true) {
            presenter.onBackButtonClicked()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.showBackButton()
        binding.header.setTitle(getString(R.string.Settings))
        binding.header.hideActionButton()

        // Each question type has a row and an icon container, and both route to the same presenter
        // handler, so tapping either one selects the type.
        binding.startButton.setOnClickListener { presenter.onStartButtonClicked() }

        binding.allContainer.setOnClickListener { presenter.onAllClick() }
        binding.allIconContainer.setOnClickListener { presenter.onAllClick() }

        binding.wrongContainer.setOnClickListener { presenter.onWrongClick() }
        binding.wrongIconContainer.setOnClickListener { presenter.onWrongClick() }

        binding.newContainer.setOnClickListener { presenter.onNewClick() }
        binding.newIconContainer.setOnClickListener { presenter.onNewClick() }

        binding.wrongNewContainer.setOnClickListener { presenter.onNewWrongClick() }
        binding.wrongNewIconContainer.setOnClickListener { presenter.onNewWrongClick() }

        // The listener is attached before the initial state is assigned, so setting isChecked from
        // preferences may fire it and write the same value back.
        binding.autoMoveSwitch.setOnCheckedChangeListener { _, isChecked ->
            appModule.appPreferences.autoMove = isChecked
        }
        binding.autoMoveSwitch.isChecked = appModule.appPreferences.autoMove

        // The presenter receives the position, not the value, so it relies on the item order built
        // in setDropDown.
        binding.numberOfQuestions.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    presenter.onDropDownSelected(position)
                }

                // Clearing the selection is ignored; the presenter keeps its last position.
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
    }

    override fun onResume() {
        super.onResume()
        if (finishOnResume) {
            presenter.onBackButtonClicked()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(finishOnResumeKey, finishOnResume)
        super.onSaveInstanceState(outState)
    }

    /**
     * Intro steps each report back through onIntroClosed, and the presenter decides which step
     * comes next.
     */
    override fun showIntroStart() {
        IntroView.showIntroView(
            this,
            binding.header,
            R.string.Intro_Practice_Settings,
            false
        ) { presenter.onIntroClosed() }
    }

    override fun showIntroQuestionsTypeSelection() {
        // A simulated tap on the All icon selects the All type before the type section is
        // highlighted.
        binding.allIconContainer.performClick()
        IntroView.showIntroView(
            this,
            binding.typeOfQuestionsContainer,
            R.string.Intro_Practice_Settings_Type_of_questions,
            false
        ) { presenter.onIntroClosed() }
    }

    override fun showIntroAutoMove() {
        // Unchecking the switch also fires its listener, which stores false for autoMove in
        // preferences.
        binding.autoMoveSwitch.isChecked = false
        IntroView.showIntroView(
            this,
            binding.autoMoveContainer,
            R.string.Intro_Practice_Settings_Auto_move,
            false
        ) { presenter.onIntroClosed() }
    }

    override fun showIntroTestStart() {
        // Final step of the tour: when the intro is closed, the Start button is clicked in code,
        // so the tour ends by starting a test.
        IntroView.showIntroView(
            this,
            binding.startButtonContainer,
            R.string.Intro_Practice_Settings_Start,
            true
        ) {
            presenter.onIntroClosed()
            binding.startButton.performClick()
        }
    }

    override fun closeIntro() {
        IntroView.closeIntroView(this)
    }

    override fun setNumberOfAvailableQuestions(all: Int, wrong: Int, new: Int, wrongNew: Int) {
        // A type with zero available questions cannot be tapped; for example, wrong = 0 makes both
        // wrong containers unclickable and dims them.
        binding.allContainer.isClickable = all > 0
        binding.allIconContainer.isClickable = all > 0
        binding.wrongContainer.isClickable = wrong > 0
        binding.wrongIconContainer.isClickable = wrong > 0
        binding.newContainer.isClickable = new > 0
        binding.newIconContainer.isClickable = new > 0
        binding.wrongNewContainer.isClickable = wrongNew > 0
        binding.wrongNewIconContainer.isClickable = wrongNew > 0

        // The counts are formatted with the default locale; for example, all = 42 shows " (42)".
        binding.allNumber.text = String.format(Locale.getDefault(), " (%d)", all)
        binding.wrongNumber.text = String.format(Locale.getDefault(), " (%d)", wrong)
        binding.newNumber.text = String.format(Locale.getDefault(), " (%d)", new)
        binding.newWrongNumber.text = String.format(Locale.getDefault(), " (%d)", wrongNew)
        // Alpha 255 is fully opaque and 153 dims the icon and texts for types that have no
        // questions.
        binding.allCheckIcon.setAlpha(if (all > 0) 255 else 153)
        Utils.setTextViewAlpha(binding.allNumber, if (all > 0) 255 else 153)
        Utils.setTextViewAlpha(binding.allTitle, if (all > 0) 255 else 153)
        binding.wrongCheckIcon.setAlpha(if (wrong > 0) 255 else 153)
        Utils.setTextViewAlpha(binding.wrongNumber, if (wrong > 0) 255 else 153)
        Utils.setTextViewAlpha(binding.wrongTitle, if (wrong > 0) 255 else 153)
        binding.newCheckIcon.setAlpha(if (new > 0) 255 else 153)
        Utils.setTextViewAlpha(binding.newNumber, if (new > 0) 255 else 153)
        Utils.setTextViewAlpha(binding.newTitle, if (new > 0) 255 else 153)
        binding.wrongNewCheckIcon.setAlpha(if (wrongNew > 0) 255 else 153)
        Utils.setTextViewAlpha(binding.newWrongNumber, if (wrongNew > 0) 255 else 153)
        Utils.setTextViewAlpha(binding.wrongNewTitle, if (wrongNew > 0) 255 else 153)
    }

    /**
     * Each icon is resolved from a theme attribute, and the matching icon is marked selected; only
     * the icon for the current type gets the selected attribute.
     */
    override fun setType(type: Type) {
        Utils.setImageResourceFromAttr(
            binding.allCheckIcon,
            activity,
            if (type == Type.All) R.attr.themedRadioButtonSelected else R.attr.themedRadioButtonUnselected
        )
        Utils.setImageResourceFromAttr(
            binding.wrongCheckIcon,
            activity,
            if (type == Type.Wrong) R.attr.themedRadioButtonSelected else R.attr.themedRadioButtonUnselected
        )
        Utils.setImageResourceFromAttr(
            binding.newCheckIcon,
            activity,
            if (type == Type.New) R.attr.themedRadioButtonSelected else R.attr.themedRadioButtonUnselected
        )
        Utils.setImageResourceFromAttr(
            binding.wrongNewCheckIcon,
            activity,
            if (type == Type.NewWrong) R.attr.themedRadioButtonSelected else R.attr.themedRadioButtonUnselected
        )
    }

    /**
     * Builds the options as All plus the fixed counts not above maxValue; for example, maxValue =
     * 25 keeps All (25), 10 and 20 and drops 30 and 50. The All item always passes the filter
     * because its value equals maxValue.
     */
    override fun setDropDown(maxValue: Int, selectedPosition: Int) {
        val allTitle = getString(R.string.All_N, maxValue)
        val allItem = DropDownItem(value = maxValue, title = allTitle)
        val availableItems = listOf(
            allItem,
            DropDownItem(value = 10, title = "10"),
            DropDownItem(value = 20, title = "20"),
            DropDownItem(value = 30, title = "30"),
            DropDownItem(value = 50, title = "50"),
        ).filter { it.value <= maxValue }

        val adapter = DropDownAdapter(requireContext(), availableItems)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.numberOfQuestions.adapter = adapter

        // A saved position beyond the new list falls back to 0. The presenter is told about the
        // change only when this clamping occurs, so its stored position matches the item that is
        // shown.
        val position = if (selectedPosition < availableItems.size) selectedPosition else 0
        binding.numberOfQuestions.setSelection(position)
        if (position != selectedPosition) {
            presenter.onDropDownSelected(position)
        }
    }

    override fun startTest(questions: List<String>) {
        // Set before the activity starts so the flag is already true when this fragment is saved
        // or resumed afterwards.
        finishOnResume = true
        // If the selected item is not a DropDownItem, the limit is null and every question is
        // used. Otherwise the list is cut to the limit; for example, a limit of 20 on 35 questions
        // keeps the first 20.
        val questionsLimit = (binding.numberOfQuestions.selectedItem as? DropDownItem)?.value
        val filteredQuestions = questionsLimit?.let { limit -> questions.take(limit) } ?: questions
        val test = Test.createTest(activity, TestType.Practice, filteredQuestions)
        val intent = Intent(activity, PracticeTestActivity::class.java)
        // The test is passed to PracticeTestActivity as a Parcelable under the "test" extra key.
        intent.putExtra("test", test as Parcelable)
        startActivity(intent)
    }

    override fun setProgressView(isVisible: Boolean) {
        // The progress view and the content are never visible at the same time.
        binding.progressView.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.content.visibility = if (isVisible) View.GONE else View.VISIBLE
    }
}
