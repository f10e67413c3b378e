/*
 * Shows a list of goods rows plus one trailing footer row in a RecyclerView, giving each row one
 * of several status layouts chosen from its countdown time. onBindViewHolder fills the rows and
 * records each goods row holder in boundHolders; an external timer is expected to call
 * onCountDownTick to refresh the hour, minute and second digits of those holders, and
 * onCountDownFinish to rebind everything. getItemViewType must run before onBindViewHolder for a
 * position, because it sets headerCount and dataOffset, which the bind uses to map adapter
 * positions to list indices. Row clicks are forwarded to clickListener with the adapter position.
 */
package com.talmevo.shoppingguide.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.adapter.holder.EveryRushListHeaderVH;
import com.talmevo.shoppingguide.adapter.holder.FooterViewHolder;
import com.talmevo.shoppingguide.model.EveryRushGoodsBean;
import com.talmevo.shoppingguide.model.HalfFareDataBean;
import com.talmevo.shoppingguide.util.format.PriceFormatter;
import com.talmevo.shoppingguide.util.picload.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 注 释：即将开始列表适配器
 */

public class RecHalfFareReadyListAdapter1120 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the same object as activity; it is used for inflation, image loading and resource
     * colours.
     */
    private Context context;
    /**
     * The goods list is held by reference, so changes the caller makes to it appear at the next
     * bind or tick.
     */
    private List<? extends EveryRushGoodsBean> goods;
    /**
     * Every ReadyViewHolder bound so far, each added once; holders are reused across rows, so the
     * list holds about as many entries as there are visible rows plus recycled ones.
     */
    public List<ReadyViewHolder> boundHolders;
    /**
     * Both are written in getItemViewType: headerCount is always 1 and dataOffset 0, so a goods
     * row's list index equals its adapter position.
     */
    private int headerCount, dataOffset;
    private Activity activity;

    /**
     * Starts with no bound holders; countdown ticks do nothing until rows have been bound.
     */
    public RecHalfFareReadyListAdapter1120(Activity activity, List<HalfFareDataBean> goods) {
        this.activity = activity;
        this.context = activity;
        this.goods = goods;
        this.boundHolders = new ArrayList<>();
    }

    /**
     * Replaces the list and rebinds all rows; boundHolders is kept, and onCountDownTick's bounds
     * check skips holders whose stored index no longer fits the new list.
     */
    public void setData(List<HalfFareDataBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    /**
     * Writes the remaining time of every bound row from its goods' countTime (seconds).
     */
    public void onCountDownTick() {
        // A holder keeps the index of its last bind; the range check stops a stale index from
        // throwing after the list shrinks.
        for (ReadyViewHolder viewHolder : boundHolders) {
            if (viewHolder.position >= 0 && viewHolder.position < goods.size()) {
                // Negative times clamp to 0 and show 00:00:00; e.g. 3725 s gives 3725/3600 = 1
                // hour, 3725%3600/60 = 2 minutes, 3725%60 = 5 seconds, shown as 01 02 05, while
                // 360000 s shows three hour digits, 100.
                long seconds = Math.max(0, goods.get(viewHolder.position).getCountTime());
                viewHolder.hourText.setText(String.format("%02d", seconds / 3600));
                viewHolder.minuteText.setText(String.format("%02d", seconds % 3600 / 60));
                viewHolder.secondText.setText(String.format("%02d", seconds % 60));
            }
        }
    }

    /**
     * A full rebind recomputes each row's countTag, so rows whose countTime has dropped to 1 or
     * below switch to the rushing layout.
     */
    public void onCountDownFinish() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer; an empty list still yields a count of 1, the footer
        // alone.
        return goods.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Goods rows get a ReadyViewHolder because their view type is their own position, which
        // falls to the default case in onCreateViewHolder.
        if (holder instanceof ReadyViewHolder) {
            ReadyViewHolder viewHolder = (ReadyViewHolder) holder;
            // Stores the list index on the holder so onCountDownTick can find this row's goods
            // later.
            viewHolder.setPosition(position - dataOffset);
            // contains is checked so a reused holder is not listed twice and refreshed twice per
            // tick.
            if (!boundHolders.contains(holder)) {
                boundHolders.add(viewHolder);
            }

            EveryRushGoodsBean goodsBean = goods.get(position - dataOffset);

            // Blank, null and the literal string "null" all count as having no round tag and hide
            // both progress layouts.
            if (goodsBean.getRushRoundTag() != null &&
                    !goodsBean.getRushRoundTag().equals("") &&
                    !goodsBean.getRushRoundTag().equals("null")) {
                viewHolder.progressBaseLayout.setVisibility(View.VISIBLE);
                viewHolder.ovalLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.progressBaseLayout.setVisibility(View.GONE);
                viewHolder.ovalLayout.setVisibility(View.GONE);
            }

            // The tag is recomputed on every bind, overwriting any earlier value: countTime 2 or
            // more selects the not-yet-started layout, while 1, 0 or negative selects the rushing
            // layout.
            if (goodsBean.getCountTime() > 1) {
                goodsBean.setCountTag(10000003);//即将开始
            } else {
                goodsBean.setCountTag(10000002);//抢购中
            }
            // Each branch sets visibility on the same group of views, so a recycled holder keeps
            // nothing from its previous row's status.
            if (goodsBean.getCountTag() == 10000001) {//已开始
                viewHolder.progressBac3.setVisibility(View.GONE);
                viewHolder.viewRight.setVisibility(View.VISIBLE);
                viewHolder.viewMiddle.setVisibility(View.GONE);

                viewHolder.countdownLayout.setVisibility(View.GONE);
                viewHolder.rushingIcon.setVisibility(View.GONE);
                viewHolder.roundTagText.setText(goodsBean.getRushRoundTag() + " 场");
                viewHolder.roundIngText.setVisibility(View.GONE);
                viewHolder.roundBaseLayout.setVisibility(View.VISIBLE);
                viewHolder.soldVolumeLayout.setVisibility(View.VISIBLE);
                viewHolder.statusLayout.setBackgroundResource(R.drawable.shape_radius_every_started);
                viewHolder.statusText.setText("去购买");
                viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_big_title));
                viewHolder.statusIngImage.setVisibility(View.GONE);

            } else if (goodsBean.getCountTag() == 10000002) {//抢购中
                viewHolder.progressBac3.setVisibility(View.VISIBLE);
                viewHolder.viewRight.setVisibility(View.GONE);
                viewHolder.viewMiddle.setVisibility(View.GONE);

                viewHolder.rushingIcon.setVisibility(View.VISIBLE);
                viewHolder.roundIngText.setVisibility(View.VISIBLE);
                viewHolder.countdownLayout.setVisibility(View.GONE);
                viewHolder.roundBaseLayout.setVisibility(View.VISIBLE);
                viewHolder.soldVolumeLayout.setVisibility(View.VISIBLE);
                viewHolder.roundTagText.setText(goodsBean.getRushRoundTag());
                viewHolder.statusLayout.setBackgroundResource(R.drawable.shape_radius_every_ing);
                viewHolder.statusText.setText("现在抢");
                viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_white));
                viewHolder.statusIngImage.setVisibility(View.VISIBLE);

            } else if (goodsBean.getCountTag() == 10000003) {//即将开始
                viewHolder.progressBac3.setVisibility(View.GONE);
                viewHolder.viewRight.setVisibility(View.GONE);
                viewHolder.viewMiddle.setVisibility(View.VISIBLE);

                viewHolder.roundTagText.setText(goodsBean.getRushRoundTag());
                viewHolder.rushingIcon.setVisibility(View.GONE);
                viewHolder.roundIngText.setVisibility(View.GONE);
                viewHolder.soldVolumeLayout.setVisibility(View.GONE);
                viewHolder.countdownLayout.setVisibility(View.VISIBLE);
                viewHolder.countRemindText.setText("距开始还有");
                viewHolder.statusLayout.setBackgroundResource(R.drawable.shape_radius_every_not_start);
                viewHolder.statusText.setText("即将开始");
                viewHolder.roundBaseLayout.setVisibility(View.VISIBLE);
                viewHolder.roundTagText.setText(goodsBean.getRushRoundTag());
                viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_rush_hour_price));
                viewHolder.statusIngImage.setVisibility(View.GONE);

            }

            // Activity_type picks the first badge: "3" and "2" load different drawables, and any
            // other value hides it.
            ImageLoader.load(context, goodsBean.getPic_url(), viewHolder.goodsPicImage);
            if (goodsBean.getActivity_type().equals("3")) {
                viewHolder.goodsTag1Image.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.icon_ju).into(viewHolder.goodsTag1Image);
            } else if (goodsBean.getActivity_type().equals("2")) {
                viewHolder.goodsTag1Image.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.icon_qiang).into(viewHolder.goodsTag1Image);
            } else {
                viewHolder.goodsTag1Image.setVisibility(View.GONE);
            }

            viewHolder.goodsNameText.setText(goodsBean.getName());
            // goodsTag2 is shown only when yijuhua is not blank and Hd_leixing is "1", "2" or "3",
            // each with its own icon; otherwise it is hidden.
            if (goodsBean.getYijuhua() != null && !goodsBean.getYijuhua().equals("") && !goodsBean.getYijuhua().equals("null")) {
                if (goodsBean.getHd_leixing().equals("1")) {
                    viewHolder.goodsTag2Layout.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.icon_every_item_time).into(viewHolder.goodsTag2Image);
                    viewHolder.goodsTag2Text.setText(goodsBean.getYijuhua());
                } else if (goodsBean.getHd_leixing().equals("2")) {
                    viewHolder.goodsTag2Layout.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.icon_every_item_cart).into(viewHolder.goodsTag2Image);
                    viewHolder.goodsTag2Text.setText(goodsBean.getYijuhua());
                } else if (goodsBean.getHd_leixing().equals("3")) {
                    viewHolder.goodsTag2Layout.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.icon_every_item_gift).into(viewHolder.goodsTag2Image);
                    viewHolder.goodsTag2Text.setText(goodsBean.getYijuhua());
                } else {
                    viewHolder.goodsTag2Layout.setVisibility(View.GONE);
                }
            } else {
                viewHolder.goodsTag2Layout.setVisibility(View.GONE);
            }

            // The same blank, null and "null" test as the round tag decides whether the substract
            // text is shown.
            if (goodsBean.getSubstract() != null && !goodsBean.getSubstract().equals("") && !goodsBean.getSubstract().equals("null")) {
                viewHolder.goodsTag3Layout.setVisibility(View.VISIBLE);
                viewHolder.goodsTag3Text.setText(goodsBean.getSubstract());
            } else {
                viewHolder.goodsTag3Layout.setVisibility(View.GONE);
            }
            // Both the sale price and the sold count pass through PriceFormatter before display.
            viewHolder.goodsPriceText.setText(PriceFormatter.format(goodsBean.getSale_price()));
            viewHolder.soldVolumeText.setText(PriceFormatter.format(goodsBean.getItem_sold_num()));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not at bind time, so later
                    // moves are reflected; RecyclerView returns NO_POSITION (-1) while the row is
                    // being removed.
                    int position = holder.getAdapterPosition();
                    if (clickListener != null) {
                        clickListener.onItemClick(view, position);
                    }
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).setStatus(10, "");
            // The footer's listener reads its position and discards it, so a footer click has no
            // visible effect.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.getAdapterPosition();
                }
            });
        }
    }


    /**
     * The body is empty and does not call the superclass method, so nothing runs when the adapter
     * is attached.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position gets the footer type, -2: with headerCount 1 the test holds when
        // position equals goods.size(), e.g. position 5 in a list of 5 goods.
        headerCount = 1;
        // 最后一项为底部加载视图
        if (headerCount + position == goods.size() + 1) {
            return -2;
        } else {
            dataOffset = 0;
        }
        // Each goods row's view type is its own position, so RecyclerView keeps a separate
        // recycled pool for every position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View types -1 and -2 inflate their own layouts; every other value, meaning every goods
        // position, inflates the goods row.
        switch (viewType) {
            case -1:
                View headerView = View.inflate(parent.getContext(), R.layout.item_head_every_list, null);
                holder = new EveryRushListHeaderVH(headerView, activity);
                break;
            case -2:
                View footerView = View.inflate(parent.getContext(), R.layout.layout_refresh_load_footer, null);
                holder = new FooterViewHolder(footerView, activity);
                break;
            default:
                // The parent is passed with attachToRoot false so the row's layout params come
                // from the RecyclerView without adding the view twice.
                View v = LayoutInflater.from(context).inflate(R.layout.item_recycler_half_fare, parent, false);
                holder = new ReadyViewHolder(v);
                break;
        }
        return holder;
    }

    /**
     * All child views are looked up once in field initializers, which Java runs right after
     * super(itemView) has set itemView, so binds and ticks reuse them without more lookups.
     */
    class ReadyViewHolder extends RecyclerView.ViewHolder {
        /**
         * List index from the last bind, read by onCountDownTick; a freshly built holder holds 0
         * until it is bound.
         */
        private int position;
        RelativeLayout progressBaseLayout = (RelativeLayout) itemView.findViewById(R.id.item_relative_every_rush_progress_base);
        RelativeLayout ovalLayout = (RelativeLayout) itemView.findViewById(R.id.item_relative_every_rush_oval);
        View progressBac1 = itemView.findViewById(R.id.item_every_rush_progress_bac1);
        View progressBac2 = itemView.findViewById(R.id.item_every_rush_progress_bac2);
        View progressBac3 = itemView.findViewById(R.id.item_every_rush_progress_bac3);
        View viewLeft = itemView.findViewById(R.id.item_view_left);
        View viewMiddle = itemView.findViewById(R.id.item_view_middle);
        View viewRight = itemView.findViewById(R.id.item_view_right);

        LinearLayout roundBaseLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_round_base);
        ImageView rushingIcon = (ImageView) itemView.findViewById(R.id.item_iv_rushing_icon);
        TextView roundTagText = (TextView) itemView.findViewById(R.id.item_tv_round_tag);
        TextView roundIngText = (TextView) itemView.findViewById(R.id.item_tv_round_ing);

        LinearLayout countdownLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_base);
        TextView countRemindText = (TextView) itemView.findViewById(R.id.item_tv_count_remind);
        LinearLayout hourLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_hour);
        TextView hourText = (TextView) itemView.findViewById(R.id.item_countdown_view_tv_hour);
        LinearLayout minuteLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_minute);
        TextView minuteText = (TextView) itemView.findViewById(R.id.item_countdown_view_tv_minute);
        LinearLayout secondLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_second);
        TextView secondText = (TextView) itemView.findViewById(R.id.item_countdown_view_tv_second);

        ImageView goodsPicImage = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_pic);
        ImageView goodsTag1Image = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_tag1);
        TextView goodsNameText = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_name);
        LinearLayout goodsTag2Layout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_tag2);
        ImageView goodsTag2Image = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_tag2);
        TextView goodsTag2Text = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_tag2);
        LinearLayout goodsTag3Layout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_tag3);
        TextView goodsTag3Text = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_tag3);

        TextView goodsPriceText = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_price);
        LinearLayout soldVolumeLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_sold_volume);
        TextView soldVolumeText = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_sold_volume);

        LinearLayout statusLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_status);
        TextView statusText = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_status);
        ImageView statusIngImage = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_status_ing);

        public ReadyViewHolder(View itemView) {
            super(itemView);
        }

        private void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * The callback receives the clicked view and its adapter position, which equals the goods
     * index because dataOffset is 0.
     */
    public interface ReadyItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Checked for null on every click, so rows are clickable with no effect while it is unset.
     */
    private ReadyItemClickListener clickListener;

}
