/*
 * Presents the insurance sign-in screen, which offers email account creation, Facebook login and
 * Google sign-in, and passes the resulting identity to the presenter. The Facebook and Google
 * click handlers check connectivity, log an analytics event, then start the provider's flow. Both
 * flows come back through onActivityResult, which feeds the Facebook CallbackManager and, for the
 * Google request code, resolves the signed-in account. A successful Facebook login triggers an
 * asynchronous Graph "me" request for the email before the presenter is called. The presenter
 * drives the progress view, errors and the help dialog through the View methods.
 */
package com.midenia.refactoring.presentation.insurance.auth

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.midenia.refactoring.data.analytics.EmailLoginButton
import com.midenia.refactoring.data.analytics.FbLoginButton
import com.midenia.refactoring.data.analytics.GoogleLoginButton
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.dialogs.HelpDialogFragment
import com.midenia.refactoring.presentation.insurance.InsuranceNavigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.theorytest.Injection
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.FragmentInsuranceAuthBinding
import com.midenia.theorytest.utils.AndroidUtils
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task

import org.json.JSONException
import org.json.JSONObject

class AuthFragment : HeaderFragment<AuthContract.Presenter, FragmentInsuranceAuthBinding>(),
    AuthContract.View {

    companion object {

        fun newInstance(): AuthFragment {
            return AuthFragment()
        }
    }

    /**
     * Request code given to startActivityForResult for Google sign-in and matched in
     * onActivityResult to tell that result apart from others routed to this fragment.
     */
    private val RC_SIGN_IN = 9001

    /**
     * Created in onViewCreated; it is nullable, so onActivityResult skips forwarding while it has
     * not been created.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Assigned in onViewCreated before the Google button's listener is set, so googleSignIn always
     * finds it initialised.
     */
    private lateinit var googleSignInClient: GoogleSignInClient

    override fun createPresenter(navigator: Navigator): AuthContract.Presenter {
        // The hosting activity is cast to InsuranceNavigator, so this fragment must live in an
        // activity implementing it, or the cast throws ClassCastException.
        val presenter = AuthPresenter(
            this, navigator, activity as InsuranceNavigator,
            Injection.provideUserInteractor(context),
            appModule.appPreferences
        )
        setPresenter(presenter)
        return presenter
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?
    ): FragmentInsuranceAuthBinding {
        return FragmentInsuranceAuthBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the Facebook app id in onCreate, ahead of onViewCreated, where the login callback
        // is registered and the buttons are wired.
        FacebookSdk.setApplicationId(getString(R.string.financials_facebook_app_id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.setTitle(getString(R.string.FINANCIALS_CO_UK))
        binding.createAccount.setOnClickListener {
            appModule.analytics.logEvent(EmailLoginButton)
            presenter.onCreateAccountClick()
        }

        // Facebook login callback: fetch the email and pass it to the presenter
        callbackManager = CallbackManager.Factory.create()
        // The callback is registered on the shared LoginManager, and it only fires once
        // onActivityResult forwards the result to callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    val accessToken = result?.accessToken
                    // The login result carries only a token, so a Graph "me" request limited to
                    // the email field fetches the address; the lambda runs when executeAsync
                    // completes.
                    val graphRequest = GraphRequest.newMeRequest(
                        accessToken, { data: JSONObject?, _: GraphResponse? ->
                            try {
                                // If the response has no "email" key, getString throws
                                // JSONException, which is caught below, and the presenter is never
                                // called.
                                val email = data!!.getString("email")
                                presenter.onFacebookLogin(result?.accessToken!!.userId, email)
                            } catch (e: JSONException) {
                            }
                        })
                    val parameters = Bundle()
                    parameters.putString("fields", "email")
                    graphRequest.parameters = parameters
                    graphRequest.executeAsync()
                }

                override fun onCancel() {
                }

                override fun onError(error: FacebookException) {
                }
            })
        binding.facebookAuth.setOnClickListener { fbSignIn() }

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        // Build a GoogleSignInClient with the options specified by gso.
        googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
        binding.googleAuth.setOnClickListener { googleSignIn() }
    }

    private fun fbSignIn() {
        // Both sign-in entry points check the network first; with no network they show an alert
        // and neither log the event nor start a flow.
        if (!AndroidUtils.isNetworkAvailable(context)) {
            showNoInternetError()
            return
        }
        appModule.analytics.logEvent(FbLoginButton)
        // Requests only the email read permission; the outcome returns through onActivityResult to
        // the callback registered in onViewCreated.
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("email"))
    }

    private fun googleSignIn() {
        if (!AndroidUtils.isNetworkAvailable(context)) {
            showNoInternetError()
            return
        }
        appModule.analytics.logEvent(GoogleLoginButton)
        val signInIntent = googleSignInClient.signInIntent
        // The Google sign-in activity returns its result to onActivityResult tagged with
        // RC_SIGN_IN.
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is offered to the Facebook callback manager, which acts on its own request
        // codes, and then the Google check runs independently.
        callbackManager?.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RC_SIGN_IN) {
            // A cancelled or failed Google sign-in yields a task that is not successful, which
            // leads to the else branch below.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignInResult(task)
        }
    }

    private fun handleGoogleSignInResult(task: Task<GoogleSignInAccount>) {
        if (task.isSuccessful) {
            val account = task.result
            // The id and email are asserted non-null; the requestEmail option in onViewCreated is
            // what asks Google for the email.
            presenter.onGoogleLogin(account!!.id!!, account.email!!)
        } else {
            // Shows the exception text in a dialog; when there is no exception message the
            // interpolation yields "Error = null".
            AlertDialog.Builder(context).setMessage("Error = ${task.exception?.message}")
                .create().show()
        }
    }

    override fun setProgressView(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden progress view takes no layout space.
        binding.progressView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showError(error: String) {
        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
    }

    /**
     * The header's action button opens the same help dialog that the presenter shows automatically
     * on the first resume.
     */
    override fun onActionButtonClicked() {
        showInsuranceHelp()
    }

    override fun showInsuranceHelp() {
        HelpDialogFragment.show(requireContext(), childFragmentManager,
            resources.getStringArray(R.array.Insurance_Help),
            resources.getStringArray(R.array.Insurance_Help),
            resources.getStringArray(R.array.Insurance_Titles))
    }

    /**
     * Shared by both sign-in methods; the OK button has a null listener, so it only dismisses the
     * alert.
     */
    fun showNoInternetError() {
        AlertDialog.Builder(
            context
        ).setMessage(R.string.Please_check_your_internet_connection)
            .setPositiveButton(
                R.string.OK,
                null
            ).create().show()
    }
}
