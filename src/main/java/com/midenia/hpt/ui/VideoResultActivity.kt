/*
 * Plays one clip of a finished test with libVLC in a full-screen activity. Circle, blink and
 * seekbar overlays follow the same player, and the screen switches between playback and a pause
 * panel that shows the clip's score, click count, cheating type and explanation. onStart attaches
 * the player's views and loads the clip, onPause records the position and opens the panel, onStop
 * detaches the views, and onDestroy releases everything. The Test object is parcelled so the clip
 * index and pause position survive recreation. Clip info comes from the repository as Rx streams
 * handled on the main thread.
 */
package com.midenia.hpt.ui

import android.content.res.AssetFileDescriptor
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.core.view.GestureDetectorCompat

import com.midenia.hpt.Test
import com.midenia.refactoring.data.hpt.video.HptVideoRepository
import com.midenia.refactoring.data.hpt.video.model.AssetsPath
import com.midenia.refactoring.data.hpt.video.model.StoragePath
import com.midenia.refactoring.data.hpt.video.model.VideoInfo
import com.midenia.refactoring.presentation.BaseActivity
import com.midenia.refactoring.utils.appModule
import com.midenia.refactoring.utils.keepScreenAwake
import com.midenia.refactoring.utils.plusAssign
import com.midenia.theorytest.databinding.VideoResultActivityBinding
import com.midenia.theorytest.utils.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

class VideoResultActivity : BaseActivity(), VideoViewWrapper {
    /**
     * Holds the subscriptions made by playClip and pauseTest; clearing it in onDestroy stops their
     * callbacks from touching views after the activity is gone.
     */
    private val disposable = CompositeDisposable()

    private lateinit var binding: VideoResultActivityBinding

    /**
     * Built from libVLC in onCreate and released before it in onDestroy, since the player is
     * created from that library instance.
     */
    private lateinit var mediaPlayer: MediaPlayer
    private lateinit var libVLC: LibVLC
    /**
     * Descriptor of the clip currently opened from assets; it is closed when the next asset clip
     * replaces it and again in onDestroy.
     */
    private var clipFd: AssetFileDescriptor? = null

    /**
     * Stays null until the first clip info arrives, so seekbar touches before then do nothing.
     */
    private var currentVideo: VideoInfo? = null

    /**
     * onCreate throws if neither the saved state nor the intent extras hold a "Test" parcelable.
     */
    private lateinit var test: Test

    private var videoRepository: HptVideoRepository? = null

    private var mFadeInAnimation: Animation? = null

    private lateinit var gestureDetectorCompat: GestureDetectorCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before the layout is inflated so the inflated views pick it up.
        setTheme(Utils.getTheme(this).theme)
        super.onCreate(savedInstanceState)

        binding = VideoResultActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        videoRepository = appModule().hptVideoRepo

        mFadeInAnimation =
            AnimationUtils.loadAnimation(this, com.midenia.theorytest.R.anim.animation)

        // The extras are required; launching without any throws here.
        intent.extras!!.let {
            if (it.containsKey(hidePauseButton) && it.getBoolean(hidePauseButton)) {
                binding.btnPauseContainer.visibility = View.GONE
            }
        }

        @Suppress("MagicNumber")
        binding.resumeLayout.background.alpha = 216

        // Saved state wins over the launch extras, so a recreated activity keeps the clip and
        // pause position it had.
        test = if (savedInstanceState != null) {
            savedInstanceState.getParcelable<Test>("Test")!!
        } else {
            intent.extras!!.getParcelable<Test>("Test")!!
        }

        val options = arrayListOf("-vvv")
        libVLC = LibVLC(this, options)
        mediaPlayer = MediaPlayer(libVLC)

        binding.circleView.setVideoViewWrapper(this)
        binding.seekbarView.setMediaPlayer(mediaPlayer)
        binding.blinkView.setMediaPlayer(mediaPlayer)

        // Maps the touch x to a time in the clip. For example, a 400-pixel-wide bar touched at x =
        // 100 with a duration of 20000 gives 0.25 * 20000 = 5000, which the overlays and the
        // player all jump to. Returning true consumes every event, so each move during a drag
        // seeks again.
        binding.seekbarView.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            currentVideo?.let {
                val percent = motionEvent.x / view.width
                val timePosition = (percent * it.duration).toInt()
                binding.seekbarView.setTimePosition(timePosition)
                binding.circleView.setVideoPosition(timePosition)
                mediaPlayer.time = timePosition.toLong()
            }
            true
        }
        // Playing passes the track size to the circle view for scaling, EndReached opens the pause
        // panel, and an error shows the player time at which it happened.
        mediaPlayer.setEventListener {
            when (it.type) {
                MediaPlayer.Event.Playing -> binding.circleView.setVideoSize(
                    mediaPlayer.currentVideoTrack.width,
                    mediaPlayer.currentVideoTrack.height
                )
                MediaPlayer.Event.EndReached -> onCompletion()
                MediaPlayer.Event.EncounteredError -> Toast.makeText(
                    this,
                    "Error: ${mediaPlayer.time}",
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        // Tapping the dimmed panel or the explanation resumes playback.
        binding.resumeLayout.setOnClickListener { resumeTest() }
        binding.explanationTexts.setOnClickListener { resumeTest() }

        // The immersive flags let the system bars come back after user interaction, so each single
        // tap hides them again.
        gestureDetectorCompat =
            GestureDetectorCompat(this, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    hideSystemUI()
                    return super.onSingleTapUp(e)
                }
            })
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector only observes the event; default handling still runs and decides the return
        // value.
        gestureDetectorCompat.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.release()
        libVLC.release()
        clipFd?.close()
        disposable.clear()
    }

    private fun onCompletion() {
        pauseTest()
    }

    /**
     * A paused test restores the player to the time stored when it was paused.
     */
    override fun onResume() {
        super.onResume()
        if (test.isPaused) {
            mediaPlayer.time = test.positionInPause
        }
    }

    override fun onPause() {
        super.onPause()
        // pauseTest stores the current player time in test before onSaveInstanceState parcels it.
        pauseTest()
    }

    override fun onStart() {
        super.onStart()
        mediaPlayer.attachViews(binding.playerView, null, false, false)
        // Each start loads the clip anew from the repository.
        playClip()
    }

    override fun onStop() {
        super.onStop()
        mediaPlayer.stop()
        mediaPlayer.detachViews()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putParcelable("Test", test)
        super.onSaveInstanceState(savedInstanceState)
    }

    /**
     * Clip info is looked up by currentResultClipName, while the file played is named from
     * currentClipName.
     */
    private fun playClip() {
        keepScreenAwake(true)
        binding.resumeLayout.visibility = View.GONE
        binding.leftNavigation.visibility = View.VISIBLE
        binding.seekbarView.visibility = View.VISIBLE
        disposable += videoRepository!!.getVideoInfo(test.currentResultClipName)
            .observeOn(AndroidSchedulers.mainThread()).subscribe { videoInfo: VideoInfo ->
                currentVideo = videoInfo
                binding.circleView.setVideo(videoInfo)
                binding.blinkView.setVideo(videoInfo)
                binding.seekbarView.setVideo(videoInfo)
                binding.seekbarView.setResult(test.currentResult)

                val fileName = "${test.currentClipName}.mp4"
                // Assets are opened through a file descriptor and storage clips by file path; a
                // null path falls through to the toast below.
                val media = when (val clipPath = appModule().hptVideoRepo.getClipPath(test.currentClipName)) {
                    // The player reads the descriptor when it plays, so each stays open until the next.
                    AssetsPath -> Media(libVLC, assets.openFd(fileName).also { clipFd?.close(); clipFd = it })
                    is StoragePath -> Media(libVLC, "${clipPath.path}/$fileName")
                    null -> null
                }

                if (media == null) {
                    Toast.makeText(this, "Video $fileName is not available", Toast.LENGTH_LONG)
                        .show()
                } else {
                    mediaPlayer.play(media)
                    // The player holds its own reference to the media, so the local one is
                    // released straight away.
                    media.release()
                    // Clips always play muted.
                    mediaPlayer.setVolume(0)

                    // Reached only when a media was found, so the test is marked as playing only
                    // when playback actually started.
                    test.playClip()
                }
            }
    }

    /**
     * Called from onPause, at the end of a clip, and from the info and explanation buttons. It
     * records the position, pauses, and fills the pause panel for the current result.
     */
    private fun pauseTest() {
        keepScreenAwake(false)
        test.pauseClip(mediaPlayer.time)
        mediaPlayer.pause()

        binding.leftNavigation.visibility = View.GONE
        binding.resumeLayout.startAnimation(mFadeInAnimation)
        binding.resumeLayout.visibility = View.VISIBLE
        binding.seekbarView.visibility = View.GONE

        binding.run {
            // At the first or last clip the matching arrow is dimmed to 100 of 255.
            prevIcon.imageAlpha = if (test.isFirstClip) 100 else 255
            nextIcon.imageAlpha = if (test.isLastClip) 100 else 255
            clipTitle.text = String.format(
                getString(com.midenia.theorytest.R.string.Clip_number_of_number),
                test.currentClipNumber + 1, test.results.size
            )
            // Values other than these three leave the previous text and visibility as they were.
            when (test.currentResult.cheatingType) {
                Test.CHEATING_NONE -> {
                    cheatingTypeText.setText(com.midenia.theorytest.R.string.No_cheating_detected)
                    cheatingTypeText.visibility = View.GONE
                }
                Test.CHEATING_TOO_MANY_CLICKS -> {
                    cheatingTypeText.setText(com.midenia.theorytest.R.string.CheatingTooManyClick)
                    cheatingTypeText.visibility = View.VISIBLE
                }
                Test.CHEATING_PATTERN -> {
                    cheatingTypeText.setText(com.midenia.theorytest.R.string.CheatingClickingInPattern)
                    cheatingTypeText.visibility = View.VISIBLE
                }
            }
            numberOfClicksText.text = getString(
                com.midenia.theorytest.R.string.Number_of_clicks_N,
                test.currentResult.clicks.size
            )
            explanationBtnText.setOnClickListener { pauseTest() }

            // Averages the marks: [4, 5] gives 4.5 and uses the decimal string, while [5, 5] gives
            // 5 and the whole-number string. Empty marks give 0/0 = NaN, which fails the % 1 test
            // and goes to the decimal string.
            val score = test.currentResult.marks.sum().toFloat() / test.currentResult.marks.size
            if (score % 1 == 0f) {
                scoreTitle.text = getString(
                    com.midenia.theorytest.R.string.Score_N,
                    score.toInt()
                )
            } else {
                scoreTitle.text = getString(
                    com.midenia.theorytest.R.string.Score_N_float,
                    score
                )
            }
            scoreBar.rating = score
        }

        // A second lookup of the same clip info fills the text part; the destructuring takes its
        // fourth and fifth components.
        disposable += videoRepository!!.getVideoInfo(test.currentResultClipName)
            .observeOn(AndroidSchedulers.mainThread()).subscribe { (_, _, _, explanation, importantMessage) ->
                if (!importantMessage.isNullOrEmpty()) {
                    binding.run {
                        importantTitle.visibility = View.VISIBLE
                        importantText.visibility = View.VISIBLE
                        importantText.text = importantMessage
                    }
                } else {
                    binding.run {
                        importantTitle.visibility = View.GONE
                        importantText.visibility = View.GONE
                    }
                }
                binding.explanationText.text = explanation
                binding.pauseIcon.setImageResource(com.midenia.theorytest.R.drawable.ic_play_circle_outline_white_36dp)
            }
    }

    private fun resumeTest() {
        keepScreenAwake(true)
        binding.resumeLayout.visibility = View.GONE
        binding.leftNavigation.visibility = View.VISIBLE
        binding.seekbarView.visibility = View.VISIBLE
        binding.pauseIcon.setImageResource(com.midenia.theorytest.R.drawable.ic_pause_circle_outline_white_36dp)
        // A playerState of 6 reloads the clip through playClip; any other state continues from the
        // current position.
        if (mediaPlayer.playerState == 6) {
            playClip()
        } else {
            mediaPlayer.play()
        }
    }

    fun onBtnInfo(v: View) {
        pauseTest()
    }

    fun onBtnExitTest(v: View) {
        finish()
    }

    fun onBtnPlay(v: View) {
        resumeTest()
    }

    fun onBtnReplay(v: View) {
        // Starts the clip again from the repository lookup, including the toast when the file is
        // missing.
        playClip()
    }

    fun onBtnExitInfo(v: View) {
        // Closes the panel without resuming, unlike resumeTest, so the player stays paused.
        binding.resumeLayout.visibility = View.GONE
        binding.leftNavigation.visibility = View.VISIBLE
        binding.seekbarView.visibility = View.VISIBLE
        binding.blinkView.updateClipStatus()
    }

    fun onBtnPause(v: View) {
        // The icon shows the action the next press will take: play while paused, pause while
        // playing.
        if (isPlaying()) {
            binding.pauseIcon.setImageResource(com.midenia.theorytest.R.drawable.ic_play_circle_outline_white_36dp)
            mediaPlayer.pause()
        } else {
            binding.pauseIcon.setImageResource(com.midenia.theorytest.R.drawable.ic_pause_circle_outline_white_36dp)
            mediaPlayer.play()
        }
    }

    override fun getCurrentPosition(): Int {
        // The overlay reads the player time truncated to Int.
        return mediaPlayer.time.toInt()
    }

    override fun getContainerHeight(): Int {
        return binding.container.height
    }

    override fun getContainerWidth(): Int {
        return binding.container.width
    }

    override fun isPlaying(): Boolean {
        return mediaPlayer.isPlaying
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus returns after dialogs and app switches, when the bars may be showing again.
        if (hasFocus) {
            hideSystemUI()
        }
    }

    private fun hideSystemUI() {
        val decorView = window.decorView
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
    }

    companion object {
        private const val FEATURE_SLIDER_INFO_WAS_SHOWED = "featureSliderInfoMessageWasShowed"
        /**
         * Intent key read in onCreate; true removes the pause button container.
         */
        const val hidePauseButton = "hidePauseButton"
    }
}
