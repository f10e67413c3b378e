/*
 * Builds one list fragment per rush round for a ViewPager, creating each page from the round at
 * its position. updateRounds swaps in a new list, and every page reports POSITION_NONE, so the
 * notify makes the pager drop all pages and recreate them from the new rounds.
 */
package com.talmevo.shoppingguide.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talmevo.shoppingguide.model.RushBuyRoundBean;
import com.talmevo.shoppingguide.ui.fragment.IndexDdqListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One IndexDdqListFragment page per rush round. Pages are rebuilt whenever the rounds change.
 */
public class DdqFragmentAdapter extends FragmentStatePagerAdapter {

    private List<RushBuyRoundBean> rounds;

    public DdqFragmentAdapter(FragmentManager fm, List<RushBuyRoundBean> rounds) {
        super(fm);
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.rounds = rounds != null ? rounds : new ArrayList<RushBuyRoundBean>();
    }

    public void updateRounds(List<RushBuyRoundBean> rounds) {
        this.rounds = rounds != null ? rounds : new ArrayList<RushBuyRoundBean>();
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return IndexDdqListFragment.newInstance(rounds.get(position));
    }

    @Override
    public int getCount() {
        return rounds.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
