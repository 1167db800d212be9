/*
 * Draws a bar chart of past mock-test scores into a host View, one row per stored result with the
 * newest at the top. Each row shows a date or a fixed label, the percent in pass or fail colour,
 * and a bar with rounded ends, and one vertical line marks the pass mark. Context, width and
 * invalidation all go through the wrapped view, and getHeight tells the host how tall the plot is
 * for the current number of results. Paints, the pass mark and its label width are set once at
 * construction. onDraw rebuilds the score list from Statistics on each pass and matches it to the
 * stored times from the end.
 */
package com.midenia.theorytest.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;

import com.midenia.refactoring.data.config.ConfigImpl;
import com.midenia.refactoring.utils.ExtensionsKt;
import com.midenia.theorytest.R;
import com.midenia.theorytest.mock.Mock;
import com.midenia.theorytest.questions.QuestionsSource;
import com.midenia.theorytest.statistics.Statistics;
import com.midenia.theorytest.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MockOverallPlotView implements StatisticsPlotView {
    private View view;
    private DisplayMetrics metrics;
    private Statistics statistics;
    private float topPadding;
    private SimpleDateFormat dateFormat;
    /**
     * Reused for every row, set to each stored time before formatting.
     */
    private Date date;
    /**
     * Buffer that getResults clears and refills on every draw.
     */
    private ArrayList<Integer> results;
    private ArrayList<Long> times;
    private QuestionsSource source;
    private float barHeight;
    private Paint textPaint;
    private Paint barBgPaint;
    private Paint barCorrectPaint;
    private Paint barWrongPaint;
    private Paint textPercentPaint;
    private float[] textWidths;
    private Paint linePaint;
    private RectF rectF;
    private String correctPercentText;
    /**
     * Sum of the per-character widths of correctPercentText, used to place the label against the
     * pass line.
     */
    private float correctPercentTextWidth;
    private String priorToUpdate;
    private int correctPercent;

    public MockOverallPlotView(View view) {
        this.view = view;

        init();
    }

    private void init() {
        metrics = getContext().getResources().getDisplayMetrics();
        statistics = Statistics.instance(getContext());
        topPadding = getContext().getResources().getDimensionPixelSize(R.dimen.mock_plot_top_padding);

        dateFormat = new SimpleDateFormat("EEE, MMM dd, hh:mm a", Locale.getDefault());
        date = new Date();
        results = new ArrayList<>();
        times = new ArrayList<>();
        source = QuestionsSource.instance(getContext());

        barHeight = getContext().getResources().getDimensionPixelSize(R.dimen.mock_bar_plot_text_size);
        textPaint = new Paint();
        textPaint.setTextSize(barHeight);
        textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                "fonts/" + getContext().getString(R.string.Helvetica_Neue_Medium)));
        textPaint.setColor(Utils.getColor(getContext(), R.attr.app_text_color));

        barBgPaint = new Paint();
        barBgPaint.setStyle(Paint.Style.FILL);
        barBgPaint.setColor(Utils.getColor(getContext(), R.attr.mock_bar_plot_graph_strip_background));

        barCorrectPaint = new Paint();
        barCorrectPaint.setStyle(Paint.Style.FILL);
        barCorrectPaint.setColor(Utils.getColor(getContext(), R.attr.mock_bar_plot_correct_color));

        barWrongPaint = new Paint();
        barWrongPaint.setStyle(Paint.Style.FILL);
        barWrongPaint.setColor(Utils.getColor(getContext(), R.attr.mock_bar_plot_wrong_color));

        textPercentPaint = new Paint();
        textPercentPaint.setTextSize(barHeight);
        textPercentPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                "fonts/" + getContext().getString(R.string.Helvetica_Neue_Medium)));

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(2);
        linePaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                "fonts/" + getContext().getString(R.string.Montserrat_Bold)));
        linePaint.setColor(Utils.getColor(getContext(), R.attr.app_accent_text_color));
        int smallTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.test_results_diagram_small_text_size);
        linePaint.setTextSize(smallTextSize);

        rectF = new RectF();
        // The pass mark is read once here, so the label text and the pass test in onDraw both use
        // this value.
        correctPercent = Mock.getCorrectPercent(ConfigImpl.INSTANCE, ExtensionsKt.appModule(getContext()).getAppPreferences());
        correctPercentText = correctPercent + " % " + getContext().getString(R.string.Pass);
        textWidths = new float[correctPercentText.length()];
        linePaint.getTextWidths(correctPercentText, textWidths);
        // getTextWidths fills one width per character, and their sum is the label's drawn width.
        for (int i = 0; i < textWidths.length; i++) {
            correctPercentTextWidth += textWidths[i];
        }
        priorToUpdate = getContext().getString(R.string.Prior_to_update);
    }

    private Context getContext() {
        return view.getContext();
    }

    private int getWidth() {
        return view.getWidth();
    }

    private void invalidate() {
        view.invalidate();
    }

    /**
     * The height is 2.5 bar heights per mock result, timed or not, plus the top padding. With a bar
     * height of 40 and 5 results, that is 500 plus the padding.
     */
    @Override
    public int getHeight() {
        int numPoints = Statistics.instance(getContext()).getMockStatistics().size();
        return (int) (2.5f * numPoints * getContext().getResources().getDimensionPixelSize(R.dimen.mock_bar_plot_text_size)) +
                getContext().getResources().getDimensionPixelSize(R.dimen.mock_plot_top_padding);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no results nothing is drawn, but invalidate below still runs.
        if (statistics.getMockStatistics().size() != 0) {
            // The bar spans 40 percent of the width and ends half a bar height from the right
            // edge, leaving room for the round cap. The percent text starts three bar heights left
            // of the bar: with width 1000 and barHeight 40 the bar runs from 580 to 980 and the
            // text starts at 460.
            float timeWidth = getWidth() * 0.4f;
            float timeX = getWidth() - timeWidth - 3.5f * barHeight;
            float plotStartX = getWidth() - timeWidth - barHeight / 2;
            float plotEndX = getWidth() - barHeight / 2;

            ArrayList<Integer> percents = getResults();
            ArrayList<Long> times = getTimes();

            // Newest result first
            for (int i = 0; i < percents.size(); i++) {
                // yPos is both the text baseline and the bar's bottom edge; rows are 2.5 bar
                // heights apart, matching getHeight.
                float yPos = topPadding + 2.5f * barHeight * i;

                // Times are matched to scores from the end, so when fewer times than scores are
                // stored the oldest rows get the fixed label: with 5 scores and 3 times, rows 3
                // and 4 give indexes -1 and -2.
                int timeIndex = times.size() - 1 - i;
                String date;
                if (timeIndex < 0) {
                    date = priorToUpdate;
                } else {
                    this.date.setTime(times.get(timeIndex));
                    date = dateFormat.format(this.date);
                }

                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(date, 0, yPos, textPaint);

                // Reading from the end puts the newest score in the top row; a score equal to the
                // pass mark counts as passed.
                int percent = percents.get(percents.size() - 1 - i);
                boolean passed = percent >= correctPercent;
                textPercentPaint.setColor(Utils.getColor(getContext(),
                        passed ? R.attr.mock_bar_plot_correct_percent_text_color : R.attr.mock_bar_plot_wrong_percent_text_color));

                canvas.drawText(String.format(Locale.getDefault(), "%d%%", percent), timeX, yPos, textPercentPaint);

                canvas.drawRect(plotStartX, yPos - barHeight, plotEndX, yPos, barBgPaint);
                // The fill spans timeWidth * percent / 100 from the bar's start, so 50 percent of
                // a 400 pixel bar fills 200.
                canvas.drawRect(plotStartX, yPos - barHeight, plotStartX + timeWidth * percent / 100, yPos, passed ? barCorrectPaint : barWrongPaint);

                // Rounded caps at both ends of the bar
                rectF.set(plotEndX - barHeight / 2, yPos - barHeight, plotEndX + barHeight / 2, yPos);
                // The right half-disc sits past plotEndX and takes the result colour only at 100
                // percent, the one case where the fill reaches the end.
                canvas.drawArc(rectF, -90, 180, true, barBgPaint);
                if (percent == 100) {
                    canvas.drawArc(rectF, -90, 180, true, passed? barCorrectPaint : barWrongPaint);
                }

                rectF.set(plotStartX - barHeight / 2, yPos - barHeight, plotStartX + barHeight / 2, yPos);
                // The left half-disc before plotStartX takes the result colour for any score above
                // zero, so every bar with a fill gets a round start.
                canvas.drawArc(rectF, 90, 180, true, barBgPaint);
                if (percent > 0) {
                    canvas.drawArc(rectF, 90, 180, true, passed ? barCorrectPaint : barWrongPaint);
                }
            }

            // The pass line sits at the same fraction of the bar as the pass mark, running from
            // above the first row's bar down to the last row's baseline. Its label is shifted so
            // 80 percent of its width lies left of the line.
            int correctPercentX = (int) (plotStartX + timeWidth * correctPercent / 100);
            canvas.drawLine(correctPercentX, topPadding - barHeight * 1.7f, correctPercentX,
                    topPadding + 2.5f * barHeight * (percents.size() - 1), linePaint);
            canvas.drawText(correctPercentText, correctPercentX - 0.8f * correctPercentTextWidth, this.topPadding - barHeight * 1.9f, linePaint);
        }

        // Asking for another draw after each one keeps the plot redrawing, so new statistics show
        // without an outside call.
        invalidate();
    }

    /**
     * Takes element 1 of each mock record as its percentage; clearing first keeps repeated draws
     * from appending to the previous list.
     */
    private ArrayList<Integer> getResults() {
        results.clear();

        for (int i = 0; i < statistics.getMockStatistics().size(); i++) {
            int[] statRec = statistics.getMockStatistics().get(i);
            results.add(statRec[1]);
        }

        return results;
    }

    /**
     * Returns the list given by getMockItemsTime, which onDraw indexes from the end alongside the
     * scores.
     */
    private ArrayList<Long> getTimes() {
        times.clear();
        times = statistics.getMockItemsTime();

        return times;
    }


    @Override
    public void updateNumberOfUnlockTopics() {

    }

}
