/*
 * Hosts a search screen built on fragment_search_dtk: ButterKnife binds its views, and an
 * IDtkSearchPresenter created in createPresenter drives the screen. The presenter reaches the
 * header, relative-word list and hot, category and history tag groups through the IDtkSearchView
 * getters. The first time onLazyLoad finds the fragment both visible and prepared, it runs
 * presenter.init and then loadData, and the initialized flag stops that from repeating.
 * Separately, every onVisible calls presenter.refresh, and setKeyword fills the header and starts
 * a search for a passed-in keyword.
 */
package com.talmevo.shoppingguide.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.model.db.Goods_Search_Hot_New;
import com.talmevo.shoppingguide.presenter.fpresenter.contract.IDtkSearchPresenter;
import com.talmevo.shoppingguide.ui.fragment.iview.IDtkSearchView;
import com.talmevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.talmevo.shoppingguide.ui.widget.CleanableEditText;
import com.talmevo.shoppingguide.util.common.KeyboardUtil;
import com.xckj.stat.sdk.tracker.StatTracker;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 功能描述： 搜索页面
 */

public class DtkSearchFragment extends BaseFragment
        implements
        OnLoadMoreListener,
        OnItemClickListener,
        IDtkSearchView {
    @Bind(R.id.linear_left_back)
    LinearLayout      linear_left_back;
    /**
     * onLazyLoad, setKeyword and onVisible use this without null checks, so createPresenter must
     * have run before any of them.
     */
    private IDtkSearchPresenter presenter;
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout      linearSearchEditBac;       //搜索输入框容器
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;           //可清除数据的输入框
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout      linearSearchTvBac;         //搜索关键词文本view容器
    @Bind(R.id.tv_search_keyword)
    TextView          tvSearchKeyword;         //搜索关键词显示区域
    @Bind(R.id.linear_right_icon_search)
    LinearLayout      linearRightIconSearch;      //右侧功能按钮容器
    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative; //相关搜索词显示区域
    @Bind(R.id.list_relative_search_word)
    ListView       list_relative_search_word;   //相关搜索词列表
    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;
    @Bind(R.id.linear_hot_list)
    LinearLayout       linearHotList;            //热门搜索布局
    @Bind(R.id.tv_search_hot)
    TextView           tvSearchHot;              //热门搜索标签
    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout      flowlayoutSearchHot;      //热门搜索流式布局
    @Bind(R.id.linear_category_list)
    LinearLayout       linearCategoryList;       //分类列表
    @Bind(R.id.tv_search_category)
    TextView           tvSearchCategory;         //分类标签
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout      flowlayoutSearchCategory; //分类流式布局
    @Bind(R.id.linear_history_list)
    LinearLayout       linearHistoryList;        //历史搜索词
    @Bind(R.id.tv_search_history)
    TextView           tvSearchHistory;          //历史搜索标签
    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout      flowlayoutSearchHistory;  //历史搜索流式布局
    @Bind(R.id.linear_clear_history)
    LinearLayout       linearClearHistory;       //清除搜索历史按钮
    /**
     * Set only after init and loadData return, and never reset. Later onLazyLoad calls on the same
     * instance therefore skip the initial load.
     */
    private boolean    initialized               = false;
    private static String TAG = DtkSearchFragment.class.getSimpleName();

    @Override
    protected void inflateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState)
    {
        contentView = inflater.inflate(R.layout.fragment_search_dtk , container , false);
    }

    /**
     * Puts categoryTag in the arguments under "category_tag"; this class does not read it back.
     */
    public static DtkSearchFragment newInstance(String categoryTag){
        Bundle bundle = new Bundle();
        bundle.putString("category_tag", categoryTag);
        DtkSearchFragment fragment= new DtkSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(){
        // Closes the soft keyboard from the edit text, if it is still bound, then finishes the
        // host activity.
        linear_left_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (edtSearchKeyword != null)
                {
                    KeyboardUtil.closeKeyboard(edtSearchKeyword , 0);
                }

                activity.finish();

            }
        });
        // isPrepared must be true before onLazyLoad checks it. While the fragment is not visible
        // to the user, the call does nothing, and the load waits for a later onLazyLoad.
        isPrepared = true;
        onLazyLoad();
    }

    @Override
    public void createPresenter(){
        presenter = new com.talmevo.shoppingguide.presenter.fpresenter.DtkSearchPresenter(this);
    }

    @Override
    protected void onLazyLoad(){
        // Runs init, then loadData, then marks the fragment initialized. If either call throws,
        // the flag stays false and the next qualifying call tries both again.
        if (isVisibleToUser && isPrepared && !initialized)
        {
            presenter.init();
            presenter.loadData();
            initialized = true;
        }
    }

    /**
     * 获取传递过来的keyword
     */
    public void setKeyword(String keyword)
    {
        // Null or empty keywords are ignored. Otherwise both header views show the keyword, the
        // cursor moves to its end, and the presenter receives an act 1 item whose name and
        // description are the keyword. The bound views are used unchecked, so this must follow
        // onCreateView.
        if(keyword!=null && !keyword.equals("") && keyword.length()>0) {
            Goods_Search_Hot_New hotSearch = new Goods_Search_Hot_New();
            hotSearch.setAct(1);
            hotSearch.setName(keyword);
            hotSearch.setDescribe(keyword);

            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);

            //输入框光标设置到文字后面
            edtSearchKeyword.setSelection(keyword.length());
            presenter.searchKeyword(hotSearch);

        }
    }

    @Override
    public void onLoadMore(){
    }

    public String getKeyword()
    {
        // Returns the trimmed input, or an empty string after unbinding, so callers never get
        // null.
        return edtSearchKeyword != null ? edtSearchKeyword.getText().toString().trim() : "";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds every annotated field to the root view from the base class; ButterKnife.unbind in
        // onDestroyView reverses it.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onResume(){
        super.onResume();
        StatTracker.onPageStart(TAG);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The page end is reported only when the base class's isStatStarted flag is set.
        if (isStatStarted)
        {
            StatTracker.onPageEnd();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // After this every bound field is null, so getKeyword returns an empty string and each
        // view getter returns null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    /**
     * These getters give the presenter, built with this fragment as its view, access to the bound
     * views; they return null after onDestroyView.
     */
    @Override
    public CleanableEditText getSearchEditText()
    {
        return edtSearchKeyword;
    }

    @Override
    public TextView getSearchKeywordText()
    {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getSearchTvBackBar()
    {
        return linearSearchTvBac;
    }

    @Override
    public LinearLayout getHotListContainer()
    {
        return linearHotList;
    }

    @Override
    public LinearLayout getHistoryListContainer()
    {
        return linearHistoryList;
    }

    @Override
    public LinearLayout getCategoryListContainer()
    {
        return linearCategoryList;
    }

    @Override
    public LinearLayout getRightIconContainer() {
        return linearRightIconSearch;
    }

    @Override
    public LinearLayout getClearHistoryContainer() {
        return linearClearHistory;
    }

    @Override
    public TagFlowLayout getHotTagLayout()
    {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getCategoryTagLayout()
    {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getHistoryTagLayout()
    {
        return flowlayoutSearchHistory;
    }

    @Override
    public RelativeLayout getRelativeWordLayout()
    {
        return layout_search_word_relative;
    }

    @Override
    public ListView getRelativeWordListView()
    {
        return list_relative_search_word;
    }


    @Override
    public void onItemClick(int newIndex){
    }

    @Override
    public void onVisible(){
        super.onVisible();
        // refresh runs on every onVisible, independently of the initialized flag that guards init
        // and loadData.
        presenter.refresh();
    }

    @Override
    public Activity getHostActivity(){
        return activity;
    }

    /**
     * Gives the presenter the host activity's launch intent; activity must be non-null here.
     */
    @Override
    public Intent getLaunchIntent(){
        return activity.getIntent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
