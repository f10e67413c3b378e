/*
 * Shows a list of upcoming rush-sale goods, each with a live countdown, and links its scroll
 * position to the parent screen's pull-to-refresh. inflateView finds the list and float layout,
 * and initViews wires the recycler to an adapter over readyList and then calls loadRushList.
 * loadRushList cancels old timers, fetches goods on an IO thread and passes a status-0 result, on
 * the main thread, to setupRushList. setupRushList computes each item's seconds to start and
 * starts one RushCountDownTimer per row; each tick writes back into the shared beans and prompts
 * the adapter. All list, timer and view state is static, so the static refresh entry point and
 * every instance share it.
 */
package com.talmevo.shoppingguide.ui.fragment.every;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.adapter.RecHalfFareReadyListAdapter1120;
import com.talmevo.shoppingguide.model.HalfFareDataBean;
import com.talmevo.shoppingguide.model.response.ResponseHalfFare;
import com.talmevo.shoppingguide.net.ApiClient;
import com.talmevo.shoppingguide.net.ParamUtil;
import com.talmevo.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.talmevo.shoppingguide.ui.widget.BetterRecyclerView;
import com.talmevo.shoppingguide.util.RushCountDownTimer;
import com.talmevo.shoppingguide.util.SpaceItemDecoration;
import com.talmevo.shoppingguide.util.display.DensityUtil;
import com.talmevo.shoppingguide.util.log.LogUtil;
import com.talmevo.shoppingguide.util.time.TimeUtils;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EveryRushListReadyFragment1120 extends BaseChildFragment implements OnItemClickListener {
    /**
     * Root view cached for relayoutRoot; it is set from getView in onCreateView and again in
     * onActivityCreated.
     */
    public static View rootView;
    static BetterRecyclerView recyclerView;
    static LinearLayout floatToTopLayout;
    private static RecHalfFareReadyListAdapter1120 adapter;
    /**
     * Holds the last status-0 response list. Timers index into it by row position, and its beans
     * are the same objects that setupRushList places in readyList, so a tick updates what the
     * adapter shows.
     */
    private static List<HalfFareDataBean> rushList = new ArrayList<>();
    private static List<HalfFareDataBean> readyList = new ArrayList<>();
    /**
     * Sum of vertical scroll deltas since the last load; loadRushList resets it to 0.
     */
    private static long scrollOffset = 0;
    /**
     * One running timer per row of readyList, in row order. They are cancelled and the list is
     * replaced on each load, and they are cancelled again in onDestroyView.
     */
    static List<RushCountDownTimer> countDownTimers = new ArrayList<>();
    private LinearLayoutManager layoutManager;

    /**
     * Static entry point for callers without an instance: it requests a relayout of the cached
     * root and then reloads the list.
     */
    public static void refresh() {
        relayoutRoot();
        loadRushList();
    }

    private void relayoutList() {
        if (getView() != null) {
            getView().requestLayout();
        }
    }

    private static void loadRushList() {
        scrollOffset = 0;

        //清除定时任务
        if (countDownTimers.size() > 0) {
            // Cancelling before the request stops the previous rows' timers from ticking while the
            // new data loads. The list is then replaced, so setupRushList appends only the new
            // timers.
            for (RushCountDownTimer countDownTimer :
                    countDownTimers) {
                countDownTimer.cancel();
            }
            countDownTimers = new ArrayList<>();
        }

        // Each parameter value goes through ParamUtil.encode, and the whole map goes through
        // ParamUtil.buildRequest with the shared context.
        Map<String, Object> map = new HashMap<>();
        map.put("r", ParamUtil.encode("ddq/every"));
        map.put("rob", ParamUtil.encode("2"));
        map.put("type", ParamUtil.encode("1"));
        ApiClient.create("http://api.guide.example/").fetchHalfFareList(ParamUtil.buildRequest(map, context)
        )
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseHalfFare>() {
                    @Override
                    public void call(ResponseHalfFare responseHalfFare) {
                        // The refresh spinner stops only for a non-null response, and rows are
                        // replaced only when status is 0. With any other status the current rows
                        // stay, but their timers are already cancelled.
                        if (responseHalfFare != null) {
                            EveryRushFragment.swipeLayout.setRefreshing(false);
                            if (responseHalfFare.getStatus() == 0) {
                                rushList = responseHalfFare.getData();
                                setupRushList(rushList);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the spinner stops and the stack trace is printed; the list is
                        // left as it was.
                        EveryRushFragment.swipeLayout.setRefreshing(false);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 创建定时器
     */
    private static RushCountDownTimer createCountDown(final HalfFareDataBean goodsBean, final int position) {
        // countTime is in seconds, so 90 becomes a 90000 ms countdown that ticks every 10 ms.
        long mills = goodsBean.getCountTime() * 1000L;
        RushCountDownTimer timer = new RushCountDownTimer(mills, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Writes the whole seconds left back to the bean at this row, e.g. 89995 ms
                // becomes 89, then asks the adapter to redraw.
                rushList.get(position).setCountTime(millisUntilFinished / 1000);
                adapter.onCountDownTick();
            }

            @Override
            public void onFinish() {
                // On finish the row itself is redrawn before the adapter's finish hook runs.
                adapter.notifyItemChanged(position);
                adapter.onCountDownFinish();

            }
        };
        timer.start();
        return timer;
    }

    /**
     * 重新绘制根视图
     */
    public static void relayoutRoot() {
        if (rootView != null) {
            rootView.requestLayout();
        }
    }

    public static EveryRushListReadyFragment1120 newInstance(String typeString) {
        Bundle args = new Bundle();
        args.putString("typeString", typeString);
        EveryRushListReadyFragment1120 fragment = new EveryRushListReadyFragment1120();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 滚动隐藏按钮业务
     */
    private void hideFloatButton(long offset) {
        // Guarded because the layout exists only after inflateView; every scroll callback sets it
        // to GONE.
        if (floatToTopLayout != null) {
            floatToTopLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 计算倒计时并为每个商品启动定时器
     */
    private static void setupRushList(List<HalfFareDataBean> list) {
        List<HalfFareDataBean> countList = new ArrayList<>();
        for (HalfFareDataBean bean : list) {
            // Seconds until start are TimeUtils.dateToSeconds of the start time minus the server
            // time, e.g. 1000 - 880 gives 120. A start time already past gives a negative count.
            long countTime = TimeUtils.dateToSeconds(bean.getStart_time()) - bean.getServer_time();
            LogUtil.log("every_rush-test-Start_time-->" + bean.getStart_time());
            LogUtil.log("every_rush-test-countTime-->" + countTime);
            bean.setCountTime(countTime);
            countList.add(bean);
        }
        // The new list replaces readyList before the adapter gets it, so timer i and adapter row i
        // refer to the same bean.
        readyList = countList;
        adapter.setData(readyList);
        // Needs adapter to exist, since each timer calls it; initViews creates the adapter before
        // its own loadRushList call.
        for (int i = 0; i < readyList.size(); i++) {
            countDownTimers.add(createCountDown(readyList.get(i), i));
        }
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        if (isFirst) {
        }
    }

    @Override
    public void onRefresh() {
        loadRushList();
    }

    protected void onLazyVisible() {
        if (isVisibleToUser) {
            if (!isPrepared) {

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        rootView = getView();
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    protected void initViews() {
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10010, 8));
        // Built over the current readyList, which can still hold rows from an earlier instance
        // because the list is static.
        adapter = new RecHalfFareReadyListAdapter1120(getActivity(), readyList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ScrollListener());

        isPrepared = true;
        onLazyVisible();
        EveryRushFragment.swipeLayout.setDebug(true);
        // Runs last because the response path reaches setupRushList, which needs the adapter set
        // above.
        loadRushList();
    }

    @Override
    public void onInvisible() {

    }


    @Override
    public void onStop() {
        super.onStop();
        // Requests a layout of this fragment's view on stop, the same relayout the scroll listener
        // requests.
        relayoutList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Cached again here, at a point where the fragment's view has been created.
        rootView = getView();
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_every_rush_ready_goods_list, container, false);
        recyclerView = (BetterRecyclerView) contentView.findViewById(R.id.recycler_every_rush_ready);
        floatToTopLayout = (LinearLayout) contentView.findViewById(R.id.linear_float_rush_to_top);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Timers are cancelled but the list is kept; the next loadRushList cancels them again and
        // replaces it.
        for (RushCountDownTimer countDownTimer : countDownTimers) {
            countDownTimer.cancel();
        }
        ButterKnife.unbind(this);
    }

    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //顶部判定(部分布局需要重新绘制才能看到)
            relayoutList();

            // Defaults to -100 when the parent's cut-line view is absent, which falls into the
            // first branch and turns refresh off.
            int y = -100;
            View vwCutLine = EveryRushFragment.cutLineView;
            if (vwCutLine != null) {
                int[] loc = new int[2];
                vwCutLine.getLocationOnScreen(loc);
                // Screen y of the cut line converted to dp, so the thresholds below are
                // density-independent.
                y = DensityUtil.px2dip(context.getApplicationContext(), loc[1]);
            }
            int first = layoutManager.findFirstVisibleItemPosition();

            LogUtil.log("every_rush-vwCutLine-top->" + y);
            LogUtil.log("every_rush-vwCutLine-top-first->" + first);

            //临界值与显示判定
            if (y <= 200 || first != 0) {//显示，关闭刷新
                EveryRushFragment.swipeLayout.setRefreshEnabled(false);
                EveryRushFragment.swipeLayout.setRefreshing(false);
            }

            if (y >= 210 && first == 0) {//隐藏，打开刷新
                EveryRushFragment.swipeLayout.setRefreshEnabled(true);
                EveryRushFragment.swipeLayout.setRefreshing(false);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dy is positive when scrolling down, so the sum tracks distance from the top since
            // the last load.
            scrollOffset = scrollOffset + dy;
            hideFloatButton(scrollOffset);
        }
    }
}
