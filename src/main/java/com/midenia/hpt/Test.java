/*
 * Holds one hazard perception run. createTest fixes the clip list, click records taps on the
 * playing clip, and clipFinished scores that clip against the hazards fetched from the repository,
 * then moves to the next clip. The play state (paused, started, saved position) decides which taps
 * count, and clipFinished and startViewResults reset it. The static helpers score, mark and
 * cheatingType write the verdict into the clip's ClipResult. finish pushes every scored result to
 * the statistics and may mail a CSV, and the Parcelable pair copies the whole state field by field
 * in a fixed order.
 */
package com.midenia.hpt;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.FileProvider;

import com.midenia.hpt.model.ClipResult;
import com.midenia.refactoring.data.config.Config;
import com.midenia.refactoring.data.hpt.statistics.HptStatistics;
import com.midenia.refactoring.data.hpt.video.HptVideoRepository;
import com.midenia.refactoring.data.hpt.video.model.Hazard;
import com.midenia.refactoring.data.hpt.video.model.VideoInfo;
import com.midenia.refactoring.di.AppModule;
import com.midenia.refactoring.utils.AndroidUtilsKt;
import com.midenia.refactoring.utils.CsvUtils;
import com.midenia.refactoring.utils.ExtensionsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A hazard perception test: the selected clips in order, the result of each clip and the play
 * state of the current clip.
 *
 * Each hazard window [start, end] is split into 5 equal bands; the first click inside the window
 * scores 5, 4, 3, 2 or 1 by band, no click scores 0. A clip with more than {@link #MAX_CLICKS}
 * clicks, or with {@link #PATTERN_CLICKS} clicks in a row at a steady rhythm, counts as cheating
 * and scores 0 for every hazard.
 */
public class Test implements Parcelable {

    /**
     * These codes are stored in ClipResult.cheatingType, and score zeroes every mark for any value
     * other than CHEATING_NONE.
     */
    public static final int CHEATING_NONE = 0;
    public static final int CHEATING_TOO_MANY_CLICKS = 1;
    public static final int CHEATING_PATTERN = 2;

    public static final int MAX_MARK = 5;
    private static final int MAX_CLICKS = 15;
    private static final int PATTERN_CLICKS = 5;
    /**
     * Each later gap in a run may differ from the run's first gap by at most 150 ms, e.g. gaps of
     * 1000, 1100, 950 and 1120 ms all lie within 150 of 1000.
     */
    private static final int PATTERN_TOLERANCE_MS = 150;

    /**
     * durations and clips are parallel by index, and results holds one entry per clip in the same
     * order, built by createTest.
     */
    private List<Float> durations = new ArrayList<>();
    private List<String> clips = new ArrayList<>();
    private List<ClipResult> results = new ArrayList<>();
    /**
     * Runs from 0 up to clips.size(), and at clips.size() the test counts as finished while the
     * current-clip accessors would index out of range.
     */
    private int currentClipNumber;
    private boolean paused;
    /**
     * Starts true so the first clip takes taps at once, and clipFinished and startViewResults
     * clear it until playClip sets it again.
     */
    private boolean currentClipStarted = true;
    /**
     * The player position saved by pauseClip, reset to 0 on each clip change.
     */
    private long positionInPause;
    private boolean cheatingDetectedAtPreviousClip;
    /**
     * Cached value, recomputed only in createTest and clipFinished.
     */
    private int minutesLeft;

    public boolean testStarted;
    public boolean testFinished;
    public boolean activityPaused;
    public String userName;

    private Test() {
    }

    /**
     * Both lists are copied so later changes by the caller don't reach the test, and minutes left
     * are computed with currentClipNumber still 0, so over every clip.
     */
    public static Test createTest(List<Float> durations, List<String> clips) {
        Test test = new Test();
        test.durations = new ArrayList<>(durations);
        test.clips = new ArrayList<>(clips);
        for (String clip : clips) {
            test.results.add(new ClipResult(clip));
        }
        test.minutesLeft = test.computeMinutesLeft();
        return test;
    }

    public List<Float> getDurations() {
        return durations;
    }

    public List<String> getClips() {
        return clips;
    }

    public List<ClipResult> getResults() {
        return results;
    }

    public int getCurrentClipNumber() {
        return currentClipNumber;
    }

    public int getNumberOfClips() {
        return clips.size();
    }

    public int getMinutesLeft() {
        return minutesLeft;
    }

    public String getCurrentClipName() {
        return clips.get(currentClipNumber);
    }

    public String getCurrentResultClipName() {
        return results.get(currentClipNumber).getName();
    }

    public ClipResult getCurrentResult() {
        return results.get(currentClipNumber);
    }

    /**
     * Valid only once currentClipNumber is at least 1, e.g. after clipFinished.
     */
    public ClipResult getPrevResult() {
        return results.get(currentClipNumber - 1);
    }

    public long getPositionInPause() {
        return positionInPause;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isFinished() {
        return currentClipNumber >= clips.size();
    }

    public boolean isLastClip() {
        return currentClipNumber == clips.size() - 1;
    }

    public boolean isFirstClip() {
        return currentClipNumber == 0;
    }

    public boolean isCurrentClipStarted() {
        return currentClipStarted;
    }

    public boolean isCheatingDetectedAtPreviousClip() {
        return cheatingDetectedAtPreviousClip;
    }

    /**
     * Records a tap at timeMs of the current clip. Taps are only taken while the clip plays.
     */
    public boolean click(int timeMs) {
        // isFinished is checked first so getCurrentResult never indexes past the end, and taps are
        // stored in arrival order because score sorts its own copy.
        if (isFinished() || !currentClipStarted || paused) {
            return false;
        }
        getCurrentResult().getClicks().add(timeMs);
        return true;
    }

    public void playClip() {
        paused = false;
        currentClipStarted = true;
    }

    public void pauseClip(long timeMs) {
        paused = true;
        positionInPause = timeMs;
    }

    /**
     * Scores the current clip against the hazards of its clip info and moves on to the next clip.
     */
    public void clipFinished(HptVideoRepository repository) {
        // The clip is scored before the index moves, because getCurrentResult and
        // getCurrentClipName both read currentClipNumber.
        ClipResult result = getCurrentResult();
        VideoInfo info = repository.unsafeGetVideoInfo(getCurrentClipName());
        score(result, info.getHazards());
        cheatingDetectedAtPreviousClip = result.getCheatingType() != CHEATING_NONE;

        // After the last clip this makes isFinished true, and taps stay rejected until playClip.
        currentClipNumber++;
        currentClipStarted = false;
        paused = false;
        positionInPause = 0;
        minutesLeft = computeMinutesLeft();
    }

    /**
     * Shows clip index (0-based) in the result review.
     */
    public void startViewResults(int index) {
        // Moves to a clip without scoring it or recomputing minutesLeft, and index is not
        // range-checked here.
        currentClipNumber = index;
        currentClipStarted = false;
        paused = false;
        positionInPause = 0;
    }

    /**
     * Stores the result of every clip played in the statistics and, when the config asks for it,
     * mails the results as CSV.
     */
    public void finish(Context context) {
        // Only results with a nonzero timeWatched, which score sets, go to the statistics, and
        // saveResults runs once after all of them.
        AppModule appModule = ExtensionsKt.appModule(context);
        HptStatistics statistics = appModule.getHptStatistics();
        for (ClipResult result : results) {
            if (result.getTimeWatched() != 0) {
                statistics.setResult(result);
            }
        }
        statistics.saveResults();

        Config config = appModule.getConfig();
        if (config.getSendHptMailResult()) {
            File file = CsvUtils.INSTANCE.createCsvHptResult(context, "hpt_results.csv", this);
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws. The mail body is total over possible, e.g. "38/60".
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            String title = userName != null ? "HPT results: " + userName : "HPT results";
            AndroidUtilsKt.sendMail(context, config.getResultsMail(), title,
                    totalMark() + "/" + possibleMark(), uri);
        }
    }

    /**
     * Unplayed clips add 0 because their ClipResult fields keep the default 0.
     */
    public int totalMark() {
        int total = 0;
        for (ClipResult result : results) {
            total += result.getTotalMark();
        }
        return total;
    }

    public int possibleMark() {
        int total = 0;
        for (ClipResult result : results) {
            total += result.getPossibleMark();
        }
        return total;
    }

    /**
     * Sums the durations from the current clip to the end, treats them as milliseconds and
     * truncates to whole minutes, e.g. 90000 + 45000 = 135000 gives 2.
     */
    private int computeMinutesLeft() {
        float left = 0;
        for (int i = currentClipNumber; i < durations.size(); i++) {
            left += durations.get(i);
        }
        return (int) (left / 60000);
    }

    static void score(ClipResult result, List<Hazard> hazards) {
        // Sorting a copy lets mark find the earliest tap in a window and lets cheatingType see the
        // gaps in time order, while the stored list keeps its order.
        List<Integer> clicks = new ArrayList<>(result.getClicks());
        Collections.sort(clicks);
        int cheatingType = cheatingType(clicks);
        List<Integer> marks = new ArrayList<>();
        int total = 0;
        for (Hazard hazard : hazards) {
            // marks gets one entry per hazard in hazard order, even when cheating forces all of
            // them to 0.
            int mark = cheatingType == CHEATING_NONE ? mark(hazard, clicks) : 0;
            marks.add(mark);
            total += mark;
        }
        result.setMarks(marks);
        result.setTotalMark(total);
        // For example, 3 hazards give a possible mark of 15. timeWatched then becomes a nonzero
        // wall-clock time, which marks the clip as watched elsewhere.
        result.setPossibleMark(hazards.size() * MAX_MARK);
        result.setNumberOfHazards(hazards.size());
        result.setCheatingType(cheatingType);
        result.setTimeWatched(System.currentTimeMillis());
    }

    /**
     * 5 for the first click in the first fifth of the window, down to 1 in the last fifth.
     */
    static int mark(Hazard hazard, List<Integer> sortedClicks) {
        int window = hazard.getEnd() - hazard.getStart();
        // A zero or negative window scores 0, which also avoids dividing by zero below.
        if (window <= 0) {
            return 0;
        }
        for (int click : sortedClicks) {
            if (click >= hazard.getStart() && click <= hazard.getEnd()) {
                // The long product keeps offset times 5 from overflowing int. For start 1000, end
                // 6000 and a tap at 2500: 1500 * 5 / 5000 = 1, so the mark is 4. A tap exactly at
                // end gives band 5, which is clamped to 4, so the mark is 1.
                int band = (int) ((long) (click - hazard.getStart()) * MAX_MARK / window);
                return MAX_MARK - Math.min(band, MAX_MARK - 1);
            }
        }
        return 0;
    }

    static int cheatingType(List<Integer> sortedClicks) {
        // 16 or more taps trip this check, and exactly 15 pass it.
        if (sortedClicks.size() > MAX_CLICKS) {
            return CHEATING_TOO_MANY_CLICKS;
        }
        // Slides over each run of 5 consecutive sorted taps, uses the run's first gap as the
        // reference and compares the next three gaps with it. Fewer than 5 taps skip the loop. For
        // example, taps at 0, 1000, 2100, 3050 and 4170 give gaps 1000, 1100, 950 and 1120, which
        // is a pattern.
        for (int first = 0; first + PATTERN_CLICKS <= sortedClicks.size(); first++) {
            int interval = sortedClicks.get(first + 1) - sortedClicks.get(first);
            boolean steady = true;
            for (int i = first + 1; i < first + PATTERN_CLICKS - 1; i++) {
                int next = sortedClicks.get(i + 1) - sortedClicks.get(i);
                if (Math.abs(next - interval) > PATTERN_TOLERANCE_MS) {
                    steady = false;
                    break;
                }
            }
            if (steady) {
                return CHEATING_PATTERN;
            }
        }
        return CHEATING_NONE;
    }

    /**
     * Reads must follow writeToParcel in exactly the same order and types, and the field
     * initializers have already created the lists filled here.
     */
    protected Test(Parcel in) {
        float[] durationArray = in.createFloatArray();
        for (float duration : durationArray) {
            durations.add(duration);
        }
        in.readStringList(clips);
        in.readTypedList(results, ClipResult.CREATOR);
        currentClipNumber = in.readInt();
        paused = in.readInt() != 0;
        currentClipStarted = in.readInt() != 0;
        positionInPause = in.readLong();
        cheatingDetectedAtPreviousClip = in.readInt() != 0;
        minutesLeft = in.readInt();
        testStarted = in.readInt() != 0;
        testFinished = in.readInt() != 0;
        activityPaused = in.readInt() != 0;
        userName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boxed list is unboxed into a float array because Parcel writes primitive arrays.
        float[] durationArray = new float[durations.size()];
        for (int i = 0; i < durationArray.length; i++) {
            durationArray[i] = durations.get(i);
        }
        dest.writeFloatArray(durationArray);
        dest.writeStringList(clips);
        dest.writeTypedList(results);
        dest.writeInt(currentClipNumber);
        // Booleans travel as ints 1 or 0 and are read back as != 0.
        dest.writeInt(paused ? 1 : 0);
        dest.writeInt(currentClipStarted ? 1 : 0);
        dest.writeLong(positionInPause);
        dest.writeInt(cheatingDetectedAtPreviousClip ? 1 : 0);
        dest.writeInt(minutesLeft);
        dest.writeInt(testStarted ? 1 : 0);
        dest.writeInt(testFinished ? 1 : 0);
        dest.writeInt(activityPaused ? 1 : 0);
        dest.writeString(userName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Test> CREATOR = new Creator<Test>() {
        @Override
        public Test createFromParcel(Parcel in) {
            return new Test(in);
        }

        @Override
        public Test[] newArray(int size) {
            return new Test[size];
        }
    };
}
