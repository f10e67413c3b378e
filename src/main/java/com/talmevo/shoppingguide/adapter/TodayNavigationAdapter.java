/*
 * Shows navigation entries as cells with a name and an icon that ImageLoader fills from each
 * entry's getImage value. getNavigationBean gives typed access to the same entries that getItem
 * returns as Object. Each cell's container is sized only when the cell is first inflated: full
 * width, and a height from DensityUtil.dip2px of 90. Recycled cells keep that size through the
 * holder in their tag.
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
import com.talmevo.shoppingguide.model.TodayNewNavigationBean;
import com.talmevo.shoppingguide.util.display.DensityUtil;
import com.talmevo.shoppingguide.util.picload.ImageLoader;

import java.util.List;

public class TodayNavigationAdapter extends BaseAdapter {

    private Context context;
    private List<TodayNewNavigationBean> navigationBeans;

    private LayoutInflater inflater = null;

    public TodayNavigationAdapter(Context context, List<TodayNewNavigationBean> navigationBeans) {
        this.context = context;
        this.navigationBeans = navigationBeans;
        this.inflater = LayoutInflater.from(context.getApplicationContext());
    }

    /**
     * Typed lookup into the list; an index outside 0 to getCount() - 1 throws
     * IndexOutOfBoundsException.
     */
    public TodayNewNavigationBean getNavigationBean(int position) {
        return navigationBeans.get(position);
    }

    @Override
    public int getCount() {
        return navigationBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return getNavigationBean(position);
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
            convertView = inflater.inflate(R.layout.item_head1_news_arrival_navigation, null);
            viewHolder.containerLayout = (RelativeLayout) convertView.findViewById(R.id.relative_navigation);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.item_grid_image_navigation_icon);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_grid_tv_navigation_name);
            // The cast assumes that the container's parent in this layout is a LinearLayout; any
            // other parent type throws ClassCastException. Since the size is set only here,
            // recycled cells are never resized.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.containerLayout.getLayoutParams();
            params.height = DensityUtil.dip2px(context, 90.0);
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            viewHolder.containerLayout.setLayoutParams(params);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.nameView.setText(navigationBeans.get(position).getName());
        // ImageLoader is called on every bind with the current entry's image and this cell's icon
        // view, so a recycled cell is handed the new entry's image instead of keeping the old
        // request.
        ImageLoader.load(context, navigationBeans.get(position).getImage(), viewHolder.iconView);
        return convertView;
    }


    private class ViewHolder {
        TextView nameView;
        ImageView iconView;
        RelativeLayout containerLayout;
    }
}
