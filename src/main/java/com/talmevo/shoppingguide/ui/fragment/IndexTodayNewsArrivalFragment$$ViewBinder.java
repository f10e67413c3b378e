/*
 * Connects the six view fields of IndexTodayNewsArrivalFragment to views in its layout and
 * releases them again. The bind method does one lookup per field: findRequiredView fetches the
 * view by resource id from the source, castView converts it to the field's declared type, and the
 * result is assigned to the target. The quoted field name goes with each call, so ButterKnife can
 * name the field if the view is missing or has the wrong type. The unbind method nulls the same
 * six fields, so the fragment drops its view references once ButterKnife.unbind is called.
 */
package com.talmevo.shoppingguide.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app641196.R;

/**
 * Fragment runtime view binding.
 */
public class IndexTodayNewsArrivalFragment$$ViewBinder<T extends IndexTodayNewsArrivalFragment>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder outer, final T target, Object source) {
		View injectView;
		// The RecyclerView is found under the swipe_target id, not under an id named after its
		// field.
		injectView = (View) outer.findRequiredView(source, R.id.swipe_target, "field 'recyclerNewsArrival'");
		target.recyclerNewsArrival = (RecyclerView) outer.castView(injectView, R.id.swipe_target, "field 'recyclerNewsArrival'");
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
	}

	@Override public void unbind(T target) {
		target.recyclerNewsArrival = null;
		target.mSwipeToLoadLayout = null;
		target.imageErrorReminder = null;
		target.tvErrorReminder = null;
		target.btnErrorReload = null;
		target.linearErrorReload = null;
	}
}
