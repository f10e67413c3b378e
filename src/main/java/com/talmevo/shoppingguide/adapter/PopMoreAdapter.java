/*
 * Binds PopMoreBean items to cells that show only the item's name. Each cell is inflated once, and
 * its text view is reused through a holder kept in the view's tag. getItem returns the bean
 * itself, so code handling a selection can read the chosen entry.
 */
package com.talmevo.shoppingguide.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.model.PopMoreBean;

import java.util.List;

/**
 * "更多"弹出框项目适配器
 */
public class PopMoreAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read on every getCount and getView call, so its size bounds every position the AdapterView
     * asks for.
     */
    private List<PopMoreBean> popMoreItems;

    public PopMoreAdapter(Context context, List<PopMoreBean> popMoreItems) {
        this.context = context;
        this.popMoreItems = popMoreItems;
    }

    @Override
    public int getCount() {
        return popMoreItems.size();
    }

    @Override
    public Object getItem(int position) {
        return popMoreItems.get(position);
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
            // Inflating against the parent with attachToRoot false applies the layout root's size
            // attributes while leaving the attaching to the AdapterView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_more_pop, parent, false);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_pop_item_name);
            // Storing the holder in the tag lets later calls with this recycled view skip
            // findViewById.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String itemName = popMoreItems.get(position).getItemName();
        viewHolder.nameView.setText(itemName);

        return convertView;
    }

    private class ViewHolder {
        TextView nameView;
    }
}
