/*
 * Shows the island picker. Each of the six rows sends a fixed Island string to the presenter, and
 * the next button calls onNextClick. In return, setCurrentIsland takes a string, enables the next
 * button for a non-empty value and redraws all six radio icons so that only the matching row looks
 * selected. The presenter is built with the host activity cast to LaunchContract.Navigator and
 * with the app preferences.
 */
package com.midenia.refactoring.presentation.launch.select_island

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.midenia.caribbean.Island
import com.midenia.refactoring.presentation.base.BaseFragmentImpl
import com.midenia.refactoring.presentation.launch.LaunchContract
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.FragmentSelectIslandBinding
import com.midenia.theorytest.utils.Utils

open class SelectIslandFragment : BaseFragmentImpl<SelectIslandContract.Presenter, FragmentSelectIslandBinding>(), SelectIslandContract.View {

    override fun createPresenter(savedInstanceState: Bundle?): SelectIslandContract.Presenter {
        // Throws ClassCastException unless the host activity implements LaunchContract.Navigator,
        // as LaunchActivity does.
        return SelectIslandPresenter(this, activity as LaunchContract.Navigator, appModule.appPreferences)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
            FragmentSelectIslandBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Island constants are plain strings, matching the String parameter that
            // setCurrentIsland compares against.
            Aruba.setOnClickListener {
                presenter.onIslandSelect(Island.aruba)
            }
            Curacao.setOnClickListener {
                presenter.onIslandSelect(Island.curacao)
            }
            SintMaarten.setOnClickListener {
                presenter.onIslandSelect(Island.sint_Maarten)
            }
            Bonaire.setOnClickListener {
                presenter.onIslandSelect(Island.bonaire)
            }
            SintEustatius.setOnClickListener {
                presenter.onIslandSelect(Island.sint_Eustatius)
            }
            Saba.setOnClickListener {
                presenter.onIslandSelect(Island.saba)
            }
            nextButton.setOnClickListener {
                presenter.onNextClick()
            }
        }
    }

    override fun setCurrentIsland(island: String) {
        with(binding) {
            // An empty string leaves the next button as the layout defines it; once a value is
            // set, the button becomes fully opaque and enabled, and nothing in this method turns
            // it back off.
            if (island.isNotEmpty()) {
                with(nextButton) {
                    alpha = 1f
                    isEnabled = true
                }
            }

            // Each icon is checked on its own: for example, Island.bonaire gives the selected
            // attribute to BonaireCheckIcon and the unselected one to the other five, and a value
            // that matches no island leaves all six unselected.
            Utils.setImageResourceFromAttr(ArubaCheckIcon, activity,
                    if (island == Island.aruba) R.attr.themedRadioButtonSelected else R.attr.themedRadioButtonUnselected)
            Utils.setImageResourceFromAttr(CuracaoCheckIcon, activity,
                    if (island == Island.curacao) R.attr.themedRadioButtonSelected else R.attr.themedRadioButtonUnselected)
            Utils.setImageResourceFromAttr(SintMaartenCheckIcon, activity,
                    if (island == Island.sint_Maarten) R.attr.themedRadioButtonSelected else R.attr.themedRadioButtonUnselected)
            Utils.setImageResourceFromAttr(BonaireCheckIcon, activity,
                    if (island == Island.bonaire) R.attr.themedRadioButtonSelected else R.attr.themedRadioButtonUnselected)
            Utils.setImageResourceFromAttr(SintEustatiusCheckIcon, activity,
                    if (island == Island.sint_Eustatius) R.attr.themedRadioButtonSelected else R.attr.themedRadioButtonUnselected)
            Utils.setImageResourceFromAttr(SabaCheckIcon, activity,
                    if (island == Island.saba) R.attr.themedRadioButtonSelected else R.attr.themedRadioButtonUnselected)
        }
    }

}
