/*
 * Runs the registration screen: it inflates its view binding, sets up the header, and sends
 * submit, existing-customer and show-password events to a RegisterPresenter. The presenter then
 * calls back into the view methods here to show or hide progress, report errors and switch how the
 * password is displayed. The presenter gets the hosting activity cast to InsuranceNavigator, so
 * the fragment can only live in an activity that implements that interface.
 */
package com.midenia.refactoring.presentation.insurance.register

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
import com.midenia.theorytest.databinding.FragmentRegisterBinding

class RegisterFragment : HeaderFragment<RegisterContract.Presenter, FragmentRegisterBinding>(), RegisterContract.View {

    /**
     * Called by the base class with its navigator; the cast throws ClassCastException if the host
     * activity is not an InsuranceNavigator.
     */
    override fun createPresenter(navigator: Navigator): RegisterContract.Presenter {
        return RegisterPresenter(
                view = this,
                navigator = navigator,
                insuranceNavigator = activity as InsuranceNavigator,
                userInteractor = Injection.provideUserInteractor(context)
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
            FragmentRegisterBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The header keeps only a back button here, with no action button.
            header.apply {
                setTitle(getString(R.string.REGISTRATION))
                setTextColor(R.color.toolbar_title_day)
                hideActionButton()
                showBackButton()
            }
            submit.setOnClickListener {
                // The email field's text goes in as the username, and last and first name are
                // always sent as empty strings, since this form has only email and password
                // fields.
                presenter.onSubmitClick(
                        username = email.text.toString(),
                        password = password.text.toString(),
                        lastName = "",
                        firstName = ""
                )
            }
            existingCustomer.setOnClickListener {
                presenter.onExistingCustomerClick()
            }
            // The toggle does not change the field itself; the presenter answers by calling
            // showPassword or hidePassword below.
            showPassword.setOnCheckedChangeListener { _, isChecked ->
                presenter.onShowPasswordChanged(isChecked)
            }
        }
    }

    override fun setProgressView(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden container takes up no layout space.
        binding.progressViewContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showError(error: String) {
        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
    }

    override fun showNoValidPasswordError() {
        Toast.makeText(context, R.string.No_valid_password_error, Toast.LENGTH_LONG).show()
    }

    override fun showNoInternetError() {
        // Connection failures get a modal dialog whose OK button only dismisses it, since the
        // listener is null; other errors use a toast.
        AlertDialog.Builder(context)
                .setMessage(R.string.Please_check_your_internet_connection)
                .setPositiveButton(R.string.OK, null)
                .create()
                .show()
    }

    override fun showPassword() {
        with(binding) {
            // The variation flag is combined with TYPE_CLASS_TEXT because a variation alone is not
            // a complete input type.
            password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        }
    }

    override fun hidePassword() {
        with(binding) {
            password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
    }

    companion object {
        fun newInstance() = RegisterFragment()
    }
}
