/*
 * Binds PopShareBean items to cells that each show an icon and a name. A cell is inflated once,
 * and its two child views are kept in a holder in the view's tag for reuse. getView reads the item
 * at the requested position for both fields on every call, so a recycled cell never keeps the
 * previous item's icon or text. getItem returns the bean, so selection code can read which entry
 * was picked.
 */
package com.talmevo.shoppingguide.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.model.PopShareBean;

import java.util.List;

/**
 * 分享弹出框项目适配器
 */
public class PopShareAdapter extends BaseAdapter {

    private Context context;
    private List<PopShareBean> popShareItems;

    public PopShareAdapter(Context context, List<PopShareBean> popShareItems) {
        this.context = context;
        this.popShareItems = popShareItems;
    }

    @Override
    public int getCount() {
        return popShareItems.size();
    }

    @Override
    public Object getItem(int position) {
        return popShareItems.get(position);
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
            // Passing the parent with attachToRoot false makes the root's size attributes apply
            // without attaching the view twice.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_share_pop, parent, false);

            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.image_pop_share_icon);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_pop_share_txt);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String itemName = popShareItems.get(position).getItemName();
        viewHolder.nameView.setText(itemName);

        // getItemIcon is used as a drawable resource id and set as the background rather than the
        // image source, so it is drawn to the view's full bounds.
        viewHolder.iconView.setBackgroundResource(popShareItems.get(position).getItemIcon());

        return convertView;
    }

    private class ViewHolder {
        ImageView iconView;
        TextView nameView;
    }
}
