/*
 * Reads the finished Test parcelled under "Test", counts the scored clips and shows either an
 * empty state or the totals against the configured pass mark, plus one list row per clip. Tapping
 * a scored row builds a fresh review Test that shares the clip results and opens
 * VideoResultActivity on that clip.
 */
package com.midenia.hpt.videosresults;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.midenia.hpt.Test;
import com.midenia.hpt.model.ClipResult;
import com.midenia.hpt.ui.VideoResultActivity;
import com.midenia.refactoring.data.config.Config;
import com.midenia.refactoring.presentation.BaseActivity;
import com.midenia.refactoring.utils.ExtensionsKt;
import com.midenia.theorytest.R;
import com.midenia.theorytest.databinding.FragmentVideosResultsBinding;

import java.util.List;

/**
 * The results of a finished hazard perception test: total mark against the pass mark and one cell
 * per clip. Tapping a watched clip opens its review.
 */
public class VideosResultsActivity extends BaseActivity {

    private FragmentVideosResultsBinding binding;
    private Test test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentVideosResultsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The intent is expected to carry the Test under this key.
        test = getIntent().getParcelableExtra("Test");
        Config config = ExtensionsKt.appModule(this).getConfig();

        binding.toolbar.setTitle(R.string.Hazard_Perception);
        binding.exitButton.setOnClickListener(v -> finish());
        binding.emptyButton.setOnClickListener(v -> finish());

        // Counts the clips that were scored, by the same nonzero timeWatched test that Test.finish
        // uses.
        int watched = 0;
        for (ClipResult result : test.getResults()) {
            if (result.getTimeWatched() != 0) {
                watched++;
            }
        }

        // With no scored clip only the message and the exit button remain, since every total would
        // be zero.
        if (watched == 0) {
            binding.resultsView.setVisibility(View.GONE);
            binding.emptyButton.setVisibility(View.VISIBLE);
            binding.headerText.setText(R.string.hpt_no_clips_watched);
            return;
        }
        binding.emptyButton.setVisibility(View.GONE);

        int total = test.totalMark();
        int possible = test.possibleMark();
        // The pass check compares raw points, not the percentage, with the pass mark, and an equal
        // score passes.
        boolean passed = total >= config.getHptPassMark();
        binding.headerText.setText(getString(R.string.hpt_pass_mark_N, config.getHptPassMark(), possible));
        binding.result.setText(passed ? R.string.PASS : R.string.hpt_fail);
        binding.resultNumber.setText(getString(R.string.hpt_points_N_of_N, total, possible));
        // The percentage is truncated integer maths, e.g. 44 of 75 gives 4400 / 75 = 58, and a
        // possible mark of 0 shows 0 instead of dividing.
        binding.resultPercent.setText(getString(R.string.hpt_percent_N, possible == 0 ? 0 : total * 100 / possible));
        binding.resultDiagram.setResult(total, possible, passed);
        binding.numberOfVideos.setText(getString(R.string.hpt_clips_watched_N, watched, test.getNumberOfClips()));

        binding.videoList.setAdapter(new ResultsAdapter(test.getResults()));
        binding.videoList.setOnItemClickListener((parent, view, position, id) -> openClip(position));
    }

    /**
     * Unscored clips have nothing to review, so the tap is ignored.
     */
    private void openClip(int index) {
        if (test.getResults().get(index).getTimeWatched() == 0) {
            return;
        }
        // createTest starts with blank results, which the loop swaps for the finished ones so the
        // review shows the real taps and marks, and the Test is then parcelled into the intent.
        Test review = Test.createTest(test.getDurations(), test.getClips());
        for (int i = 0; i < test.getResults().size(); i++) {
            review.getResults().set(i, test.getResults().get(i));
        }
        review.startViewResults(index);
        Intent intent = new Intent(this, VideoResultActivity.class);
        intent.putExtra("Test", review);
        intent.putExtra(VideoResultActivity.hidePauseButton, true);
        startActivity(intent);
    }

    private static class ResultsAdapter extends BaseAdapter {

        private final List<ClipResult> results;

        ResultsAdapter(List<ClipResult> results) {
            this.results = results;
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given and inflates a new row only otherwise.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.hpt_result_item, parent, false);
            ClipResult result = results.get(position);
            TextView number = view.findViewById(R.id.clip_number);
            TextView score = view.findViewById(R.id.clip_score);
            RatingBar rating = view.findViewById(R.id.clip_rating);
            number.setText(String.valueOf(position + 1));
            // An unscored clip shows a dash and no stars.
            if (result.getTimeWatched() == 0) {
                score.setText("-");
                rating.setRating(0);
            } else {
                score.setText(result.getTotalMark() + "/" + result.getPossibleMark());
                // The stars show the average mark per hazard, from 0 to 5, e.g. 12 points over 3
                // hazards gives 4.0, and zero hazards give 0 to avoid dividing by zero.
                rating.setRating(result.getNumberOfHazards() == 0 ? 0
                        : (float) result.getTotalMark() / result.getNumberOfHazards());
            }
            return view;
        }
    }
}
