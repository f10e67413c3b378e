/*
 * Holds the header row of the every-rush list; the constructor only hands the row view to
 * RecyclerView.ViewHolder and keeps nothing more.
 */
package com.talmevo.shoppingguide.adapter.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of the every-rush list header (item_head_every_list).
 */
public class EveryRushListHeaderVH extends RecyclerView.ViewHolder {

    public EveryRushListHeaderVH(View itemView, Activity activity) {
        super(itemView);
    }
}
