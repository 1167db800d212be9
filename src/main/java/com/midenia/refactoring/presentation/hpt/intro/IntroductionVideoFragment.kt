/*
 * Plays a video asset with LibVLC inside the fragment and gives it play/pause, seek and cancel
 * controls, while the presenter decides what happens on cancel and when the video ends. The LibVLC
 * instance and player are built in onViewCreated, attached to the player view between onStart and
 * onStop, and released in onDestroyView, so showVideo only works between onViewCreated and
 * onDestroyView. The pause flag and position are saved into the state bundle, so a recreated
 * fragment resumes from the same point or stays paused.
 */
package com.midenia.refactoring.presentation.hpt.intro

import android.content.res.AssetFileDescriptor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import com.midenia.refactoring.presentation.base.BaseFragmentImpl
import com.midenia.refactoring.presentation.hpt.HptNavigator
import com.midenia.refactoring.utils.keepScreenAwake
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.FragmentIntroductionVideoBinding
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

class IntroductionVideoFragment :
    BaseFragmentImpl<IntroductionVideoContract.Presenter, FragmentIntroductionVideoBinding>(),
    IntroductionVideoContract.View {

    private lateinit var libVLC: LibVLC
    private lateinit var mediaPlayer: MediaPlayer
    private var videoFd: AssetFileDescriptor? = null
    private var pauseTime = 0L
    private var isPaused = false
    private val isPausedKey = "isPausedKey"
    private val pauseTimeKey = "pauseTimeKey"

    companion object {
        fun createInstance(): IntroductionVideoFragment {
            return IntroductionVideoFragment()
        }
    }

    override fun createPresenter(savedInstanceState: Bundle?): IntroductionVideoContract.Presenter {
        // Throws if the host activity does not implement HptNavigator or the fragment is not
        // attached.
        val hptNavigator = activity as HptNavigator
        return IntroductionVideoPresenter(this, hptNavigator)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentIntroductionVideoBinding {
        return FragmentIntroductionVideoBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The -vvv option turns on verbose libVLC logging.
        val options = arrayListOf("-vvv")
        libVLC = LibVLC(context, options)
        mediaPlayer = MediaPlayer(libVLC)

        // On a first creation, isPaused stays false and pauseTime stays 0, so the video starts
        // playing from the beginning.
        if (savedInstanceState != null) {
            isPaused = savedInstanceState.getBoolean(isPausedKey)
            pauseTime = savedInstanceState.getLong(pauseTimeKey)
        }

        // Only the end of playback and playback errors are handled; every other player event is
        // ignored.
        mediaPlayer.setEventListener { event ->
            when (event.type) {
                MediaPlayer.Event.EndReached -> {
                    presenter.onVideoFinished()
                }

                MediaPlayer.Event.EncounteredError -> {
                    Toast.makeText(context, "Error: ${mediaPlayer.media}", Toast.LENGTH_LONG).show()
                }

                else -> {}
            }
        }

        binding.cancelArea.setOnClickListener {
            presenter.onCancelClick()
        }
        binding.seekBar.setPlayer(mediaPlayer)
        // Returning true consumes every touch event, so each down, move and up seeks. For example,
        // a touch at x = 540 on a root view 1080 wide sets position 0.5, which is halfway.
        binding.seekBar.setOnTouchListener { _, event ->
            // fraction of the fragment's root view width
            val progress = event.x / view.width
            mediaPlayer.position = progress
            true
        }
        binding.btnPlayPause.setOnClickListener {
            // The toggle checks whether the player is actually playing rather than checking
            // isPaused.
            if (mediaPlayer.isPlaying)
                pauseVideo()
            else
                resumeVideo()
        }
    }

    override fun onPause() {
        super.onPause()
        activity?.keepScreenAwake(false)
        // Leaving the screen keeps the position but is no pause of the user's.
        val pausedByUser = isPaused
        // If the video was already paused, pauseVideo only swaps the icon and returns.
        pauseVideo()
        isPaused = pausedByUser
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // This runs after onPause, so pauseTime holds the position at which the screen was left.
        outState.putBoolean(isPausedKey, isPaused)
        outState.putLong(pauseTimeKey, pauseTime)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        mediaPlayer.attachViews(binding.playerView, null, false, false)
    }

    override fun onStop() {
        super.onStop()
        mediaPlayer.detachViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is stopped and released before the LibVLC instance that created it, with the
        // view it was made for.
        mediaPlayer.stop()
        mediaPlayer.release()
        libVLC.release()
        videoFd?.close()
    }

    override fun showVideo(fileName: String) {
        activity?.keepScreenAwake(true)
        // Repeated calls reuse the media already set, so the asset is opened and videoFd is
        // assigned only once.
        if (!mediaPlayer.hasMedia()) {
            // The player reads the descriptor when it plays, so it stays open until the view goes.
            val assetFile = requireContext().assets.openFd(fileName).also { videoFd = it }
            val media = Media(libVLC, assetFile)
            mediaPlayer.media = media
            media.release()
        }
        // A pause restored from saved state keeps the video stopped until the user presses play.
        if (!isPaused) resumeVideo()
    }

    private fun pauseVideo() {
        binding.imgPausePlay.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_play_circle_outline_white_36dp,
                context?.theme
            )
        )
        // The icon is swapped before this check, so the button shows play even when nothing was
        // playing.
        if (!mediaPlayer.isPlaying) return
        isPaused = true
        pauseTime = mediaPlayer.time
        mediaPlayer.pause()
        activity?.keepScreenAwake(false)
    }

    private fun resumeVideo() {
        binding.imgPausePlay.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_pause_circle_outline_white_36dp,
                context?.theme
            )
        )
        if (mediaPlayer.isPlaying) return
        isPaused = false
        // The player seeks to the saved millisecond time before playing. On a fresh start,
        // pauseTime is 0, so playback begins at the start.
        mediaPlayer.time = pauseTime
        mediaPlayer.play()
    }
}
