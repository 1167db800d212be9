/*
 * Draws one row per topic into a host view: the name on the left, a grey strip on the right and,
 * for unlocked topics with counted answers, a percentage and a bar filled by that share. Unlocked
 * flags are cached by updateNumberOfUnlockTopics, while totals are summed afresh from the mock
 * statistics on every draw. Rows are 2.5 bar heights apart below a top padding, which getHeight
 * also uses.
 */
package com.midenia.theorytest.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.midenia.refactoring.data.access.AccessService;
import com.midenia.refactoring.data.config.ConfigImpl;
import com.midenia.refactoring.utils.ExtensionsKt;
import com.midenia.theorytest.R;
import com.midenia.theorytest.mock.Mock;
import com.midenia.theorytest.questions.QuestionsSource;
import com.midenia.theorytest.statistics.Statistics;
import com.midenia.theorytest.utils.Utils;

import java.util.List;
import java.util.Locale;

/**
 * One bar per topic: the share of that topic's mock questions answered right over all mock
 * results that carry per-topic counts. Locked topics are drawn greyed, without a bar.
 */
public class MockByTopicsPlotView implements StatisticsPlotView {
    private final View view;
    /**
     * Read from the plot text-size dimension; this one value serves as text size, bar thickness
     * and the unit for row spacing and margins.
     */
    private final float barHeight;
    private final float topPadding;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint percentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barBgPaint = new Paint();
    private final Paint barCorrectPaint = new Paint();
    private final Paint barWrongPaint = new Paint();
    /**
     * Starts empty and is replaced by a fresh array on each refresh, so a change in the topic
     * count is seen only after updateNumberOfUnlockTopics runs.
     */
    private boolean[] unlocked = new boolean[0];

    public MockByTopicsPlotView(View view) {
        this.view = view;
        Context ctx = view.getContext();
        barHeight = ctx.getResources().getDimensionPixelSize(R.dimen.mock_bar_plot_text_size);
        topPadding = ctx.getResources().getDimensionPixelSize(R.dimen.mock_plot_top_padding);
        textPaint.setTextSize(barHeight);
        textPaint.setColor(Utils.getColor(ctx, R.attr.app_text_color));
        percentPaint.setTextSize(barHeight);
        barBgPaint.setColor(Utils.getColor(ctx, R.attr.mock_bar_plot_graph_strip_background));
        barCorrectPaint.setColor(Utils.getColor(ctx, R.attr.mock_bar_plot_correct_color));
        barWrongPaint.setColor(Utils.getColor(ctx, R.attr.mock_bar_plot_wrong_color));
        updateNumberOfUnlockTopics();
    }

    private int numberOfTopics() {
        return QuestionsSource.instance(view.getContext()).repository.numberOfTopics;
    }

    @Override
    public int getHeight() {
        // E.g. with 4 topics, barHeight 20 and topPadding 10, the height is 2.5*4*20+10 = 210 px.
        return (int) (2.5f * numberOfTopics() * barHeight + topPadding);
    }

    @Override
    public void updateNumberOfUnlockTopics() {
        AccessService access = ExtensionsKt.appModule(view.getContext()).getAccessService();
        int topics = numberOfTopics();
        unlocked = new boolean[topics];
        for (int t = 0; t < topics; t++) unlocked[t] = access.isTopicAvailable(t);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Context ctx = view.getContext();
        int topics = numberOfTopics();
        String[] names = QuestionsSource.instance(ctx).getTopicNames(
                ctx.getResources().getConfiguration().locale.getLanguage());
        int[] correct = new int[topics];
        int[] total = new int[topics];
        List<int[]> records = Statistics.instance(ctx).getMockStatistics();
        for (int[] rec : records) {
            // A record counts only if its third value equals the current topic count and it holds
            // that many correct counts and then that many totals from index 3. E.g. 2 topics needs
            // at least length 7, with corrects at 3-4 and totals at 5-6.
            if (rec.length < 3 || rec[2] != topics || rec.length < 3 + 2 * topics) continue;
            for (int t = 0; t < topics; t++) {
                correct[t] += rec[3 + t];
                total[t] += rec[3 + topics + t];
            }
        }
        int passPercent = Mock.getCorrectPercent(ConfigImpl.INSTANCE, ExtensionsKt.appModule(ctx).getAppPreferences());
        float width = view.getWidth();
        float barWidth = width * 0.4f;
        // The bar takes the right 40% of the width less half a bar height, and the percent text
        // starts three bar heights to its left. E.g. width 500 and barHeight 20 give a bar from
        // 290 to 490, with the percent at 230.
        float plotStartX = width - barWidth - barHeight / 2;
        float percentX = plotStartX - 3f * barHeight;
        for (int t = 0; t < topics; t++) {
            float y = topPadding + 2.5f * barHeight * t;
            boolean open = t < unlocked.length && unlocked[t];
            textPaint.setAlpha(open ? 255 : 100);
            String name = t < names.length && names[t] != null ? names[t] : "";
            float maxNameWidth = percentX - barHeight / 2;
            // The name is cut to the characters that fit before the percent column; on a narrow
            // view, negative room is clamped to zero.
            int chars = textPaint.breakText(name, true, Math.max(maxNameWidth, 0), null);
            canvas.drawText(name.substring(0, chars), 0, y, textPaint);
            canvas.drawRect(plotStartX, y - barHeight, plotStartX + barWidth, y, barBgPaint);
            if (!open || total[t] == 0) continue;
            // Integer division rounds down: 7 right out of 9 gives 77, which passes only when the
            // pass percent is 77 or less.
            int percent = correct[t] * 100 / total[t];
            boolean passed = percent >= passPercent;
            percentPaint.setColor(Utils.getColor(ctx, passed
                    ? R.attr.mock_bar_plot_correct_percent_text_color : R.attr.mock_bar_plot_wrong_percent_text_color));
            canvas.drawText(String.format(Locale.getDefault(), "%d%%", percent), percentX, y, percentPaint);
            canvas.drawRect(plotStartX, y - barHeight, plotStartX + barWidth * percent / 100, y,
                    passed ? barCorrectPaint : barWrongPaint);
        }
    }
}
