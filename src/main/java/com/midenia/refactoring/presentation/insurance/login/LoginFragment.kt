/*
 * Hosts the e-mail login form and passes its three inputs to LoginPresenter, which answers through
 * the View methods. The presenter receives the host activity cast to InsuranceNavigator, so the
 * host activity must implement it or the cast throws when the presenter is created. Password
 * visibility changes by switching the field's input type when the presenter asks.
 */
package com.midenia.refactoring.presentation.insurance.login

import android.app.AlertDialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.insurance.InsuranceNavigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.theorytest.Injection
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.FragmentInsuranceLoginBinding
import com.midenia.theorytest.utils.AndroidUtils

/**
 * E-mail sign-in for an existing insurance customer.
 */
class LoginFragment : HeaderFragment<LoginContract.Presenter, FragmentInsuranceLoginBinding>(),
    LoginContract.View {

    companion object {
        fun newInstance() = LoginFragment()
    }

    override fun createPresenter(navigator: Navigator): LoginContract.Presenter =
        LoginPresenter(
            view = this,
            navigator = navigator,
            insuranceNavigator = activity as InsuranceNavigator,
            userInteractor = Injection.provideUserInteractor(context)
        )

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentInsuranceLoginBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            header.apply {
                setTitle(getString(R.string.Screens_login))
                hideActionButton()
                showBackButton()
            }
            submit.setOnClickListener {
                AndroidUtils.hideKeyboard(requireContext())
                // The e-mail is passed as typed and the presenter trims it; the password is passed
                // unchanged.
                presenter.onSubmitClick(email.text.toString(), password.text.toString())
            }
            newCustomer.setOnClickListener {
                presenter.onNewCustomerClick()
            }
            showPassword.setOnCheckedChangeListener { _, isChecked ->
                presenter.onShowPasswordChanged(isChecked)
            }
        }
    }

    override fun setProgressView(visible: Boolean) {
        binding.progressViewContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showError(error: String) {
        // The presenter uses this only for AuthException messages; other failures go to
        // showNoInternetError.
        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
    }

    override fun showNoInternetError() {
        // Uses the platform AlertDialog. The null click listener means the OK button only
        // dismisses the dialog.
        AlertDialog.Builder(context)
            .setMessage(R.string.Please_check_your_internet_connection)
            .setPositiveButton(R.string.OK, null)
            .create()
            .show()
    }

    override fun showPassword() {
        // Both password methods keep TYPE_CLASS_TEXT and change only the variation bits, so the
        // field stays a plain text field.
        binding.password.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    }

    override fun hidePassword() {
        binding.password.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }
}
