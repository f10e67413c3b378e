/*
 * Shows an editor's-note web page with pull-to-refresh and an error/reload area, and hands the
 * page work to an EditorSayPresenter. inflateView inflates the layout, stores the web view in a
 * static field and marks the fragment prepared. initViews then sets the title, registers this
 * fragment as the refresh listener, and has the presenter set up the web view before loading the
 * page. Pause, resume and destroy are forwarded to the web view, and the back key reaches the
 * presenter through a static method that the host can call without an instance.
 */
package com.talmevo.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.presenter.fpresenter.EditorSayPresenterImpl;
import com.talmevo.shoppingguide.presenter.fpresenter.contract.EditorSayPresenter;
import com.talmevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.talmevo.shoppingguide.ui.fragment.view.EditorSayView;

import im.delight.android.webview.AdvancedWebView;

public class IndexEditorSayFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener,
        EditorSayView {
    @Bind(R.id.index_editor_tv_title)
    TextView tvWebTitle;
    @Bind(R.id.progress_webview_editor_say)
    ProgressBar progressBarWeb;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    /**
     * Static and shared by all instances; onDestroyView destroys it but leaves the reference set.
     */
    static AdvancedWebView webView;
    /**
     * Static so handleBackKey can reach it; createPresenter assigns it and replaces it each time
     * it runs.
     */
    private static EditorSayPresenter presenter;

    public IndexEditorSayFragment() {
    }

    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        // createPresenter must have run first, otherwise presenter is null and this call throws
        // NullPointerException.
        return presenter.onKeyDown(keyCode, event);
    }


    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        // The web view is only set once inflateView has run, hence the null check.
        if (webView != null) {
            webView.onPause();
        }
    }



    @Override
    protected void onLazyLoad() {
        // isPrepared is set just before this call in inflateView, so this branch runs only
        // when onLazyLoad is called from somewhere else.
        if (isVisibleToUser && !isPrepared) {

        }
    }

    @Override
    protected void initViews() {
        //设置标题
        tvWebTitle.setText("小编说");
        //初始化刷新功能
        mSwipeToLoadLayout.setOnRefreshListener(this);
        //加载网页
        presenter.initWebView();
        // Runs after the refresh listener is registered, so a pull during the first load already
        // reaches onRefresh.
        presenter.loadPage();
    }

    @Override
    public void createPresenter() {
        presenter = new EditorSayPresenterImpl(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_index_editor_say, container, false);
        webView = (AdvancedWebView) contentView.findViewById(R.id.swipe_target);
        // Marks the view ready before the lazy-load hook is called just below.
        isPrepared = true;
        onLazyLoad();
    }


    @Override
    public void onRefresh() {
        //重新刷新
        presenter.refresh();
    }

    /**
     * These getters give the EditorSayView interface access to the views. The ButterKnife-bound
     * ones become null after onDestroyView unbinds.
     */
    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // Same null guard as in onFragmentPause, for the same reason.
        if (webView != null) webView.onResume();
    }

    @Override
    public AdvancedWebView getWebView() {
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // No null check here, so this relies on inflateView having assigned webView.
        webView.destroy();
        ButterKnife.unbind(this);
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBarWeb;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    public static IndexEditorSayFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexEditorSayFragment fragment = new IndexEditorSayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
