/*
 * Screen where a user logs in with email and password, acting as the view half of a presenter
 * contract. The fragment forwards submit clicks and the show-password toggle to the presenter
 * built in createPresenter. The presenter calls back into the show, hide and wait methods here to
 * switch the login form, the wait overlay, password masking and error toasts. Whether a back
 * button appears is read from the arguments bundle, so instances should come from newInstance.
 */
package com.midenia.refactoring.presentation.user.login

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.midenia.refactoring.data.user.UserInfo
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.FragmentUserLoginBinding
import com.midenia.theorytest.utils.AndroidUtils

class UserLoginFragment :
    HeaderFragment<UserLoginContract.Presenter, FragmentUserLoginBinding>(), UserLoginContract.View {

    companion object {
        const val withBackKey = "withBackKey"

        /**
         * onViewCreated calls requireArguments, which throws if no bundle was set, so this factory
         * always supplies one and defaults to no back button.
         */
        fun newInstance(withBack: Boolean = false) =
            UserLoginFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(withBackKey, withBack)
                }
            }
    }

    override fun createPresenter(navigator: Navigator): UserLoginContract.Presenter =
        UserLoginPresenter(
            navigator, this, appModule.accessManager, appModule.userRepo
        )

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentUserLoginBinding {
        return FragmentUserLoginBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.title = getString(R.string.LOGIN)
        binding.header.hideActionButton()

        if (requireArguments().getBoolean(withBackKey)) {
            binding.header.showBackButton()
        }

        binding.submit.setOnClickListener {
            // Hides the keyboard first, then passes the raw, untrimmed field text to the
            // presenter.
            AndroidUtils.hideKeyboard(requireContext())
            presenter.onLoginClick(binding.email.text.toString(), binding.password.text.toString())
        }
        // The checkbox does not change the field itself; the presenter decides and calls
        // showPassword or hidePassword.
        binding.showPassword.setOnCheckedChangeListener { _, isChecked -> presenter.onShowPasswordChanged(isChecked) }
    }

    override fun showLoginView() {
        binding.loginContainer.visibility = View.VISIBLE
    }

    override fun showError(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }

    override fun showUserInfo(user: UserInfo) {
        binding.loginContainer.visibility = View.GONE
    }

    override fun setWaitScreen(visible: Boolean) {
        binding.screenWait.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showPassword() {
        // Both variants keep TYPE_CLASS_TEXT and only swap the password variation, which switches
        // masking on or off.
        binding.password.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    }

    override fun hidePassword() {
        binding.password.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }
}
