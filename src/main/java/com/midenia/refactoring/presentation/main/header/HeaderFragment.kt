/*
 * Base for fragments whose layout holds a HeaderView with id header. It builds the presenter with
 * the hosting activity as Navigator. It then wires the header's menu and back buttons to the
 * presenter, and its action button to the onActionButtonClicked hook, which subclasses override.
 */
package com.midenia.refactoring.presentation.main.header

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.base.BaseFragmentImpl
import com.midenia.theorytest.R

abstract class HeaderFragment<T : HeaderContract.Presenter, B : ViewBinding> : BaseFragmentImpl<T, B>(), HeaderContract.View {

    private var headerView: HeaderView? = null

    /**
     * The hosting activity must implement Navigator, or this cast throws.
     */
    override fun createPresenter(savedInstanceState: Bundle?): T = createPresenter(activity as Navigator)

    abstract fun createPresenter(navigator: Navigator): T

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        headerView = view.findViewById<View>(R.id.header) as HeaderView

        headerView?.setMenuButtonListener { presenter.onMenuButtonClicked() }
        headerView?.setBackButtonListener { presenter.onBackButtonClicked() }
        headerView?.setActionButtonListener { onActionButtonClicked() }
    }

    open fun onActionButtonClicked() {}
}
