/*
 * Supplies rows for a list of questions, reusing convertView when given and filling the question
 * text, topic name and result mark on every bind.
 */
package com.midenia.theorytest.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midenia.theorytest.R;
import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.questions.QuestionsSource;

import java.util.List;

/**
 * Rows of the search results: the question text, its topic and the mark of its last result
 * (question.previouslyResult: above 0 right, below 0 wrong, 0 not tried).
 */
public class ResultSearchListAdapter extends BaseAdapter {

    private final Context context;
    private final List<Question> questions;
    private final int mode;
    /**
     * Indexed by topic id; may be null.
     */
    private final String[] topicNames;

    public ResultSearchListAdapter(Context context, List<Question> questions, int mode, String[] topicNames) {
        this.context = context;
        this.questions = questions;
        this.mode = mode;
        this.topicNames = topicNames;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Question getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The question's global id serves as the row id.
        return questions.get(position).getGlobalId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is fully rebound below, the mark included, so nothing from the previous
        // question remains.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.search_result_item, parent, false);
        Question question = questions.get(position);
        TextView text = row.findViewById(R.id.question_text);
        TextView topic = row.findViewById(R.id.topic_name);
        TextView mark = row.findViewById(R.id.result_mark);
        text.setText(QuestionsSource.instance(context).getString(question.getText(), context));
        int topicId = question.getTopicId();
        // Falls back to an empty name when the array is null, the id is out of range or the entry
        // is null.
        topic.setText(topicNames != null && topicId >= 0 && topicId < topicNames.length && topicNames[topicId] != null
                ? topicNames[topicId] : "");
        int result = question.getPreviouslyResult();
        // A recycled row's mark is reset in every branch, including the empty one.
        if (result > 0) {
            mark.setText(R.string.theory_mark_correct);
            mark.setBackgroundResource(R.color.theory_answer_correct);
        } else if (result < 0) {
            mark.setText(R.string.theory_mark_wrong);
            mark.setBackgroundResource(R.color.theory_answer_wrong);
        } else {
            mark.setText("");
            mark.setBackgroundResource(R.color.theory_answer_normal);
        }
        return row;
    }
}
