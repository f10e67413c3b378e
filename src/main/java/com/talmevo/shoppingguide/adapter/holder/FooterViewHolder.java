/*
 * Holds the footer row shown below a goods list, whose single label carries the load message that
 * setStatus writes.
 */
package com.talmevo.shoppingguide.adapter.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app641196.R;

/**
 * Holder of the load footer (layout_refresh_load_footer) below a goods list.
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {
    private TextView statusText;

    public FooterViewHolder(View itemView, Activity activity) {
        super(itemView);
        // The label is found once here, so setStatus can set text without searching the row again.
        statusText = (TextView) itemView.findViewById(R.id.tv_footer_status);
    }

    public void setStatus(int status, String text) {
        statusText.setText(text);
    }
}
