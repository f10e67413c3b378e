/*
 * Runs the personal tab: it binds a set of rows and text views, turns each row tap into a call on
 * a PersonalPresenter, and acts as that presenter's IPersonalView by handing out its host activity
 * and the views to fill in. createPresenter builds the presenter with this fragment as its view.
 * initViews registers click listeners, sets isPrepared and then tries onLazyLoad, which asks the
 * presenter to load data only while the fragment is both prepared and visible to the user.
 * onDestroyView unbinds the views, after which the getters return null.
 */
package com.talmevo.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.presenter.fpresenter.PersonalPresenterImpl;
import com.talmevo.shoppingguide.presenter.fpresenter.contract.PersonalPresenter;
import com.talmevo.shoppingguide.ui.fragment.contract.IPersonalView;
import com.talmevo.shoppingguide.ui.fragment.base.BaseFragment;

/**
 * tab页-个人 fragment
 */
public class IndexPersonalFragment extends BaseFragment implements View.OnClickListener, IPersonalView {

    @Bind(R.id.linear_to_myorder)
    LinearLayout linearToMyorder;
    @Bind(R.id.linear_to_mycar)
    LinearLayout linearToMycar;
    @Bind(R.id.linear_to_logistics)
    LinearLayout linearToLogistics;
    @Bind(R.id.linear_to_after_sale)
    LinearLayout linearToAfterSale;
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;

    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;
    @Bind(R.id.linear_personal_clear_cache)
    LinearLayout linearPersonalClearCache;
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;
    @Bind(R.id.linear_personal_update)
    LinearLayout linearPersonalUpdate;
    @Bind(R.id.image_personal_top_logo)
    ImageView imagePersonalTopLogo;
    @Bind(R.id.tv_personal_cache_size)
    TextView tvPersonalCacheSize;
    @Bind(R.id.tv_personal_version_name_remind)
    TextView tvPersonalVersionNameRemind;
    @Bind(R.id.tv_personal_version_name)
    TextView tvPersonalVersionName;
    @Bind(R.id.tv_personal_version_name_notification)
    TextView tvPersonalVersionNameNotification;
    @Bind(R.id.linear_version_name)
    LinearLayout linearVersionName;
    private PersonalPresenter presenter;

    /**
     * The tag is put in the arguments bundle under the key "tag" before setArguments is called.
     */
    public static IndexPersonalFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onLazyLoad() {
        // Fragment可见时执行加载数据操作
        if (isVisibleToUser && this.isPrepared) {
            // When initViews calls onLazyLoad while the fragment is not yet visible, nothing loads
            // here, and loading depends on a later call once isVisibleToUser is true.
            presenter.loadData();
        }
    }

    @Override
    protected void initViews() {
        // Only the eleven rows handled in onClick get this fragment as listener; the logo, the
        // text views and the version row get none.
        linearToMyorder.setOnClickListener(this);
        linearToMycar.setOnClickListener(this);
        linearToLogistics.setOnClickListener(this);
        linearToAfterSale.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linearPersonalClearCache.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdate.setOnClickListener(this);
        // The flag must be set before the call below, or onLazyLoad skips loading.
        this.isPrepared = true;
        // Calling onLazyLoad here covers the case where the fragment was already visible before
        // its views were ready.
        this.onLazyLoad();
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_index_personal, container, false);
    }

    @Override
    public void createPresenter() {
        // onLazyLoad and onClick both dereference presenter, so it must be set before either
        // runs.
        this.presenter = new PersonalPresenterImpl(this);
    }

    /**
     * getActivity returns null while the fragment is not attached, so callers of getHostActivity
     * can receive null.
     */
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Each IPersonalView getter returns the bound field as it is, so it is null before binding and
     * after onDestroyView.
     */
    @Override
    public TextView getTvPersonalVersionName() {
        return tvPersonalVersionName;
    }

    @Override
    public TextView getTvPersonalVersionNameNotification() {
        return tvPersonalVersionNameNotification;
    }

    @Override
    public LinearLayout getLinearVersionName() {
        return linearVersionName;
    }

    @Override
    public ImageView getImagePersonalTopLogo() {
        return imagePersonalTopLogo;
    }

    @Override
    public void onClick(View view) {
        // Order rows go to openOrderPage and the other pages to openPage, each with a fixed code;
        // a cart tap, for example, calls openOrderPage(30001). Ids not listed reach default and do
        // nothing.
        switch (view.getId()) {
            case R.id.linear_to_myorder://全部订单
                this.presenter.openOrderPage(30002);
                break;
            case R.id.linear_to_mycar://购物车
                this.presenter.openOrderPage(30001);
                break;
            case R.id.linear_to_logistics://物流
                this.presenter.openOrderPage(30003);
                break;
            case R.id.linear_to_after_sale://售后服务
                this.presenter.openOrderPage(30004);
                break;
            case R.id.linear_personal_foot://足迹
                this.presenter.openPage(20005);
                break;
            case R.id.linear_personal_suggestion://意见反馈
                this.presenter.openPage(20006);
                break;
            case R.id.linear_personal_service://客服中心
                this.presenter.openPage(20007);
                break;
            case R.id.linear_personal_about_us://关于我们
                this.presenter.openPage(20008);
                break;
            // Clearing is left to the presenter; the fragment only exposes tvPersonalCacheSize
            // through its getter.
            case R.id.linear_personal_clear_cache://清除缓存
                this.presenter.clearCache();
                break;
            case R.id.linear_personal_share://分享APP
                this.presenter.share();
                break;
            // The update row takes no code and calls checkUpdate.
            case R.id.linear_personal_update:
                this.presenter.checkUpdate();
                break;
            default:
                break;
        }
    }

    @Override
    public TextView getTvPersonalCacheSize() {
        return this.tvPersonalCacheSize;
    }


    @Override
    public TextView getTvPersonalVersionNameRemind() {
        return this.tvPersonalVersionNameRemind;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base class has bound the views already; this second bind repeats it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // super runs first, then unbind nulls all seventeen bound fields, so a getter called after
        // this returns null.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    // returns false only for the back key
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        // The event argument is not read; KEYCODE_BACK yields false and every other key code
        // yields true.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }
}
