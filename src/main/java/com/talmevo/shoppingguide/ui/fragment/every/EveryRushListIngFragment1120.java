/*
 * Shows the list of goods selling now, each with its own live countdown. loadRushList cancels
 * running timers and requests the list off the main thread. On the main thread, showGoods works
 * out each item's remaining seconds, gives the list to the adapter and starts one timer per item.
 * Each timer writes its remaining seconds back into goodsList and notifies the adapter. A tap on
 * an item asks the server for that item's link and opens it. The parent's static swipe layout and
 * cut line are shared: every load stops the refresh spinner, and the scroll listener enables pull
 * to refresh only when the list is at the top.
 */
package com.talmevo.shoppingguide.ui.fragment.every;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.adapter.RecHalfFareIngListAdapter1120;
import com.talmevo.shoppingguide.model.EveryRushGoodsBean;
import com.talmevo.shoppingguide.model.response.ResponseEveryRush;
import com.talmevo.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.talmevo.shoppingguide.net.ApiClient;
import com.talmevo.shoppingguide.net.ParamUtil;
import com.talmevo.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.talmevo.shoppingguide.util.RushCountDownTimer;
import com.talmevo.shoppingguide.util.SpaceItemDecoration;
import com.talmevo.shoppingguide.util.display.DensityUtil;
import com.talmevo.shoppingguide.util.log.LogUtil;
import com.talmevo.shoppingguide.util.time.TimeUtils;
import com.talmevo.shoppingguide.util.web.WebPageOpener;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 抢购列表1120版(正在抢购)
 */
public class EveryRushListIngFragment1120 extends BaseChildFragment {
    /**
     * The swipe_target id makes this RecyclerView the content of the parent's SwipeToLoadLayout.
     */
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    /**
     * Replaced in inflateView by the "typeString" argument when that argument is non-empty.
     */
    private String typeString = "";

    /**
     * Holds the raw data list from the last response with status 0.
     */
    private List<EveryRushGoodsBean> fetchedGoods = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private RecHalfFareIngListAdapter1120 adapter;
    /**
     * Both the adapter and the timers use this list, and each timer writes into it by index.
     * showGoods and initData replace it.
     */
    private List<EveryRushGoodsBean> goodsList = new ArrayList<>();

    /**
     * Holds one timer per displayed item. The timers are cancelled before each reload and in
     * onDestroyView.
     */
    List<RushCountDownTimer> countDownTimers = new ArrayList<>();
    /**
     * Static, so other classes can reach it. It is refreshed in onActivityCreated, when getView
     * returns the created view.
     */
    public static View rootView;

    /**
     * Old timers must stop before the list is replaced. They write into goodsList by index, and a
     * new, shorter list would leave them pointing past its end.
     */
    private void loadRushList() {
        if (countDownTimers.size() > 0) {
            for (RushCountDownTimer rushCountDownTimer : countDownTimers) {
                rushCountDownTimer.cancel();
            }
            countDownTimers = new ArrayList<>();
        }
        Map<String, Object> form = new HashMap<>();
        // Each form value is encoded by ParamUtil.encode, and buildRequest turns the form into a
        // single request string.
        form.put("r", ParamUtil.encode("ddq/every"));
        form.put("rob", ParamUtil.encode("1"));
        form.put("type", ParamUtil.encode("1"));

        // The request runs on an io thread, and results come back on the main thread because the
        // callbacks touch views.
        ApiClient.create("http://api.guide.example/").getEveryRushList(ParamUtil.buildRequest(form, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseEveryRush>() {
                    @Override
                    public void call(ResponseEveryRush responseEveryRush) {
                        // The spinner is stopped on success and on failure alike. Only a non-null
                        // response with status 0 replaces the list.
                        EveryRushFragment.swipeLayout.setRefreshing(false);
                        if (null != responseEveryRush && 0 == responseEveryRush.getStatus()) {
                            fetchedGoods = responseEveryRush.getData();
                            showGoods(fetchedGoods);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        EveryRushFragment.swipeLayout.setRefreshing(false);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * The timer length is the item's remaining seconds times 1000, so 90 s gives 90000 ms, and it
     * ticks every 10 ms. On a tick at 89990 ms remaining, 89990 / 1000 = 89 s is written into the
     * item at index.
     */
    private RushCountDownTimer createCountDown(EveryRushGoodsBean goodsBean, final int index) {
        long spanTime = 10L;
        long millis = 1000 * goodsBean.getCountTime();
        RushCountDownTimer timer = new RushCountDownTimer(millis, spanTime) {
            @Override
            public void onTick(long remainSpan) {
                //将时间加入列表
                goodsList.get(index).setCountTime(remainSpan / 1000);
                // Requests a relayout of the fragment view on every tick, then lets the adapter
                // redraw the countdown.
                requestListLayout(true);
                adapter.onCountDownTick();
            }

            @Override
            public void onFinish() {
                adapter.onCountDownFinish();
            }
        };
        // Started at once, so the countdown runs from the moment the list is shown.
        timer.start();
        return timer;

    }

    private void onLastVisibleItem(int lastVisibleItemPosition) {


    }

    /**
     * Sets each item's round tag to the five characters that end three before the end of
     * start_time, so a value ending in "10:00:00" gives "10:00". This needs start_time to be at
     * least 8 characters long.
     */
    private void showGoods(List<EveryRushGoodsBean> allGoods) {
        List<EveryRushGoodsBean> countList = new ArrayList<>();

        for (EveryRushGoodsBean bean : allGoods) {
            bean.setRushRoundTag(bean.getStart_time().substring(bean.getStart_time().length() - 8, bean.getStart_time().length() - 3));
            //开始时间s=start_time
            long startTime = TimeUtils.dateToSeconds(bean.getStart_time());
            LogUtil.log("every_rushing-1120-Start_time-->" + bean.getStart_time());
            LogUtil.log("every_rushing-1120-qiang_sort-->" + bean.getQiang_sort());
            //时间差：秒数qiang_sort
            long differTime = TimeUtils.parseSeconds(bean.getQiang_sort());
            bean.setCountTag(10000002);
            //开抢倒计时时间：开始时间+时间差-服务器时间
            long countTime = startTime + differTime - bean.getServer_time();
            LogUtil.log("every_rushing-test-countTime-->" + countTime);
            bean.setCountTime(countTime);
            countList.add(bean);
        }
        // The timers created below index into this new list, so position i in the list and timer i
        // refer to the same item.
        goodsList = countList;
        // An empty result does not update the adapter, which keeps its current data. The parent
        // pager moves to the upcoming page instead.
        if (goodsList.size() > 0) {
            adapter.setData(goodsList);
        } else {
            EveryRushFragment.selectPage(1);
        }
        for (int i = 0; i < goodsList.size(); i++) {
            countDownTimers.add(createCountDown(goodsList.get(i), i));
        }
        // The listener is set again on every load. It looks the item up through adapter.getItem,
        // so the click uses the adapter's current data.
        adapter.setOnItemClickListener(new RecHalfFareIngListAdapter1120.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openGoodsUrl(adapter.getItem(position).getId());
            }
        });
    }

    /**
     * With true, it requests a layout of the root view and skips this when there is no view yet.
     * With false, it invalidates the view and does no null check.
     */
    private void requestListLayout(boolean relayout) {
        if (relayout) {
            if (getView() != null) {
                LogUtil.log("every_rushing-EveryRushListIngFragment1120-isLayoutRequested-->" + getView().isLayoutRequested());
                getView().requestLayout();
            }

        } else {
            getView().invalidate();
        }
    }

    /**
     * Stores typeString in the arguments, where inflateView reads it back.
     */
    public static EveryRushListIngFragment1120 newInstance(String typeString) {
        Bundle arg = new Bundle();
        arg.putString("typeString", typeString);
        EveryRushListIngFragment1120 everyRushListFragment = new EveryRushListIngFragment1120();
        everyRushListFragment.setArguments(arg);
        return everyRushListFragment;
    }

    @Override
    protected void onFirstShow() {
        super.onFirstShow();
        if (isFirst) {
        }
    }

    /**
     * The parent calls this from onRefresh on page 0. It gives the RecyclerView a fresh adapter
     * over an empty list, then reloads, and the reload cancels the old timers.
     */
    @Override
    public void initData() {
        requestListLayout(true);
        goodsList = new ArrayList<>();
        adapter = new RecHalfFareIngListAdapter1120(EveryRushListIngFragment1120.this,getActivity(),goodsList);
        recyclerGoodsList.setAdapter(adapter);
        loadRushList();

    }

    /**
     * Sends "ddq/miu" with the goods id. When the response has status 0, the returned URL is
     * opened through WebPageOpener. Errors are only printed.
     */
    private void openGoodsUrl(String goodsId) {
        Map<String, Object> form = new HashMap<>();
        form.put("r", ParamUtil.encode("ddq/miu"));
        form.put("id", ParamUtil.encode(goodsId+""));
        String tokenString = ParamUtil.buildRequest(form, getActivity());

        ApiClient.create("http://api.guide.example/").getEveryRushIntent(tokenString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseEveryRushIntentData>() {
                    @Override
                    public void call(ResponseEveryRushIntentData responseEveryRush) {
                        if (null != responseEveryRush && 0 == responseEveryRush.getStatus()) {
                            String url = responseEveryRush.getData().getUrl();
                            WebPageOpener.open(getActivity(), url, 30000);

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    protected void onLazyLoad() {
        if (isVisibleToUser && !isPrepared) {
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
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Sets up the vertical layout manager, the spacing decoration, an adapter over the current
     * goodsList and the scroll listener. It then marks the fragment prepared and starts the first
     * load.
     */
    @Override
    protected void initViews() {
        recyclerGoodsList.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10010, 8));
        adapter = new RecHalfFareIngListAdapter1120(EveryRushListIngFragment1120.this, getActivity(), goodsList);
        recyclerGoodsList.setAdapter(adapter);
        recyclerGoodsList.addOnScrollListener(new ScrollListener());

        isPrepared = true;
        onLazyLoad();
        // Loads directly, without waiting for the fragment to be shown.
        loadRushList();
    }

    public void onViewReady() {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rootView = getView();
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_every_rushing_goods_list, container, false);
        String string = getArguments().getString("typeString");
        if (!TextUtils.isEmpty(string)) {
            typeString = string;
        }
    }

    /**
     * Cancels every timer, so no tick writes into the list or adapter after the view has gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (RushCountDownTimer rushCountDownTimer : countDownTimers) {
            rushCountDownTimer.cancel();
        }
        ButterKnife.unbind(this);
    }


    /**
     * At each change of scroll state, the cut line's screen Y is converted to dp; it stays at -100
     * when the cut line is missing. With the first item visible: 150 dp disables refresh, 205 dp
     * leaves it unchanged, and 215 dp enables it. Any other first item disables it.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            requestListLayout(true);
            int topLocation = -100;
            if (null != EveryRushFragment.cutLineView) {
                int[] location = new int[2];
                EveryRushFragment.cutLineView.getLocationOnScreen(location);
                topLocation = DensityUtil.px2dip(context.getApplicationContext(), location[1]);
            }

            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            LogUtil.log("vwCutLine-top->" + topLocation);
            LogUtil.log("vwCutLine-top-first->" + firstVisibleItemPosition);
            if (topLocation > 200 && firstVisibleItemPosition == 0) {
            } else {
                EveryRushFragment.swipeLayout.setRefreshEnabled(false);
                EveryRushFragment.swipeLayout.setRefreshing(false);
            }
            if (topLocation >= 210 && firstVisibleItemPosition == 0) {
                EveryRushFragment.swipeLayout.setRefreshEnabled(true);
                EveryRushFragment.swipeLayout.setRefreshing(false);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            onLastVisibleItem(layoutManager.findLastVisibleItemPosition());
            requestListLayout(true);
        }
    }

}
