/*
 * Binds IndexDdqFragment's seven annotated view fields to views in a given source, then clears
 * them again. bind looks up each id through the ButterKnife Finder and casts the view to the
 * field's type. unbind sets the same fields back to null, so the fragment no longer holds those
 * views once its view is destroyed.
 */
package com.talmevo.shoppingguide.ui.fragment.index;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app641196.R;

public class IndexDdqFragment$$ViewBinder<T extends IndexDdqFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fails with the quoted field description if the id
   * is absent, and castView returns the found view as the field's declared type. Lookups run in
   * order, so the first missing id stops binding and the later fields stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; only the cast results are kept in the target.
    View view;
    view = finder.findRequiredView(source, R.id.relative_tab_bac, "field 'relativeTabBac'");
    target.relativeTabBac = finder.castView(view, R.id.relative_tab_bac, "field 'relativeTabBac'");
    view = finder.findRequiredView(source, R.id.tv_title_rush_buy, "field 'tvTitleRushBuy'");
    target.tvTitleRushBuy = finder.castView(view, R.id.tv_title_rush_buy, "field 'tvTitleRushBuy'");
    view = finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'");
    target.linearLoading = finder.castView(view, R.id.linear_loading, "field 'linearLoading'");
    view = finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'");
    target.imageErrorReminder = finder.castView(view, R.id.image_error_reminder, "field 'imageErrorReminder'");
    view = finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'");
    target.tvErrorReminder = finder.castView(view, R.id.tv_error_reminder, "field 'tvErrorReminder'");
    view = finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'");
    target.btnErrorReload = finder.castView(view, R.id.btn_error_reload, "field 'btnErrorReload'");
    view = finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'");
    target.linearErrorReload = finder.castView(view, R.id.linear_error_reload, "field 'linearErrorReload'");
  }

  /**
   * Clears the same seven fields. The pager and tab container are not touched, because inflateView
   * sets them directly.
   */
  @Override public void unbind(T target) {
    target.relativeTabBac = null;
    target.tvTitleRushBuy = null;
    target.linearLoading = null;
    target.imageErrorReminder = null;
    target.tvErrorReminder = null;
    target.btnErrorReload = null;
    target.linearErrorReload = null;
  }
}
