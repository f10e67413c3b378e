/*
 * Hosts a search screen built on fragment_search_all: ButterKnife binds its header views, and an
 * IAllSearchPresenter created in createPresenter drives the screen through the IAllSearchView
 * getters. initViews wires the back button, marks the fragment prepared and calls onLazyLoad.
 * onLazyLoad runs presenter.init whenever the fragment is both visible and prepared. On every
 * resume, and on each onVisible while resumed, it compares the clipboard text with the last
 * locally saved keyword. When the clipboard text is new, it offers a dialog whose confirm button
 * searches for that text directly.
 */
package com.talmevo.shoppingguide.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.cache.local.Saved_Local_Clipboard_Keyword_Info;
import com.talmevo.shoppingguide.model.db.Goods_Search_Hot_New;
import com.talmevo.shoppingguide.presenter.fpresenter.contract.IAllSearchPresenter;
import com.talmevo.shoppingguide.ui.fragment.iview.IAllSearchView;
import com.talmevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.talmevo.shoppingguide.ui.widget.CleanableEditText;
import com.talmevo.shoppingguide.ui.widget.dialog.CustomDialog;
import com.talmevo.shoppingguide.util.common.ClipboardUtil;
import com.talmevo.shoppingguide.util.common.KeyboardUtil;
import com.xckj.stat.sdk.tracker.StatTracker;

/**
 * 功能描述： 搜索页面
 */
public class AllSearchFragment extends BaseFragment
        implements
        OnLoadMoreListener, OnItemClickListener,
        IAllSearchView
{

    @Bind(R.id.linear_left_back)
    LinearLayout      linear_left_back;
    /**
     * onLazyLoad and setKeyword use this without a null check, so createPresenter must have run
     * before either is called. The dialog's click handler checks it for null instead.
     */
    private IAllSearchPresenter presenter;
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout      linearSearchEditBac;       //搜索输入框容器
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout      linearSearchTvBac;         //搜索关键词文本view容器
    @Bind(R.id.tv_search_keyword)
    TextView          tvSearchKeyword;
    @Bind(R.id.linear_right_icon_search_all)
    LinearLayout      linearRightIconSearchAll; //右侧按钮容器
    /**
     * True from onResume until onPause, which lets onVisible repeat the clipboard check only while
     * the fragment is resumed.
     */
    private boolean needsRefresh = false;
    /**
     * Page name reported to StatTracker.onPageStart in onResume.
     */
    private static String TAG = AllSearchFragment.class.getSimpleName();

    @Override
    protected void inflateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState)
    {
        contentView = inflater.inflate(R.layout.fragment_search_all , container , false);
    }

    /**
     * Stores categoryTag in the arguments under "category_tag"; this class does not read it back.
     */
    public static AllSearchFragment newInstance(String categoryTag){
        Bundle bundle = new Bundle();
        bundle.putString("category_tag", categoryTag);
        AllSearchFragment fragment= new AllSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Offers the dialog only when the clipboard holds non-empty text that differs from the saved
     * keyword. Saving the clip right after showing the dialog means each clipboard value is
     * offered once. For example, copying "shoes" triggers the dialog on the next resume, but the
     * check from onVisible then finds "shoes" equal to the saved value and does nothing.
     */
    private void checkClipboardKeyword()
    {
        String savedKeyword = Saved_Local_Clipboard_Keyword_Info.getKeyword(activity.getApplicationContext());
        String clipKeyword = ClipboardUtil.getClipboardText(activity);
        if (!savedKeyword.equals(clipKeyword) && clipKeyword!=null && !clipKeyword.equals("")){
            showSearchDialog(clipKeyword);
            Saved_Local_Clipboard_Keyword_Info.saveKeyword(activity.getApplicationContext(),clipKeyword);
        }
    }

    /**
     * Colours only the keyword's span of the message with the theme colour. The span starts at the
     * left text's length and ends that many characters plus the keyword length later. No dialog
     * appears if the fragment has no activity.
     */
    private void showSearchDialog(final String keyword)
    {
        if (null != activity)
        {
            String leftTxt = "";
            String rightTxt = "";
            String msg = leftTxt + keyword + rightTxt;
            SpannableString stringText = new SpannableString(msg);
            int start = leftTxt.length();
            int end = start + keyword.length();
            stringText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_main_theme)),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setMessage(stringText);

            String positiveText = "";
            String negativeText = "";

            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog , int which)
                {
                    dialog.dismiss();

                    //用剪切板中的关键词直接搜索
                    Goods_Search_Hot_New hotSearch = new Goods_Search_Hot_New();
                    // Wraps the clipboard text the same way setKeyword wraps a typed keyword: act
                    // 1, with the keyword as both name and description. It is then handed to
                    // searchClipboardKeyword rather than searchKeyword.
                    hotSearch.setAct(1);
                    hotSearch.setName(keyword);
                    hotSearch.setDescribe(keyword);
                    if (presenter != null)
                    {
                        presenter.searchClipboardKeyword(hotSearch);
                    }
                }
            });

            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener()
            {

                @Override
                public void onClick(DialogInterface dialog , int which)
                {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    @Override
    protected void initViews()
    {
        // Hides the soft keyboard from the edit text, if it is still bound, before finishing the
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
        // isPrepared has to be set before onLazyLoad runs, because its check needs both this flag
        // and visibility. If the fragment is not yet visible to the user, this call does nothing.
        isPrepared = true;
        onLazyLoad();
    }

    @Override
    public void createPresenter()
    {
        presenter = new com.talmevo.shoppingguide.presenter.fpresenter.AllSearchPresenter(this);
    }

    @Override
    protected void onLazyLoad()
    {
        // No flag guards this, so presenter.init runs again on every onLazyLoad call that finds
        // both conditions true.
        if (isVisibleToUser && isPrepared) {
            presenter.init();
        }
    }

    @Override
    public void onLoadMore(){
    }

    /**
     * 获取传递过来的keyword
     */
    public void setKeyword(String keyword)
    {
        // Null or empty keywords are ignored. Otherwise the keyword fills both the edit text and
        // the label, the cursor moves to its end, and the presenter searches with an act 1 item.
        // The views must be bound, since both are used without null checks.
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

    public String getKeyword()
    {
        // Returns the trimmed input, or an empty string once the views are unbound, so callers
        // never receive null.
        return edtSearchKeyword != null ? edtSearchKeyword.getText().toString().trim() : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields to the root view the base class returns; ButterKnife.unbind in
        // onDestroyView undoes this.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        //检查剪切板中是否有新的关键词
        checkClipboardKeyword();

        // Set after the clipboard check so that later onVisible calls repeat it; onPause clears
        // the flag again.
        needsRefresh = true;
        StatTracker.onPageStart(TAG);
    }

    @Override
    public void onPause(){
        super.onPause();
        // The page end is reported only when the base class's isStatStarted flag is set.
        if (isStatStarted)
        {
            StatTracker.onPageEnd();
        }

        needsRefresh = false;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // After this the bound fields are null: getKeyword returns an empty string and the view
        // getters return null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    /**
     * These getters expose the bound views to the presenter built with this fragment as its view.
     * They return null after onDestroyView.
     */
    @Override
    public CleanableEditText getSearchEditText() {
        return edtSearchKeyword;
    }

    @Override
    public TextView getSearchKeywordText() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getSearchTvBackBar() {
        return linearSearchTvBac;
    }

    @Override
    public LinearLayout getRightIconContainer() {
        return linearRightIconSearchAll;
    }

    @Override
    public void onItemClick(int newIndex){
    }


    @Override
    public void onVisible(){
        super.onVisible();

        // The check runs only between onResume and onPause; a new clipboard value is still offered
        // once, because checkClipboardKeyword saves it.
        if (needsRefresh)
        {
            checkClipboardKeyword();
        }
    }

    @Override
    public Activity getHostActivity(){
        return activity;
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
