/*
 * Shows category names as text cells, each a quarter of the screen wide, and colors the cell at
 * the index given at construction in the theme color and every other cell in the title color. The
 * constructor works out the cell width once. getView applies that width only when it inflates a
 * new cell, and recycled cells keep it through the holder stored in their tag.
 */
package com.talmevo.shoppingguide.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.util.display.DensityUtil;

import java.util.List;

public class DeployCategoryAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater = null;

    private List<String> categories;

    /**
     * Position drawn in the theme color. It has no setter, so moving the highlight needs a new
     * adapter.
     */
    private int selectedIndex;

    private int itemWidth;

    public DeployCategoryAdapter(Context context, List<String> categories, int selectedIndex) {
        this.context = context;
        this.categories = categories;
        this.selectedIndex = selectedIndex;
        this.inflater = LayoutInflater.from(context.getApplicationContext());
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        // Screen width minus a margin from DensityUtil, split into four columns; integer division
        // drops any remainder, e.g. if the margin comes out as 0, a 1081 px screen gives 1081 / 4
        // = 270 px per cell.
        itemWidth = (screenWidth - DensityUtil.dip2px(context, 0.0)) / 4;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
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
            // Inflated with no parent. The cast below holds only while the text view's parent in
            // this layout is a LinearLayout; otherwise it throws ClassCastException.
            convertView = inflater.inflate(R.layout.item_grid_deploy_index_today, null);
            viewHolder.categoryView = (TextView) convertView.findViewById(R.id.item_tv_deploy_category);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.categoryView.getLayoutParams();
            params.width = itemWidth;
            viewHolder.categoryView.setLayoutParams(params);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.categoryView.setText(categories.get(position));
        // Both branches set a color because a recycled cell may still carry the highlight from
        // another position.
        if (position == selectedIndex) {
            viewHolder.categoryView.setTextColor(context.getResources().getColor(R.color.color_main_theme));
        } else {
            viewHolder.categoryView.setTextColor(context.getResources().getColor(R.color.color_big_title));
        }

        return convertView;
    }


    private class ViewHolder {
        TextView categoryView;
    }
}
