/*
 * Carries one clip's taps and scored verdict between Test, the statistics and the results screens.
 * Test.score fills all the mark fields in one call, and the object crosses activities as a
 * Parcelable.
 */
package com.midenia.hpt.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of one clip: the click times (ms from the clip start), one mark (0..5) per hazard and
 * the cheating verdict (0 none, 1 too many clicks, 2 clicking in a pattern).
 */
public class ClipResult implements Parcelable {

    private String name;
    /**
     * Test.click appends taps in arrival order, and scoring sorts its own copy, so this list may
     * stay unsorted.
     */
    private List<Integer> clicks = new ArrayList<>();
    /**
     * Empty until the clip is scored, then one entry per hazard in hazard order.
     */
    private List<Integer> marks = new ArrayList<>();
    private int totalMark;
    private int possibleMark;
    /**
     * Holds one of Test's CHEATING_* codes, and only CHEATING_NONE keeps the marks that were
     * earned.
     */
    private int cheatingType;
    private int numberOfHazards;
    /**
     * Wall-clock milliseconds at scoring, where 0 means never scored, which Test.finish and the
     * results screen read as not watched.
     */
    private long timeWatched;

    public ClipResult(String name) {
        this.name = name;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, and the lists are filled in
     * place, which relies on their initializers having run.
     */
    protected ClipResult(Parcel in) {
        name = in.readString();
        in.readList(clicks, Integer.class.getClassLoader());
        in.readList(marks, Integer.class.getClassLoader());
        totalMark = in.readInt();
        possibleMark = in.readInt();
        cheatingType = in.readInt();
        numberOfHazards = in.readInt();
        timeWatched = in.readLong();
    }

    public String getName() {
        return name;
    }

    public List<Integer> getClicks() {
        return clicks;
    }

    public List<Integer> getMarks() {
        return marks;
    }

    /**
     * Replaces the list reference rather than copying the list.
     */
    public void setMarks(List<Integer> marks) {
        this.marks = marks;
    }

    public int getTotalMark() {
        return totalMark;
    }

    public void setTotalMark(int totalMark) {
        this.totalMark = totalMark;
    }

    public int getPossibleMark() {
        return possibleMark;
    }

    public void setPossibleMark(int possibleMark) {
        this.possibleMark = possibleMark;
    }

    public int getCheatingType() {
        return cheatingType;
    }

    public void setCheatingType(int cheatingType) {
        this.cheatingType = cheatingType;
    }

    public int getNumberOfHazards() {
        return numberOfHazards;
    }

    public void setNumberOfHazards(int numberOfHazards) {
        this.numberOfHazards = numberOfHazards;
    }

    public long getTimeWatched() {
        return timeWatched;
    }

    public void setTimeWatched(long timeWatched) {
        this.timeWatched = timeWatched;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeList(clicks);
        dest.writeList(marks);
        dest.writeInt(totalMark);
        dest.writeInt(possibleMark);
        dest.writeInt(cheatingType);
        dest.writeInt(numberOfHazards);
        dest.writeLong(timeWatched);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClipResult> CREATOR = new Creator<ClipResult>() {
        @Override
        public ClipResult createFromParcel(Parcel in) {
            return new ClipResult(in);
        }

        @Override
        public ClipResult[] newArray(int size) {
            return new ClipResult[size];
        }
    };
}
