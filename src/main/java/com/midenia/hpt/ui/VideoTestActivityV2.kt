/*
 * Runs a timed clip test full screen on a LibVLC player, turning screen touches during playback
 * into timed clicks on a shared Test object and showing one flag per accepted click. onResume
 * attaches the player, loads the current clip through setMedia, then either plays it or hands over
 * to afterClip. The player's end event goes to onCompletion, which closes the clip on the Test
 * and, after an optional cheating notice, calls afterClip. afterClip then either counts down and
 * plays the next clip, or shows an overlay with the last clip's results. The same Test instance is
 * restored from saved state or the intent, handed to testService, and saved on each pause and in
 * countdown mode after each clip.
 */
package com.midenia.hpt.ui

import android.app.AlertDialog
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GestureDetectorCompat

import com.midenia.hpt.Test
import com.midenia.hpt.logger.Logger
import com.midenia.hpt.videosresults.VideosResultsActivity
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.hpt.statistics.RemoteHptStatisticsItem
import com.midenia.refactoring.data.hpt.video.HptVideoRepository
import com.midenia.refactoring.data.hpt.video.model.AssetsPath
import com.midenia.refactoring.data.hpt.video.model.StoragePath
import com.midenia.refactoring.presentation.BaseActivity
import com.midenia.refactoring.utils.appModule
import com.midenia.refactoring.utils.keepScreenAwake
import com.midenia.theorytest.R
import com.midenia.theorytest.Timer
import com.midenia.theorytest.databinding.ActivityHptTestBinding

import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

class VideoTestActivityV2 : BaseActivity() {

    /**
     * Time in milliseconds that the cheating notice stays up before it fades, so 5000 is five
     * seconds.
     */
    private val CHEATING_MESSAGE_DISPLAY_LENGTH = 5000
    /**
     * Wall-clock milliseconds of the last end-of-clip event that onCompletion handled; it starts
     * at 0, so the first event is never dropped.
     */
    private var onCompletionTime: Long = 0
    private lateinit var test: Test
    private lateinit var gestureDetectorCompat: GestureDetectorCompat
    private lateinit var videoRepository: HptVideoRepository
    private lateinit var config: Config
    private lateinit var binding: ActivityHptTestBinding
    /**
     * Set only by afterClip's countdown branch and kept here so that onPause can cancel a running
     * countdown.
     */
    private var countDownTimer: Timer? = null
    private lateinit var logger: Logger
    /**
     * Posts the delayed cheating-notice step on the main thread; onPause and onDestroy remove
     * every callback it holds.
     */
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var mFadeInAnimation: Animation
    private lateinit var mFadeOutAnimation: Animation
    private lateinit var libVLC: LibVLC
    private lateinit var mediaPlayer: MediaPlayer
    /**
     * Descriptor of the clip currently opened from assets; setMedia closes the old one when it
     * opens a new one, and onDestroy closes the last.
     */
    private var clipFd: AssetFileDescriptor? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHptTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        logger = Logger(this)
        videoRepository = appModule(this).hptVideoRepo
        config = appModule(this).config

        logger.print("onCreate")

        // "-vvv" is VLC's most verbose logging option.
        val vlcArgs = arrayListOf("-vvv")
        libVLC = LibVLC(this, vlcArgs)
        mediaPlayer = MediaPlayer(libVLC)
        // onTouch always returns false, so the player view never consumes the touch.
        binding.playerView.setOnTouchListener { _, event -> onTouch() }

        // Only two events are handled: the end of a clip goes to onCompletion, and an error shows
        // a toast with the player's current time. Every other event is ignored.
        mediaPlayer.setEventListener { event ->
            when (event.type) {
                MediaPlayer.Event.EndReached -> onCompletion()
                MediaPlayer.Event.EncounteredError -> Toast.makeText(
                    this,
                    "Error: ${mediaPlayer.time}",
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        // A Test in saved state takes precedence over the intent's, so a recreated activity
        // continues the same progress; a missing "Test" in either place throws.
        if (savedInstanceState != null) {
            test = savedInstanceState.getParcelable("Test")!!
        } else {
            test = intent.extras!!.getParcelable("Test")!!
        }

        // testService receives this very object, so later changes made here are visible through
        // it.
        test.testStarted = true
        appModule.testService.hptTest = test

        mFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.animation)
        mFadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out_animation)

        binding.resumeButton.setOnClickListener { resumeTest() }

        binding.btnFinish.setOnClickListener { onBtnFinishTest() }
        binding.nextClipButton.setOnClickListener { onBtnNextClip() }

        // The timer view gets the player; onTouch adds the view's getDelta() to the player time
        // for each click.
        binding.timerView.setMediaPlayer(mediaPlayer)

        // Any single tap that reaches onTouchEvent applies the full-screen flags again.
        gestureDetectorCompat = GestureDetectorCompat(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                hideSystemUI()
                return super.onSingleTapUp(e)
            }
        })
        // The same flag also makes onResume resume a paused test at once and makes back presses
        // leave playback alone.
        if (config.hideHptTestControls) {
            binding.leftNavigation.visibility = View.GONE
        }
    }

    /**
     * Every activity-level touch is first shown to the gesture detector, then handled by the
     * default code, whose result is returned.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        this.gestureDetectorCompat.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    override fun onStart() {
        super.onStart()
        logger.print("onStart. Current clip ${test.getCurrentClipNumber()}")
    }

    override fun onStop() {
        super.onStop()

        // Playback is stopped, not paused; onResume reloads the clip through setMedia rather than
        // continuing from the player's own state.
        mediaPlayer.stop()
        mediaPlayer.detachViews()
    }

    override fun onResume() {
        super.onResume()

        // The views have to be attached again on every resume because onStop detaches them.
        mediaPlayer.attachViews(binding.playerView, null, false, false)

        // Once the test is finished, no clip is loaded.
        if (!test.isFinished()) {
            setMedia()
        }

        // When not paused and the countdown mode is on, afterClip always runs, even for a clip
        // already started. Without it, a started clip plays again, and otherwise the results
        // overlay is shown.
        if (!test.isPaused) {
            if (config.countDownBetweenClips) {
                afterClip()
            } else {
                if (test.isCurrentClipStarted()) playClip()
                else afterClip()
            }
        }

        // With controls hidden, a paused test goes on at once, from the start time that setMedia
        // set from positionInPause.
        if (test.isPaused && config.hideHptTestControls) resumeTest()
    }

    override fun onPause() {
        super.onPause()
        logger.print("onPause. Current clip ${test.getCurrentClipNumber()}")
        // A countdown between clips ends here, with its screen, and so does a cheating notice
        // waiting to go on; onResume starts either's next step again through afterClip.
        countDownTimer?.cancel()
        handler.removeCallbacksAndMessages(null)
        binding.countDownLayout.visibility = View.GONE
        binding.cheatingLayout.visibility = View.GONE
        // Only a started clip is paused. pauseTest stores the player's time in the Test before the
        // state is saved on the next line.
        if (test.isCurrentClipStarted()) {
            pauseTest()
            test.activityPaused = true
        }
        appModule.testService.saveTestState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending callbacks are removed first so that no delayed step runs after the player is
        // released. The player is released before the LibVLC instance it was built from.
        handler.removeCallbacksAndMessages(null)
        mediaPlayer.release()
        libVLC.release()
        clipFd?.close()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The key matches the one onCreate reads when restoring.
        outState.putParcelable("Test", test)
        logger.print("onSaveInstanceState. Current clip ${test.getCurrentClipNumber()}")
        super.onSaveInstanceState(outState)
    }

    /**
     * Touches count only while the player is playing. For example, a player time of 12,340 ms and
     * a delta of 60 give a click at 12,400. A flag is added only when test.click accepts it.
     */
    private fun onTouch(): Boolean {
        if (isPlaying) {
            val timeMillis = mediaPlayer.time
            val clickTime = timeMillis + binding.timerView.getDelta()
            if (test.click(clickTime.toInt()))
                addFlag()
        }
        return false
    }

    /**
     * Each flag is one twenty-fifth of the screen width by 50 px; on a 1080-px-wide screen,
     * integer division gives flags 43 px wide.
     */
    private fun addFlag() {
        val imageView = ImageView(this)
        imageView.setImageResource(R.drawable.flag)
        val displaymetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displaymetrics)
        val screenWidth = displaymetrics.widthPixels
        imageView.layoutParams = ViewGroup.LayoutParams(screenWidth / 25, 50)
        imageView.setPadding(2, 0, 2, 0)
        binding.footer.addView(imageView)
    }

    /**
     * The screen is allowed to sleep even when this event is then dropped as a repeat.
     */
    private fun onCompletion() {
        logger.print("onCompletion. Current clip ${test.getCurrentClipNumber()} prevOnCompletionTime $onCompletionTime")
        keepScreenAwake(this, false)

        // An end event within 2,000 ms of the last handled one is ignored, so one clip end cannot
        // close the clip twice. For example, events at 10,000 and 11,500 ms: the second returns
        // here.
        if (System.currentTimeMillis() - onCompletionTime < 2_000) {
            return
        }
        onCompletionTime = System.currentTimeMillis()

        // The clip is closed before the cheating flag is read below, so the flag reflects this
        // clip.
        test.clipFinished(videoRepository)

        // The cheating notice stays up for CHEATING_MESSAGE_DISPLAY_LENGTH ms, and the next step
        // runs only after it fades.
        if (test.isCheatingDetectedAtPreviousClip) {
            binding.cheatingLayout.startAnimation(mFadeInAnimation)
            binding.cheatingLayout.visibility = View.VISIBLE
            handler.postDelayed({
                binding.cheatingLayout.startAnimation(mFadeOutAnimation)
                binding.cheatingLayout.visibility = View.GONE
                afterClip()
            }, CHEATING_MESSAGE_DISPLAY_LENGTH.toLong())

        } else {
            afterClip()
        }
        logger.print("onCompletion end. Current clip ${test.getCurrentClipNumber()}")
    }

    /**
     * The footer's flags are cleared because a newly played clip starts without clicks. The player
     * starts muted, and test.playClip records the start only after playback begins.
     */
    private fun playClip() {
        logger.print("playClip. Current clip ${test.getCurrentClipNumber()}")
        binding.timerView.startVideo()
        keepScreenAwake(this, true)
        binding.resumeLayout.visibility = View.GONE
        binding.footer.visibility = View.VISIBLE
        binding.footer.removeAllViews()
        binding.pausePlay.setImageDrawable(
            ResourcesCompat.getDrawable(
                this.resources,
                R.drawable.ic_pause_circle_outline_white_36dp,
                null
            )
        )
        mediaPlayer.play()
        mediaPlayer.setVolume(0)
        test.playClip()
    }

    /**
     * The local repository shadows the field. An asset path opens "<name>.mp4" through a
     * descriptor, a storage path uses "<dir>/<name>.mp4", and a null path only shows a toast.
     */
    private fun setMedia() {
        val fileName = "${test.currentClipName}.mp4"
        val videoRepository = appModule(this).hptVideoRepo
        val videoPath = videoRepository.getClipPath(test.currentClipName)
        val media = when (videoPath) {
            // The player reads the descriptor when it plays, so each stays open until the next.
            is AssetsPath -> Media(libVLC, assets.openFd(fileName).also { clipFd?.close(); clipFd = it })
            is StoragePath -> Media(
                libVLC,
                "${videoPath.path}/$fileName"
            )
            null -> null
        }

        // start-time is given in seconds, so a pause at 83,500 ms becomes ":start-time=83.5".
        if (test.isPaused) {
            val startTime = test.positionInPause / 1000f
            media?.addOption(":start-time=$startTime")
        }

        // The player keeps its own reference to the media, so the local one is released straight
        // away.
        if (media != null) {
            mediaPlayer.setMedia(media)
            media.release()
        } else {
            Toast.makeText(this, "Video $fileName is not available", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The position is taken from the player before it pauses and stored in the Test; setMedia uses
     * it later as the start time.
     */
    private fun pauseTest() {
        keepScreenAwake(this, false)
        test.pauseClip(mediaPlayer.time)
        mediaPlayer.pause()
        binding.resumeLayout.startAnimation(mFadeInAnimation)
        setPauseLayout()
    }

    /**
     * The pause overlay is partly see-through (alpha 216) and hides results. The header counts
     * clips from one, as currentClipNumber + 1, and Next clip is hidden on the last clip.
     */
    private fun setPauseLayout() {
        binding.resumeLayout.visibility = View.VISIBLE
        binding.footer.visibility = View.GONE
        binding.pausePlay.setImageDrawable(
            ResourcesCompat.getDrawable(
                this@VideoTestActivityV2.resources,
                R.drawable.ic_play_circle_outline_white_36dp,
                null
            )
        )
        binding.resumeButton.setText(R.string.Resume)
        binding.resumeLayout.background.alpha = 216
        binding.nextClipButton.visibility =
            if (test.isLastClip()) View.GONE else View.VISIBLE
        binding.headerText.text = String.format(
            this@VideoTestActivityV2.getString(R.string.Clip_number_of_number),
            test.currentClipNumber + 1, test.numberOfClips
        )
        binding.leftTimeText.text = String.format(
            this@VideoTestActivityV2.getString(R.string.Minutes_of_videos_left),
            minutesLeft(test.minutesLeft)
        )
        binding.resultsContainer.visibility = View.INVISIBLE
    }

    /**
     * When no clip is running, the button reads "Review last clip" and this opens a fresh Test
     * holding only the previous clip's result. For example, a current clip number of 3 copies
     * results[2]. Otherwise playback resumes.
     */
    private fun resumeTest() {
        if (!test.isCurrentClipStarted()) {
            val reviewTest = Test.createTest(test.durations, test.clips)
            val clipNum = test.getCurrentClipNumber() - 1
            reviewTest.results[clipNum] = test.results[clipNum]
            reviewTest.startViewResults(clipNum)
            val i = Intent(this, VideoResultActivity::class.java)
            i.putExtra(VideoResultActivity.hidePauseButton, true)
            i.putExtra("Test", reviewTest)
            startActivity(i)
            return
        }
        logger.print("resumeTest. Current clip ${test.getCurrentClipNumber()}")
        // The flags are rebuilt when their count differs from the recorded clicks. For example,
        // after recreation the footer is empty but 4 clicks are stored, so 4 flags are added.
        if (binding.footer.childCount != test.currentResult.clicks.size) {
            binding.footer.removeAllViews()
            val c = test.currentResult.clicks.size
            for (i in 0 until c) addFlag()
        }
        keepScreenAwake(this, true)
        binding.resumeLayout.visibility = View.GONE
        binding.footer.visibility = View.VISIBLE

        binding.pausePlay.setImageDrawable(
            ResourcesCompat.getDrawable(
                this@VideoTestActivityV2.resources,
                R.drawable.ic_pause_circle_outline_white_36dp,
                null
            )
        )

        // Unlike playClip, this keeps the existing flags, does not restart the timer view, and
        // does not reload the media.
        mediaPlayer.play()
        test.playClip()
    }

    /**
     * Finishes the test, sends statistics and opens the results screen
     */
    private fun finishTest() {
        // The Test is finished and saved before statistics are sent. With no user info, userName
        // stays unset and no statistics item is added.
        logger.print("finishTest. Current clip ${test.getCurrentClipNumber()}")
        test.finish(this)
        test.testFinished = true
        appModule.testService.saveTestState()


        appModule.userRepo.getUserInfo()?.let {
            test.userName = it.name
            // Each result's name maps to its total mark; if two results share a name, the later
            // one wins in toMap.
            val totalHptStatisticsMap = test.results.map { result ->
                result.name to result.totalMark
            }.toMap()
            val totalHptStatisticsItem = RemoteHptStatisticsItem(
                it.name,
                totalHptStatisticsMap
            )
            appModule.remoteHptStatistics.addItem(totalHptStatisticsItem)
        }

        // Statistics are sent before logging out. The results screen gets the finished Test, and
        // this activity closes.
        appModule.userRepo.fakeLogout()
        val intent = Intent(this, VideosResultsActivity::class.java)
        intent.putExtra("Test", test)
        startActivity(intent)
        finish()
    }

    /**
     * Display viewResults before next clip
     */

    private fun afterClip() {
        // In countdown mode the state is saved after every clip. A finished test closes here, with
        // result code 2010 only when a multiple-choice test follows.
        logger.print("beforeNextClip. Current clip ${test.getCurrentClipNumber()}")
        if (config.countDownBetweenClips) {
            appModule.testService.saveTestState()
            if (test.isFinished()) {
                test.testFinished = true
                if (config.isMultipleChoiceTestAfterHpt) {
                    setResult(2010)
                    finish()
                } else {
                    finish()
                }
            } else {
                binding.countDownLayout.startAnimation(mFadeInAnimation)
                binding.countDownLayout.visibility = View.VISIBLE
                binding.footer.visibility = View.GONE
                // The countdown runs for config.countDownTimeBetweenClips and updates the number
                // on every tick. When time is up, the next clip is loaded and played.
                countDownTimer = Timer(
                    config.countDownTimeBetweenClips,
                    object : Timer.Listener {
                        override fun timeIsUp() {
                            binding.countDownLayout.visibility = View.GONE
                            setMedia()
                            playClip()
                        }

                        override fun timeTick(mills: Long) {
                            binding.countDownNumber.text = Timer.millsToString1(mills)
                        }
                    })
                countDownTimer!!.start()
            }
        } else {
            binding.resumeLayout.startAnimation(mFadeInAnimation)
            binding.resumeLayout.visibility = View.VISIBLE
            binding.footer.visibility = View.GONE
            binding.pausePlay.setImageDrawable(
                ResourcesCompat.getDrawable(
                    this@VideoTestActivityV2.resources,
                    R.drawable.ic_play_circle_outline_white_36dp,
                    null
                )
            )
            binding.resumeButton.setText(R.string.Review_last_clip)
            binding.resumeLayout.background.alpha = 255
            // The number is shown without adding one, unlike the pause overlay.
            binding.headerText.text = String.format(
                this@VideoTestActivityV2.getString(R.string.Clip_number_of_number),
                test.currentClipNumber, test.numberOfClips
            )
            binding.leftTimeText.text = String.format(
                this@VideoTestActivityV2.getString(R.string.Minutes_of_videos_left),
                minutesLeft(test.minutesLeft)
            )
            // Next clip is only hidden here; it stays as it was while clips remain.
            if (test.isFinished()) {
                binding.nextClipButton.visibility = View.GONE
            }
            binding.resultsContainer.visibility = View.VISIBLE
            // The three known cheating types set the text; any other value leaves the previous
            // text and visibility in place.
            val result = test.prevResult
            when (result.cheatingType) {
                Test.CHEATING_NONE -> {
                    binding.cheatingTypeText.setText(R.string.No_cheating_detected)
                    binding.cheatingTypeText.visibility = View.GONE
                }
                Test.CHEATING_TOO_MANY_CLICKS -> {
                    binding.cheatingTypeText.setText(R.string.CheatingTooManyClick)
                    binding.cheatingTypeText.visibility = View.VISIBLE
                }
                Test.CHEATING_PATTERN -> {
                    binding.cheatingTypeText.setText(R.string.CheatingClickingInPattern)
                    binding.cheatingTypeText.visibility = View.VISIBLE
                }
            }
            binding.numberOfClicksText.text = getString(
                R.string.Number_of_clicks_N,
                result.clicks.size
            )
            // The score is the mean of the marks. For example, marks 3, 4 and 5 give 4.0, shown as
            // the whole number 4, while 3 and 4 give 3.5, shown with the float string.
            val score: Float =
                result.marks.sum().toFloat() / result.marks.size
            when (score % 1) {
                0f -> binding.scoreTitle.text = getString(R.string.Score_N, score.toInt())
                else -> binding.scoreTitle.text = getString(R.string.Score_N_float, score)
            }
            binding.scoreBar.rating = score
        }
    }

    /**
     * User pressed btnPausePlaying button
     *
     * @param view
     */
    @Suppress("unused")
    fun onBtnPausePlaying(view: View) {
        // The player's live state decides which action runs.
        if (isPlaying) pauseTest()
        else resumeTest()
    }

    /**
     * User pressed btnNextClip button
     */
    private fun onBtnNextClip() {
        // With a clip running and more to come, the current clip is closed and the next one
        // played; on the last clip this does nothing. With no clip running, the current clip is
        // loaded and started.
        if (test.isCurrentClipStarted()) {
            if (!test.isLastClip()) {
                test.clipFinished(videoRepository)
                setMedia()
                playClip()
            }
        } else {
            setMedia()
            playClip()
        }
    }

    /**
     * User pressed btnFinish button
     */
    private fun onBtnFinishTest() {
        // An unfinished test needs confirmation, and a running clip is closed first so that its
        // result is counted. Cancelling does nothing.
        if (test.isFinished()) {
            finishTest()
        } else {
            AlertDialog.Builder(this)
                .setTitle(R.string.FinishTestTitle)
                .setCancelable(false)
                .setPositiveButton(
                    R.string.FinishTest
                ) { _, _ ->
                    if (test.isCurrentClipStarted()) {
                        test.clipFinished(videoRepository)
                    }
                    finishTest()
                }
                .setNegativeButton(
                    R.string.ContinueTest
                ) { _, _ -> }
                .show()
        }
    }

    /**
     * User pressed btnExit button
     *
     * @param view
     */
    @Suppress("unused")
    fun onBtnExitTest(view: View) {
        // Exit only closes the activity; it does not call finishTest. onPause still saves the
        // state.
        if (isPlaying) pauseTest()
        AlertDialog.Builder(this)
            .setMessage(R.string.ExitTestMessage)
            .setCancelable(true)
            .setPositiveButton(R.string.Exit) { _, _ -> finish() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> }
            .show()
    }

    /**
     * super is never called, so back never leaves this screen; it pauses only during playback with
     * controls shown.
     */
    override fun onBackPressed() {
        if (isPlaying) {
            if (!config.hideHptTestControls)
                pauseTest()
        }
    }

    /**
     * Read from the player on every access, never cached.
     */
    private val isPlaying: Boolean get() = mediaPlayer.isPlaying

    /********************************************
     * Code for full-screen video playing
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Full-screen mode is applied again whenever the window regains focus.
        if (hasFocus) {
            hideSystemUI()
        }
    }

    private fun hideSystemUI() {
        // The layout flags keep content laid out behind the hidden bars; immersive mode keeps the
        // bars hidden until the user swipes.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
    }

    /**
     * Whole minutes from 0 to 10 become words; any other value becomes "More than ten minutes".
     */
    private fun minutesLeft(min: Int): String {
        return when (min) {
            0 -> "Less than a minute"
            1 -> "One minute"
            2 -> "Two minutes"
            3 -> "Three minutes"
            4 -> "Four minutes"
            5 -> "Five minutes"
            6 -> "Six minutes"
            7 -> "Seven minutes"
            8 -> "Eight minutes"
            9 -> "Nine minutes"
            10 -> "Ten minutes"
            else -> "More than ten minutes"
        }
    }
}
