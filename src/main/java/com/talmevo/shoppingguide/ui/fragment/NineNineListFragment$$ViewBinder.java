/*
 * Connects the eight view fields of NineNineListFragment to views in its layout and releases them
 * again. For each field, the bind method looks the view up by resource id in the source with
 * findRequiredView, converts it to the field's type with castView and stores it on the target. The
 * quoted field name goes with both calls, so a missing or mistyped view can be reported by field.
 * The unbind method sets the same eight fields to null, which NineNineListFragment triggers from
 * onDestroyView through ButterKnife.unbind.
 */
package com.talmevo.shoppingguide.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.ui.widget.BetterRecyclerView;
import com.talmevo.shoppingguide.ui.widget.GoodsListOrderByView;

/**
 * Fragment runtime view binding.
 */
public class NineNineListFragment$$ViewBinder<T extends NineNineListFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder outer, final T target, Object source) {
		View injectView;
		// The goods list is a BetterRecyclerView and is found under the swipe_target id.
		injectView = (View) outer.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'");
		target.recyclerGoodsList = (BetterRecyclerView) outer.castView(injectView, R.id.swipe_target, "field 'recyclerGoodsList'");
		injectView = (View) outer.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
		target.mSwipeToLoadLayout = (SwipeToLoadLayout) outer.castView(injectView, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
		injectView = (View) outer.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'");
		target.imageErrorReminder = (ImageView) outer.castView(injectView, R.id.image_error_reminder, "field 'imageErrorReminder'");
		injectView = (View) outer.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'");
		target.tvErrorReminder = (TextView) outer.castView(injectView, R.id.tv_error_reminder, "field 'tvErrorReminder'");
		injectView = (View) outer.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'");
		target.btnErrorReload = (Button) outer.castView(injectView, R.id.btn_error_reload, "field 'btnErrorReload'");
		injectView = (View) outer.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'");
		target.linearErrorReload = (LinearLayout) outer.castView(injectView, R.id.linear_error_reload, "field 'linearErrorReload'");
		// The sort bar and the loading panel are required views too, so the fragment's layout must
		// contain both ids or binding fails.
		injectView = (View) outer.findRequiredView(source, R.id.order_view_nine_nine_list, "field 'orderView'");
		target.orderView = (GoodsListOrderByView) outer.castView(injectView, R.id.order_view_nine_nine_list, "field 'orderView'");
		injectView = (View) outer.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'");
		target.linearLoading = (LinearLayout) outer.castView(injectView, R.id.linear_loading, "field 'linearLoading'");
	}

	@Override public void unbind(T target) {
		target.recyclerGoodsList = null;
		target.mSwipeToLoadLayout = null;
		target.imageErrorReminder = null;
		target.tvErrorReminder = null;
		target.btnErrorReload = null;
		target.linearErrorReload = null;
		target.orderView = null;
		target.linearLoading = null;
	}
}
