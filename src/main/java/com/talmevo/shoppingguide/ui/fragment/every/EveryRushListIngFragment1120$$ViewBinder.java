/*
 * Binds the RecyclerView with id swipe_target to EveryRushListIngFragment1120.recyclerGoodsList,
 * and throws if that id is missing. unbind nulls the field again.
 */
package com.talmevo.shoppingguide.ui.fragment.every;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app641196.R;

public class EveryRushListIngFragment1120$$ViewBinder<T extends EveryRushListIngFragment1120> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'");
        target.recyclerGoodsList = finder.castView(view, R.id.swipe_target, "field 'recyclerGoodsList'");
    }

    @Override
    public void unbind(final T target) {
        // Reached when the fragment's onDestroyView calls ButterKnife.unbind.
        target.recyclerGoodsList = null;
    }
}
