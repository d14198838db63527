/*
 * Pages fragments held in two parallel lists, titles and fragments, which setData replaces and
 * addFragment appends to; the lists passed in are copied. Item ids and positions are derived from
 * fragment identity, so when fragments are replaced or removed the pager drops the old pages.
 */
package com.qz.video.adapter.base_adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with their titles.
 */
public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    public CommonFragmentPagerAdapter(FragmentManager fragmentManager) {
        // Only the current page's fragment reaches RESUMED; the others stop at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /** Titles and fragments pair by index. */
    public void setData(List<String> titles, List<Fragment> fragments) {
        this.titles.clear();
        this.titles.addAll(titles);
        this.fragments.clear();
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    public void addFragment(String title, Fragment fragment) {
        titles.add(title);
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags fragments by this id, so a new instance at the same index gets
        // a new tag instead of the old fragment being reused.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = fragments.indexOf(object);
        // A fragment no longer listed gets POSITION_NONE and is removed on notify; one still
        // present reports its current index.
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be fewer than fragments, and a page without one gets null.
        return position < titles.size() ? titles.get(position) : null;
    }
}
