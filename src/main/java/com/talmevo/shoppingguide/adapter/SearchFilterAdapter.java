/*
 * Shows goods-source filter options as cells that are styled as selected or normal according to
 * each item's getSrc_value. The caller replaces the whole list through setSourceList, which
 * triggers a rebind. getView then restyles every visible cell from its current item, so recycled
 * cells follow the latest values.
 */
package com.talmevo.shoppingguide.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.model.db.Filter_Goods_Source;

import java.util.List;

/**
 * 搜索商品筛选来源的适配器
 */
public class SearchFilterAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater = null;

    private List<Filter_Goods_Source> sourceList;


    public SearchFilterAdapter(Context context, List<Filter_Goods_Source> sourceList) {
        this.context = context;
        this.sourceList = sourceList;
        this.inflater = LayoutInflater.from(context.getApplicationContext());
    }

    /**
     * Replaces the list reference and notifies the AdapterView, which then rereads getCount and
     * rebinds the visible cells. Passing null makes the next getCount throw NullPointerException.
     */
    public void setSourceList(List<Filter_Goods_Source> sourceList) {
        this.sourceList = sourceList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sourceList.size();
    }

    @Override
    public Object getItem(int position) {
        return sourceList.get(position);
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
            // Inflated with no parent, so size attributes on the layout's root are not turned into
            // layout params at this point.
            convertView = inflater.inflate(R.layout.item_grid_search_filter, null);

            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_item_grid_filter);
            viewHolder.closeIcon = (ImageView) convertView.findViewById(R.id.img_item_grid_filter_close);
            viewHolder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.relative_item_gird_filter_bac);
            viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.linear_item_base);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Filter_Goods_Source item = sourceList.get(position);
        viewHolder.nameView.setText(item.getSrc_name_ch());
        // Only a value of exactly 1 counts as selected; 0, 2 or any other value gets the normal
        // style, which hides the close icon. Each branch sets the text color, the background and
        // the close icon's visibility together, because a recycled cell keeps all three from its
        // last item.
        if (item.getSrc_value() == 1) {
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_new_top_tab_enabled));
            viewHolder.backgroundLayout.setBackgroundResource(R.drawable.shape_search_filter_item_bac_selected);
            viewHolder.closeIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_big_title));
            viewHolder.backgroundLayout.setBackgroundResource(R.drawable.shape_search_filter_item_bac_normal);
            viewHolder.closeIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView nameView;
        ImageView closeIcon;
        LinearLayout contentLayout;
        RelativeLayout backgroundLayout;
    }
}
