package com.talmevo.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Lazy loading and page visibility for the app's fragments. A page is visible when its pager
 * shows it (setUserVisibleHint) and its activity does not hide it (onHiddenChanged).
 */
public class BaseFragment extends Fragment {
    protected static Activity activity;
    protected static Context context;
    protected View contentView;
    protected boolean isVisibleToUser;
    protected boolean isPrepared;
    protected boolean isStatStarted;
    protected boolean isFirst = true;
    protected boolean resumed;
    private boolean presenterCreated;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        BaseFragment.context = context.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!presenterCreated) {
            presenterCreated = true;
            createPresenter();
        }
        isVisibleToUser = shownToUser();
        inflateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, contentView);
        initViews();
        // Most init hooks mark the page prepared and load it themselves.
        if (!isPrepared) {
            isPrepared = true;
            if (isVisibleToUser) {
                onLazyLoad();
            }
        }
        if (isVisibleToUser) {
            show(false);
        }
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean visibleToUser) {
        super.setUserVisibleHint(visibleToUser);
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    /**
     * Shown when its pager shows it, its activity does not hide it and its parent fragment is shown.
     */
    private boolean shownToUser() {
        Fragment parent = getParentFragment();
        return getUserVisibleHint() && !isHidden()
                && (!(parent instanceof BaseFragment) || ((BaseFragment) parent).shownToUser());
    }

    private void updateVisibility() {
        changeVisibility(shownToUser());
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof BaseFragment) {
                    ((BaseFragment) child).updateVisibility();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host the user is back on, not the activity whose fragments attached last.
        activity = getActivity();
        onStatResume();
        resumed = false;
        if (isVisibleToUser) {
            onFragmentResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The next onResume restarts the stat page of a page that was shown when it paused.
        resumed = isStatStarted;
        if (isVisibleToUser) {
            onFragmentPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        isStatStarted = false;
    }

    private void changeVisibility(boolean visible) {
        if (!isPrepared || getView() == null) {
            isVisibleToUser = visible;
            return;
        }
        if (visible == isVisibleToUser) {
            return;
        }
        if (visible) {
            isVisibleToUser = true;
            show(true);
            onFragmentResume();
        } else {
            // The flags still describe the shown page while onInvisible runs.
            onInvisible();
            onFragmentPause();
            isStatStarted = false;
            isVisibleToUser = false;
        }
    }

    private void show(boolean load) {
        if (load) {
            onLazyLoad();
        }
        if (isFirst) {
            onFirstShow();
            isFirst = false;
        }
        onVisible();
        isStatStarted = true;
    }

    public void createPresenter() {
    }

    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void initViews() {
    }

    protected void onLazyLoad() {
    }

    protected void onFirstShow() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    protected void onStatResume() {
    }

    protected void onFragmentResume() {
    }

    protected void onFragmentPause() {
    }
}
