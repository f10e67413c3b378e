/*
 * Connects DtkSearchFragment's nineteen view fields to its layout through ButterKnife. bind finds
 * each id in the source view, casts the view to the field's type and assigns it, and unbind sets
 * the same nineteen fields back to null. The fields cover the search header, the relative-word
 * area with its ListView, a scroll view, three label plus TagFlowLayout groups for hot, category
 * and history tags, and the clear-history container. The fragment calls bind through
 * ButterKnife.bind in onCreateView and unbind through ButterKnife.unbind in onDestroyView.
 */
package com.talmevo.shoppingguide.ui.fragment.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 功能描述： 注解框架绑定
 */


public class DtkSearchFragment$$ViewBinder<T extends DtkSearchFragment> implements ButterKnife.ViewBinder<T>
{
    /**
     * Every lookup uses findRequiredView, so any of these ids missing from the layout makes bind
     * throw with the quoted field description. castView also throws when the found view does not
     * match the field's type. For example, it would throw if linear_hot_list were no longer a
     * LinearLayout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder , final T target , Object source)
    {
        target.linear_left_back =(LinearLayout) finder.castView((View) finder.findRequiredView(source,R.id.linear_left_back,"field 'linear_left_back'"),R.id.linear_left_back,"field 'linear_left_back'");
        target.linearSearchEditBac = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_search_keyword_bac, "field 'linearSearchEditBac'"), R.id.linear_search_keyword_bac, "field 'linearSearchEditBac'");
        target.edtSearchKeyword = (CleanableEditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_search_keyword, "field 'edtSearchKeyword'"), R.id.edt_search_keyword, "field 'edtSearchKeyword'");
        target.linearSearchTvBac = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_search_keyword_tv_bac, "field 'linearSearchTvBac'"), R.id.linear_search_keyword_tv_bac, "field 'linearSearchTvBac'");
        target.tvSearchKeyword = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_search_keyword, "field 'tvSearchKeyword'"), R.id.tv_search_keyword, "field 'tvSearchKeyword'");
        // This binds linear_right_icon_search, whereas AllSearchFragment's binder uses
        // linear_right_icon_search_all, so each fragment's layout must supply its own id.
        target.linearRightIconSearch =(LinearLayout) finder.castView((View) finder.findRequiredView(source,R.id.linear_right_icon_search,"field 'linearRightIconSearch'"),R.id.linear_right_icon_search,"field 'linearRightIconSearch'");
        target.layout_search_word_relative      = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_search_word_relative, "field 'layout_search_word_relative'"), R.id.layout_search_word_relative, "field 'layout_search_word_relative'");
        target.list_relative_search_word        = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list_relative_search_word, "field 'list_relative_search_word'"), R.id.list_relative_search_word, "field 'list_relative_search_word'");
        target.searchHistoryScrollview = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.search_history_scrollview, "field 'searchHistoryScrollview'"), R.id.search_history_scrollview, "field 'searchHistoryScrollview'");
        target.linearHotList = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_hot_list, "field 'linearHotList'"), R.id.linear_hot_list, "field 'linearHotList'");
        target.tvSearchHot = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_search_hot, "field 'tvSearchHot'"), R.id.tv_search_hot, "field 'tvSearchHot'");
        // The three TagFlowLayouts assigned here are the ones the fragment returns from
        // getHotTagLayout, getCategoryTagLayout and getHistoryTagLayout.
        target.flowlayoutSearchHot = (TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.flowlayout_search_hot, "field 'flowlayoutSearchHot'"), R.id.flowlayout_search_hot, "field 'flowlayoutSearchHot'");
        target.linearCategoryList = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_category_list, "field 'linearCategoryList'"), R.id.linear_category_list, "field 'linearCategoryList'");
        target.tvSearchCategory = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_search_category, "field 'tvSearchCategory'"), R.id.tv_search_category, "field 'tvSearchCategory'");
        target.flowlayoutSearchCategory = (TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.flowlayout_search_category, "field 'flowlayoutSearchCategory'"), R.id.flowlayout_search_category, "field 'flowlayoutSearchCategory'");
        target.linearHistoryList      = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_history_list, "field 'linearHistoryList'"), R.id.linear_history_list, "field 'linearHistoryList'");
        target.tvSearchHistory        = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_search_history, "field 'tvSearchHistory'"), R.id.tv_search_history, "field 'tvSearchHistory'");
        target.flowlayoutSearchHistory        = (TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.flowlayout_search_history, "field 'flowlayoutSearchHistory'"), R.id.flowlayout_search_history, "field 'flowlayoutSearchHistory'");
        target.linearClearHistory              = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_clear_history, "field 'linearClearHistory'"), R.id.linear_clear_history, "field 'linearClearHistory'");
    }

    /**
     * Nulls exactly the fields that bind assigns, in the same order. Keep the two lists in step
     * when a view is added or removed, so the fragment holds no view from a destroyed hierarchy.
     */
    @Override
    public void unbind(T target)
    {
        target.linear_left_back = null;
        target.linearSearchEditBac = null;
        target.edtSearchKeyword = null;
        target.linearSearchTvBac = null;
        target.tvSearchKeyword = null;
        target.linearRightIconSearch = null;
        target.layout_search_word_relative = null;
        target.list_relative_search_word = null;
        target.searchHistoryScrollview = null;
        target.linearHotList = null;
        target.tvSearchHot = null;
        target.flowlayoutSearchHot = null;
        target.linearCategoryList = null;
        target.tvSearchCategory = null;
        target.flowlayoutSearchCategory = null;
        target.linearHistoryList = null;
        target.tvSearchHistory = null;
        target.flowlayoutSearchHistory = null;
        target.linearClearHistory = null;
    }
}
