/*
 * Builds the page from config and access checks. The Facebook share button shows when topics or
 * videos can be unlocked by sharing, the invite button shows when a referral option is available,
 * and a nothing-to-unlock notice shows when neither is. A successful Facebook share records the
 * unlock with the access manager and then tells the presenter, which restarts the app. The invite
 * button asks the presenter for a dynamic link, and the presenter answers through setWaitScreen,
 * showError or shareUrl. Facebook results reach the dialog callback only because onActivityResult
 * forwards them to the callback manager.
 */
package com.midenia.refactoring.presentation.main.share

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.midenia.refactoring.data.analytics.ReferralInvitePressed
import com.midenia.refactoring.data.analytics.ShareOnFacebookPressed
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.ShareUtil
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.FragmentShareBinding

/**
 * Free content: a Facebook share unlocks an extra topic (videos in HPT Lite), a referral invite
 * shares the app's dynamic link.
 */
class ShareFragment : HeaderFragment<ShareContract.Presenter, FragmentShareBinding>(),
    ShareContract.View {

    companion object {
        /**
         * Argument key for whether the header shows a back button; newInstance defaults it to
         * false.
         */
        private const val withBackKey = "withBackKey"

        fun newInstance(withBack: Boolean = false): ShareFragment = ShareFragment().apply {
            arguments = Bundle().apply { putBoolean(withBackKey, withBack) }
        }
    }

    /**
     * Set in onViewCreated before any share can start, and later used by onActivityResult to
     * forward results.
     */
    private lateinit var callbackManager: CallbackManager
    private lateinit var shareDialog: ShareDialog

    override fun createPresenter(navigator: Navigator): ShareContract.Presenter =
        SharePresenter(this, navigator, appModule.referralService)

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentShareBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.setTitle(getString(R.string.unlock_free_topics))
        binding.header.hideActionButton()
        // requireArguments throws if the fragment was built without arguments, as newInstance
        // always supplies them.
        if (requireArguments().getBoolean(withBackKey)) {
            binding.header.showBackButton()
        }

        val config = appModule.config
        val accessService = appModule.accessService
        // Decides which unlock a successful share grants: videos for HptLite, otherwise an extra
        // topic.
        val isHptLite = config.appType == AppType.HptLite

        callbackManager = CallbackManager.Factory.create()
        shareDialog = ShareDialog(this)
        shareDialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
            // The unlock is recorded before the presenter is called, because onShareLink restarts
            // the app.
            override fun onSuccess(result: Sharer.Result) {
                if (isHptLite) {
                    appModule.accessManager.extraVideosWereUnlockedBySharing()
                } else {
                    appModule.accessManager.extraTopicWasUnlockedBySharing()
                }
                presenter.onShareLink()
            }

            // Cancel and error leave the page unchanged and unlock nothing.
            override fun onCancel() {
            }

            override fun onError(error: FacebookException) {
            }
        })

        val numberOfTopics = config.numberOfTopicsToUnlockBySharing
        // Sharing is offered if the access service still allows a topic unlock or config lets
        // videos be unlocked by sharing.
        val shareAvailable =
            accessService.isShareOptionForTopicsAvailable() || config.canUnlockVideosBySharing
        val inviteAvailable = accessService.isReferralOptionAvailable()

        binding.shareButton.visibility = if (shareAvailable) View.VISIBLE else View.GONE
        // numberOfTopics serves as both the plural selector and the format argument; e.g. 1 picks
        // the singular form and fills in 1.
        binding.shareButton.setDescription(
            resources.getQuantityString(R.plurals.sharing_unlock_N_topic, numberOfTopics, numberOfTopics)
        )
        binding.shareButton.setOnClickListener { onShareClick() }

        binding.inviteFriendsButton.visibility = if (inviteAvailable) View.VISIBLE else View.GONE
        binding.inviteFriendsButton.setDescription(
            ShareUtil.inviteFriendsButtonDescription(requireContext(), config.appType)
        )
        // The analytics event is logged before the request goes to the presenter.
        binding.inviteFriendsButton.setOnClickListener {
            appModule.analytics.logEvent(ReferralInvitePressed)
            presenter.onShareDynamicLinkClick()
        }

        binding.nothingToUnlock.visibility =
            if (shareAvailable || inviteAvailable) View.GONE else View.VISIBLE
    }

    private fun onShareClick() {
        appModule.analytics.logEvent(ShareOnFacebookPressed)
        // If the dialog cannot show link content, the tap does nothing beyond the logged event.
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            shareDialog.show(
                ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(shareLink()))
                    .build()
            )
        }
    }

    /**
     * HPT types share one fixed store link, car and Cbr types each have their own page, and any
     * other type gets a Play Store link built from this app's package name.
     */
    private fun shareLink(): String {
        val appType = appModule.config.appType
        return when {
            appType.isHpt() -> "https://play.google.com/store/apps/details?id=com.deepriver.videolite"
            appType.isCar() -> "http://app-home.example/app-home-theory/"
            appType == AppType.Cbr -> "https://nl-app.example/top-app-nl/"
            else -> "https://play.google.com/store/apps/details?id=" + requireContext().packageName
        }
    }

    /**
     * Without this forwarding, the share dialog's onSuccess would never run.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun setWaitScreen(set: Boolean) {
        binding.screenWait.visibility = if (set) View.VISIBLE else View.GONE
    }

    override fun showError(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()
    }

    override fun shareUrl(url: Uri) {
        ShareUtil.shareUrl(requireActivity(), url)
    }
}
