/*
 * Lists related search words, with each row showing the getVal text of a
 * GoodsSearchWordRelativeBean, and reports row taps to a listener supplied from outside. The
 * caller installs the listener with setItemClickListener and can swap the data with
 * setRelativeWords. A tap goes to whichever listener is set at the moment of the tap, together
 * with the position the row was last bound to.
 */
package com.talmevo.shoppingguide.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.model.GoodsSearchWordRelativeBean;

import java.util.List;

/**
 * 关联词条适配器
 */
public class SearchWordRelativeAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater = null;

    private List<GoodsSearchWordRelativeBean> relativeWords;

    /**
     * Read when a row is tapped, not when it is bound, so a listener set after the rows are drawn
     * still receives their taps.
     */
    private OnItemClickListener itemClickListener;

    public SearchWordRelativeAdapter(Context context, List<GoodsSearchWordRelativeBean> relativeWords) {
        this.context = context;
        this.relativeWords = relativeWords;
        this.inflater = LayoutInflater.from(context.getApplicationContext());
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Swaps the list and calls notifyDataSetChanged so that getCount and the visible rows reflect
     * the new words.
     */
    public void setRelativeWords(List<GoodsSearchWordRelativeBean> relativeWords) {
        this.relativeWords = relativeWords;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return relativeWords.size();
    }

    @Override
    public Object getItem(int position) {
        return relativeWords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_list_key_word_relative, null);
            viewHolder.containerLayout = (LinearLayout) convertView.findViewById(R.id.item_list_linear_bac);
            viewHolder.wordView = (TextView) convertView.findViewById(R.id.item_list_search_word_relative);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GoodsSearchWordRelativeBean item = relativeWords.get(position);
        viewHolder.wordView.setText(item.getVal());
        // A fresh listener is attached on every bind, replacing the one from the row's previous
        // position; otherwise a recycled row would report a stale position. The whole container
        // takes the tap, not just the text.
        viewHolder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, position);
            }
        });

        return convertView;
    }


    private class ViewHolder {
        TextView wordView;
        LinearLayout containerLayout;
    }

    /**
     * Callback that receives the tapped container view and the adapter position it was bound to.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
