/*
 * Connects the pager to a QuestionFragmentDataSet: the page count and new pages come from the data
 * set, and each instantiated page is kept by position until it is destroyed, so the activity can
 * reach the live fragment.
 */
package com.midenia.theorytest.ui.adapters;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.midenia.theorytest.ui.fragments.QuestionPageFragment;

/**
 * Pages of a test, one QuestionPageFragment per question. notifyDataSetChanged redraws the pages
 * that are alive instead of building them again.
 */
public class QuestionPageAdapter extends FragmentStatePagerAdapter {

    private final QuestionPageFragment.QuestionFragmentDataSet dataSet;
    /**
     * Position to live fragment; filled in instantiateItem and emptied in destroyItem.
     */
    private final SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public QuestionPageAdapter(FragmentManager fm, QuestionPageFragment.QuestionFragmentDataSet dataSet) {
        // Only the page in view is resumed; the other pages held by the pager go no further than
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.dataSet = dataSet;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return dataSet.createPageFragment(position);
    }

    @Override
    public int getCount() {
        return dataSet.getCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning the page's own index keeps the fragment and refreshes it in place;
        // non-question pages and pages past the count return POSITION_NONE and are dropped, as
        // page 9 is once the count falls from 10 to 8.
        if (object instanceof QuestionPageFragment) {
            QuestionPageFragment page = (QuestionPageFragment) object;
            if (page.getPage() < getCount()) {
                page.refresh();
                return page.getPage();
            }
        }
        return POSITION_NONE;
    }

    @Nullable
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}
