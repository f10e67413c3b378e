/*
 * Binds rush goods rows for a RecyclerView, with one load footer in the slot after the last goods.
 * getItemViewType runs before each bind: it flags the footer slot and sets dataOffset, which
 * onBindViewHolder and getItem then use to turn a position into a goods index. Each bind fills a
 * row from its EveryRushGoodsBean and records the holder and its index in boundHolders.
 * onCountDownTick rewrites the clock text of those holders from each bean's countTime without
 * rebinding, and onCountDownFinish rebinds every row.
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
import com.talmevo.shoppingguide.ui.fragment.every.EveryRushListIngFragment1120;
import com.talmevo.shoppingguide.util.display.DensityUtil;
import com.talmevo.shoppingguide.util.format.PriceFormatter;
import com.talmevo.shoppingguide.util.picload.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * This adapter shows every goods row in the rushing state, whatever its countTime is. The rows are
 * followed by one load footer.
 */
public class RecHalfFareIngListAdapter1120 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The list is held by reference, not copied. It must not be null, because getItemCount calls
     * size on it.
     */
    private List<EveryRushGoodsBean> goods;
    /**
     * Holds every holder bound at least once, including ones scrolled off screen, since this class
     * only ever adds to it; onCountDownTick visits all of them.
     */
    public List<RushingViewHolder> boundHolders;
    /**
     * headerCount is set to 1 and read only inside getItemViewType; dataOffset is only ever 0, the
     * int default.
     */
    private int headerCount, dataOffset;
    /**
     * Passed to the header and footer holders; context holds the same object.
     */
    private Activity activity;

    /**
     * The goods list becomes the adapter's own data, so changes made to it show after a notify.
     */
    public RecHalfFareIngListAdapter1120(EveryRushListIngFragment1120 fragment, Activity activity, List<EveryRushGoodsBean> goods) {
        this.activity = activity;
        this.context = activity;
        this.goods = goods;
        this.boundHolders = new ArrayList<>();
    }

    /**
     * Rebinding after the swap refreshes each holder's stored index, so onCountDownTick reads from
     * the new list. Until then, its bounds check skips indexes past the new size.
     */
    public void setData(List<EveryRushGoodsBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    /**
     * Takes an adapter position. The footer position, equal to goods.size(), would be out of range
     * here.
     */
    public EveryRushGoodsBean getItem(int position) {
        return goods.get(position - dataOffset);
    }

    public void setOnItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Writes the remaining time of every bound row from its goods' countTime (seconds).
     */
    public void onCountDownTick() {
        // Example: a countTime of 3725 gives an hour of 3725 / 3600 = 1 shown as "01", a minute of
        // (3725 % 3600) / 60 = 125 / 60 = 2 shown as "02", and a second of 3725 % 60 = 5 shown as
        // "05". A negative countTime shows 00:00:00.
        for (RushingViewHolder viewHolder : boundHolders) {
            // Indexes are checked against the current list, because a holder may keep an index
            // from an older, longer list.
            if (viewHolder.position >= 0 && viewHolder.position < goods.size()) {
                // countTime is only read here, never changed, so the shown time moves only as the
                // bean's value does.
                long seconds = Math.max(0, goods.get(viewHolder.position).getCountTime());
                // %02d pads to two digits but does not cut, so 100 hours or more shows three
                // digits.
                viewHolder.hourText.setText(String.format("%02d", seconds / 3600));
                viewHolder.minuteText.setText(String.format("%02d", seconds % 3600 / 60));
                viewHolder.secondText.setText(String.format("%02d", seconds % 60));
            }
        }
    }

    /**
     * Rebinds every row and the footer, which also refreshes each holder's stored index.
     */
    public void onCountDownFinish() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty goods list still shows the footer alone.
        return goods.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer slot gets a FooterViewHolder, so only goods positions reach this branch and
        // the list lookup below stays in range.
        if (holder instanceof RushingViewHolder) {
            RushingViewHolder viewHolder = (RushingViewHolder) holder;
            // The holder stores the goods index; dataOffset stays 0, so this equals the adapter
            // position.
            viewHolder.setPosition(position - dataOffset);
            // A recycled holder is added to boundHolders at most once, however often it is
            // rebound.
            if (!boundHolders.contains(holder)) {
                boundHolders.add(viewHolder);
            }
            EveryRushGoodsBean goodsBean = goods.get(position - dataOffset);

            // The round tag counts as absent when it is null, empty or the literal text "null".
            if (goodsBean.getRushRoundTag() != null &&
                    !goodsBean.getRushRoundTag().equals("") &&
                    !goodsBean.getRushRoundTag().equals("null")) {
                // Both branches set both views, so a recycled holder never keeps the previous
                // row's areas.
                viewHolder.progressBaseLayout.setVisibility(View.VISIBLE);
                viewHolder.ovalLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.progressBaseLayout.setVisibility(View.GONE);
                viewHolder.ovalLayout.setVisibility(View.GONE);
            }

            // These views are set on every bind, even though the values never change. A recycled
            // holder then always shows the rushing layout.
            viewHolder.viewRight.setVisibility(View.VISIBLE);
            viewHolder.viewMiddle.setVisibility(View.GONE);

            viewHolder.rushingIcon.setVisibility(View.VISIBLE);
            viewHolder.roundIngText.setVisibility(View.VISIBLE);
            viewHolder.progressBac1.setVisibility(View.VISIBLE);
            viewHolder.progressBac2.setVisibility(View.GONE);
            viewHolder.progressBac3.setVisibility(View.VISIBLE);
            viewHolder.countdownLayout.setVisibility(View.VISIBLE);
            viewHolder.roundBaseLayout.setVisibility(View.GONE);
            // 进度条高 30dp，宽为屏幕宽度减去 20dp
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.progressBac3.getLayoutParams();
            // Both the height and the width are reset on each bind, each converted from dp through
            // DensityUtil.
            lp.height = DensityUtil.dip2px(context, 30.0);
            // Example: on a 1080 px wide screen at density 3, the width is 1080 - 60 = 1020 px.
            lp.width = PriceFormatter.toInt(DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 20.0));
            viewHolder.progressBac3.setLayoutParams(lp);

            viewHolder.countRemindText.setText("距福利结束还剩");
            // The tag text is set even when the checks above hid its area.
            viewHolder.roundTagText.setText(goodsBean.getRushRoundTag());
            viewHolder.statusLayout.setBackgroundResource(R.drawable.shape_radius_every_ing);
            viewHolder.statusText.setText("现在抢");
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_white));
            viewHolder.statusIngImage.setVisibility(View.VISIBLE);

            // The picture is loaded through ImageLoader, while the badges below load local
            // drawables with Glide.
            ImageLoader.load(context, goodsBean.getPic_url(), viewHolder.goodsPicImage);
            // getActivity_type() must be non-null. "3" and "2" pick a badge, and any other value
            // hides it.
            if (goodsBean.getActivity_type().equals("3")) {
                // Each badge branch shows the view and loads into it, and the last branch hides
                // it, so no recycled holder keeps an old badge.
                viewHolder.goodsTag1Image.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.icon_ju).into(viewHolder.goodsTag1Image);
            } else if (goodsBean.getActivity_type().equals("2")) {
                viewHolder.goodsTag1Image.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.icon_qiang).into(viewHolder.goodsTag1Image);
            } else {
                viewHolder.goodsTag1Image.setVisibility(View.GONE);
            }
            viewHolder.goodsNameText.setText(goodsBean.getName());
            // getHd_leixing() is only read when the one-line text is present. A type outside "1"
            // to "3" hides the tag.
            if (goodsBean.getYijuhua() != null && !goodsBean.getYijuhua().equals("") && !goodsBean.getYijuhua().equals("null")) {
                // Once the one-line text passes the checks, getHd_leixing() must be non-null,
                // because equals is called on it.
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

            // The discount tag uses the same absent rule as the round tag: null, empty or "null"
            // hides it.
            if (goodsBean.getSubstract() != null && !goodsBean.getSubstract().equals("") && !goodsBean.getSubstract().equals("null")) {
                viewHolder.goodsTag3Layout.setVisibility(View.VISIBLE);
                viewHolder.goodsTag3Text.setText(goodsBean.getSubstract());
            } else {
                viewHolder.goodsTag3Layout.setVisibility(View.GONE);
            }

            // The price and the sold volume both go through PriceFormatter.format.
            viewHolder.goodsPriceText.setText(PriceFormatter.format(goodsBean.getSale_price()));

            viewHolder.soldVolumeText.setText(PriceFormatter.format(goodsBean.getItem_sold_num()));


            // Each bind replaces the listener left from the holder's previous row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at tap time, not bind time, so inserts above the row are counted. While
                    // the row is being removed, this can be RecyclerView.NO_POSITION (-1), which
                    // is passed on as is.
                    int position = holder.getAdapterPosition();
                    if (clickListener != null) {
                        clickListener.onItemClick(view, position);
                    }
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).setStatus(10, "");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.getAdapterPosition();
                }
            });
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    /**
     * Example: with 3 goods, position 3 is the footer (-2). Positions 0 to 2 return themselves as
     * their view type.
     */
    @Override
    public int getItemViewType(int position) {
        // 1 + position equals goods.size() + 1 exactly when position equals goods.size(), so the
        // last slot counted by getItemCount is the footer.
        headerCount = 1;
        // 最后一项为底部加载视图
        if (headerCount + position == goods.size() + 1) {
            return -2;
        } else {
            // Setting dataOffset here, before the bind that reads it, keeps the index mapping at
            // zero.
            dataOffset = 0;
        }
        // Each goods position is its own view type, so RecyclerView reuses a holder only for that
        // same position and inflates a new holder for a position with none pooled.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Every non-negative type falls to the default case and becomes a rushing row.
        switch (viewType) {
            case -1:
                View headerView = View.inflate(parent.getContext(), R.layout.item_head_every_list, null);
                holder = new EveryRushListHeaderVH(headerView, activity);
                break;
            // The footer layout is inflated with no parent, unlike the goods rows.
            case -2:
                View footerView = View.inflate(parent.getContext(), R.layout.layout_refresh_load_footer, null);
                holder = new FooterViewHolder(footerView, activity);
                break;
            default:
                // The parent is passed with attachToRoot false, so the root keeps its layout
                // attributes and RecyclerView does the attaching.
                View v = LayoutInflater.from(context).inflate(R.layout.item_recycler_half_fare_ing, parent, false);
                holder = new RushingViewHolder(v);
                break;
        }
        return holder;
    }

    /**
     * The holder for one rushing goods row. Field initializers run after super(itemView), so each
     * view is looked up once when the holder is created.
     */
    class RushingViewHolder extends RecyclerView.ViewHolder {
        /**
         * The goods index from the last bind, read by onCountDownTick; it is 0 before any bind.
         */
        private int position;
        RelativeLayout baseLayout = (RelativeLayout) itemView.findViewById(R.id.item_relative_every_rush_base);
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

        public RushingViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Private, yet the outer adapter can call it, because Java lets an enclosing class use the
         * private members of its nested classes.
         */
        private void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Receives the tapped row view and its adapter position, which equals the goods index because
     * dataOffset is 0.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Set through setOnItemClickListener. While it is null, taps on rows do nothing.
     */
    private ItemClickListener clickListener;

}
