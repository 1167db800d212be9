/*
 * Plays one practical test video with LibVLC inside a fragment and offers play/pause, a touch seek
 * bar and a back button. The video name comes from the arguments set by newInstance, and showVideo
 * resolves it through the practical videos repository to either an asset or a storage file.
 * pauseVideo and resumeVideo share isPaused and pauseTime, which survive recreation through the
 * saved state bundle. The player is built in onViewCreated, bound to the surface between onStart
 * and onStop, and released in onDestroyView, so each lifecycle step expects the one before it.
 */
package com.midenia.refactoring.presentation.main.practical_test_page

import android.content.res.AssetFileDescriptor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.midenia.refactoring.data.analytics.PracticalVideoPlayed
import com.midenia.refactoring.data.analytics.ScreenViewEvent
import com.midenia.refactoring.data.practical_videos.AssetsPath
import com.midenia.refactoring.data.practical_videos.StoragePath
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.utils.appModule
import com.midenia.refactoring.utils.keepScreenAwake
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.PracticalVideoFragmentBinding
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

class PracticalVideoFragment : Fragment() {

    private var _binding: PracticalVideoFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, where _binding is set and cleared; any
     * access outside that window throws.
     */
    private val binding get() = _binding!!
    private lateinit var libVLC: LibVLC
    private lateinit var mediaPlayer: MediaPlayer
    private var videoFd: AssetFileDescriptor? = null
    private var isPaused = false
    private var pauseTime = 0L
    private val isPausedKey = "isPausedKey"
    private val pauseTimeKey = "pauseTimeKey"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = PracticalVideoFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        libVLC = LibVLC(context, arrayListOf("-vvv"))
        mediaPlayer = MediaPlayer(libVLC)
        // Restoring both values lets the first onStart after recreation resume from the saved
        // position, or stay paused if the user had paused.
        savedInstanceState?.also {
            isPaused = it.getBoolean(isPausedKey)
            pauseTime = it.getLong(pauseTimeKey)
        }

        mediaPlayer.setEventListener { event ->
            when (event.type) {
                MediaPlayer.Event.EncounteredError -> {
                    Toast.makeText(context, "Error: ${mediaPlayer.media}", Toast.LENGTH_LONG)
                        .show()
                    activity?.let {
                        appModule(it).logger.print("practical video play error ${mediaPlayer.media}")
                    }
                }

                // Finishing the video closes the screen through the hosting activity, which must
                // implement Navigator.
                MediaPlayer.Event.EndReached -> {
                    activity?.let {
                        appModule(it).logger.print("practical video completed")
                    }
                    (activity as Navigator).back()
                }
            }
        }

        binding.backButton.setOnClickListener {
            (activity as Navigator).back()
        }

        binding.btnPlayPause.setOnClickListener {
            // The player's own state decides the toggle, not isPaused, so the button acts on what
            // is actually happening.
            if (mediaPlayer.isPlaying) {
                pauseVideo()
            } else {
                resumeVideo()
            }
        }

        binding.seekBar.apply {
            setPlayer(mediaPlayer)
            // Seek to the touched fraction of the fragment's root view width
            setOnTouchListener { _, event ->
                val position = event.x / view.width
                // Position is a fraction of the whole video: a touch at x = 540 on a 1080-wide
                // view gives 0.5, which seeks to the middle.
                mediaPlayer.position = position
                true
            }
        }

        activity?.let {
            appModule(it).analytics.logEvent(ScreenViewEvent("PracticalVideoScreen"))
        }
        activity?.let {
            appModule(it).analytics.logEvent(PracticalVideoPlayed)
        }
        activity?.let {
            appModule(it).logger.print("practical video screen")
        }
    }

    override fun onPause() {
        super.onPause()
        activity?.let { keepScreenAwake(it, false) }
        // Leaving the screen keeps the position but is no pause of the user's.
        val pausedByUser = isPaused
        pauseVideo()
        isPaused = pausedByUser
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(isPausedKey, isPaused)
        outState.putLong(pauseTimeKey, pauseTime)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Views are attached before showVideo so playback starts with a surface to draw on.
        mediaPlayer.attachViews(binding.playerView, null, false, false)
        showVideo()
    }

    override fun onStop() {
        super.onStop()
        mediaPlayer.detachViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is stopped and released before the LibVLC instance it was built from, with
        // the view they were built for.
        mediaPlayer.stop()
        mediaPlayer.release()
        libVLC.release()
        videoFd?.close()
        _binding = null
    }

    private fun showVideo() {
        activity?.let {
            keepScreenAwake(it, true)
        }
        // The media is loaded only once per view; a later onStart after onStop reuses it and keeps
        // the player's state.
        if (!mediaPlayer.hasMedia()) {
            val practicalVideosRepo = appModule(requireContext()).practicalVideosRepo
            // Both lookups throw if the fragment was not created through newInstance or the
            // repository has no video of that name.
            val videoName = requireArguments().getString(videoNameKey)!!
            val videoMetadata = practicalVideosRepo.getVideoByName(videoName)!!
            val media = when (val videoPath = practicalVideosRepo.getVideoPath(videoMetadata)) {
                AssetsPath -> {
                    // The player reads the descriptor when it plays, so it stays open until the
                    // view goes.
                    val assetFileDescriptor = requireContext().assets.openFd(videoMetadata.fileName).also { videoFd = it }
                    Media(libVLC, assetFileDescriptor)
                }

                is StoragePath -> {
                    val path = videoPath.path + "/" + videoMetadata.fileName
                    Media(libVLC, path)
                }

                // With no path the player is given no media, so a later play has nothing to show.
                null -> null
            }
            mediaPlayer.media = media
            // The player holds its own reference to the media, so the local one is released here.
            media?.release()
        }
        // On a fresh view isPaused is false, so playback starts at once.
        if (!isPaused) {
            resumeVideo()
        }
    }

    private fun pauseVideo() {
        binding.imgPausePlay.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_play_circle_outline_white_36dp,
                context?.theme
            )
        )
        // The icon is switched even when nothing is playing, so the button always shows play after
        // this call.
        if (!mediaPlayer.isPlaying) return
        isPaused = true
        // The position is saved here for resumeVideo to restore.
        pauseTime = mediaPlayer.time
        mediaPlayer.pause()
        activity?.let { keepScreenAwake(it, false) }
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
        // pauseTime starts at 0, so the first play begins at the start; after a pause it resumes
        // from the saved time.
        mediaPlayer.time = pauseTime
        mediaPlayer.play()
    }

    companion object {
        const val videoNameKey = "videoNameKey"
        /**
         * Builds the fragment with the video name in its arguments, which showVideo reads back
         * under videoNameKey.
         */
        fun newInstance(videoName: String) = PracticalVideoFragment().apply {
            arguments = Bundle().apply {
                putString(videoNameKey, videoName)
            }
        }
    }
}
