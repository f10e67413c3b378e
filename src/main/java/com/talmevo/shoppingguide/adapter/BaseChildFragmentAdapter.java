/*
 * Supplies a ViewPager with child fragments and their tab titles from two lists passed to setData,
 * which replaces both references and then notifies the pager. The page count follows the fragment
 * list alone, so the title list may be shorter or longer than it.
 */
package com.talmevo.shoppingguide.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talmevo.shoppingguide.ui.fragment.base.BaseChildFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter for a fixed list of child pages with their titles.
 */
public class BaseChildFragmentAdapter extends FragmentPagerAdapter {

    private List<String> titles = new ArrayList<>();
    private List<BaseChildFragment> fragments = new ArrayList<>();

    public BaseChildFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    public void setData(List<String> titles, List<BaseChildFragment> fragments) {
        this.titles = titles;
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title list shorter than the fragment list gives null titles for the extra pages. For
        // example, 3 fragments and 2 titles leave page 2 untitled.
        return position < titles.size() ? titles.get(position) : null;
    }
}
