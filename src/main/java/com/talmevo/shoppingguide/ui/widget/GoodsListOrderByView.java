/*
 * A row of three equal-width text options that picks a sort order string and colours the selected
 * option. Each option stores its order string in its tag. A click passes that string to select,
 * which ignores the order already chosen, updates the highlight and then tells the listener. The
 * order starts at "0", and setting a listener does not call it.
 */
package com.talmevo.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 商品列表排序栏: Default "0", Newest "1", Price "2".
 */
public class GoodsListOrderByView extends LinearLayout {

    /**
     * NAMES and ORDERS are parallel arrays, so index i gives an option's label and its order
     * string together.
     */
    private static final String[] NAMES = {"Default", "Newest", "Price"};
    private static final String[] ORDERS = {"0", "1", "2"};
    private static final int COLOR_SELECTED = Color.parseColor("#FF4A4A");
    private static final int COLOR_NORMAL = Color.parseColor("#555555");

    /**
     * Sized from ORDERS, so adding an order means adding a name at the same index.
     */
    private TextView[] options = new TextView[ORDERS.length];
    private String order = ORDERS[0];
    private OnOrderChangeListener listener;

    public interface OnOrderChangeListener {
        void onOrderChange(String order);
    }

    public GoodsListOrderByView(Context context) {
        super(context);
        init(context);
    }

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        for (int i = 0; i < ORDERS.length; i++) {
            TextView option = new TextView(context);
            option.setText(NAMES[i]);
            option.setTag(ORDERS[i]);
            option.setGravity(Gravity.CENTER);
            option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select((String) v.getTag());
                }
            });
            // Zero width with weight 1 gives each option an equal share of the row.
            addView(option, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            options[i] = option;
        }
        highlight();
    }

    private void select(String newOrder) {
        // A tap on the option already chosen changes nothing and does not call the listener.
        if (newOrder.equals(order)) {
            return;
        }
        order = newOrder;
        highlight();
        // With no listener the order and the highlight still change, and getOrder returns the new
        // value.
        if (listener != null) {
            listener.onOrderChange(order);
        }
    }

    private void highlight() {
        for (TextView option : options) {
            // Options are matched by their tag string. With order "2", only the Price option is
            // coloured and marked selected.
            boolean selected = order.equals(option.getTag());
            option.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            option.setSelected(selected);
        }
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.listener = listener;
    }

    public String getOrder() {
        return order;
    }
}
