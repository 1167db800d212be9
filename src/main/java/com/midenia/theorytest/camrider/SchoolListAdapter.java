/*
 * Supplies one row view per school for a list widget, filling logo, provider, office and an
 * optional distance. getView reads the school at a position from the shared list and, once
 * setDistances has been called, the distance at the same index, so both must be kept in the same
 * order. Reused rows are reset field by field.
 */
package com.midenia.theorytest.camrider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenia.theorytest.R;

import java.util.ArrayList;

/**
 * Rows of the schools list. It keeps the list it is given, so reordering that list in place and
 * calling notifyDataSetChanged shows the new order. Distances (miles) are aligned with the list
 * and shown once set.
 */
public class SchoolListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<School> schools;
    /**
     * Null until setDistances is called; index i holds the distance of schools.get(i).
     */
    private double[] distances;

    public SchoolListAdapter(Context context, ArrayList<School> schools) {
        this.inflater = LayoutInflater.from(context);
        this.schools = schools;
    }

    /**
     * Keeps the array reference as given and redraws nothing; call notifyDataSetChanged afterwards
     * to show the values.
     */
    public void setDistances(double[] distances) {
        this.distances = distances;
    }

    @Override
    public int getCount() {
        return schools.size();
    }

    @Override
    public School getItem(int position) {
        return schools.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the current order and change when the list
        // is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a scrolled-off row when the list offers one; inflating with attach false lets the
        // list add the row itself.
        View view = convertView != null
                ? convertView
                : inflater.inflate(R.layout.schools_list_item, parent, false);
        School school = schools.get(position);

        ImageView logo = view.findViewById(R.id.school_logo);
        TextView provider = view.findViewById(R.id.school_provider);
        TextView office = view.findViewById(R.id.school_office);
        TextView distance = view.findViewById(R.id.school_distance);

        // Both branches set visibility because a reused row may still carry the previous school's
        // state; INVISIBLE keeps the image's space so the text stays aligned.
        if (school.getLogo() != 0) {
            logo.setImageResource(school.getLogo());
            logo.setVisibility(View.VISIBLE);
        } else {
            logo.setVisibility(View.INVISIBLE);
        }
        provider.setText(school.getProvider());
        office.setText(school.getOffice());

        // A null array, or one shorter than the list, hides the distance: with 3 distances,
        // position 3 fails 3 < 3 and that row shows none.
        if (distances != null && position < distances.length) {
            distance.setText(view.getContext().getString(R.string.Screens_school_distance, distances[position]));
            distance.setVisibility(View.VISIBLE);
        } else {
            distance.setVisibility(View.GONE);
        }
        return view;
    }
}
