/*
 * Shows goods cards in a RecyclerView grid, with an optional header view in slot 0 spanning the
 * full row. Positions count the header first, so getItem subtracts getHeaderCount before indexing
 * goods, and the span lookup installed on attach widens only that slot. Binding fills a card from
 * its GoodsBean and sets a click listener. The listener calls openGoods, which asks the server for
 * the goods page and opens the returned URL on the main thread.
 */
package com.talmevo.shoppingguide.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.model.GoodsBean;
import com.talmevo.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.talmevo.shoppingguide.net.ApiClient;
import com.talmevo.shoppingguide.net.ParamUtil;
import com.talmevo.shoppingguide.util.format.PriceFormatter;
import com.talmevo.shoppingguide.util.picload.ImageLoader;
import com.talmevo.shoppingguide.util.web.WebPageOpener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 商品网格: an optional full-width header row, then one card per goods; a tap opens the goods page.
 */
public class GoodsGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The adapter owns this list: setData copies the caller's list and addData appends to that
     * copy.
     */
    private List<GoodsBean> goods = new ArrayList<>();
    private View header;

    public GoodsGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Passing null removes the header. The full refresh is needed because every goods position
     * shifts by one.
     */
    public void setHeaderView(View header) {
        this.header = header;
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return header == null ? 0 : 1;
    }

    public int getGoodsCount() {
        return goods.size();
    }

    public void setData(List<GoodsBean> list) {
        goods = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void addData(List<GoodsBean> list) {
        // This is read before the append and includes the header. With a header and 4 goods, the
        // new items are announced from position 5.
        int start = getItemCount();
        goods.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public GoodsBean getItem(int position) {
        return goods.get(position - getHeaderCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + goods.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the header and 0 is a goods card; onCreateViewHolder switches on the same
        // values.
        return position < getHeaderCount() ? 1 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only a GridLayoutManager gets the lookup; other managers are left unchanged.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // getHeaderCount is read on each call, so adding or removing the header later
                    // still gives the right spans. With 2 spans and a header, position 0 takes 2
                    // and every other position takes 1.
                    return position < getHeaderCount() ? manager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // The header view is used as is, wrapped in an anonymous holder that has no fields.
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recycler_goods_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The header holder has nothing to bind.
        if (!(holder instanceof GoodsViewHolder)) {
            return;
        }
        GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
        GoodsBean bean = getItem(position);
        ImageLoader.load(context, bean.getPic_url(), viewHolder.picImage);
        viewHolder.nameText.setText(bean.getName());
        viewHolder.priceText.setText("¥" + PriceFormatter.format(bean.getSale_price()));
        viewHolder.couponText.setText("Coupon ¥" + bean.getSubstract());
        viewHolder.soldText.setText("Sold " + bean.getItem_sold_num());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the card is tapped, not when it is bound, so rows
                // shifted by later inserts still open the goods now shown.
                openGoods(getItem(holder.getAdapterPosition()).getId());
            }
        });
    }

    /** Asks the server for the goods page (ddq/miu) and opens it. */
    private void openGoods(String goodsId) {
        Map<String, Object> form = new HashMap<>();
        // Both form values go through ParamUtil.encode before ParamUtil.buildRequest turns the map
        // into the argument of getEveryRushIntent.
        form.put("r", ParamUtil.encode("ddq/miu"));
        form.put("id", ParamUtil.encode(goodsId));
        // The request runs on the io scheduler, and both callbacks run on the main thread.
        ApiClient.create("http://api.guide.example/").getEveryRushIntent(ParamUtil.buildRequest(form, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseEveryRushIntentData>() {
                    @Override
                    public void call(ResponseEveryRushIntentData response) {
                        // Only status 0 opens the page. Any other status, or a null response, is
                        // dropped without notice.
                        if (response != null && response.getStatus() == 0) {
                            WebPageOpener.open(context, response.getData().getUrl(), 30000);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request is only printed, and the user sees nothing.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Each view is looked up once, when the holder is created.
     */
    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView picImage;
        TextView nameText;
        TextView priceText;
        TextView couponText;
        TextView soldText;

        GoodsViewHolder(View itemView) {
            super(itemView);
            picImage = (ImageView) itemView.findViewById(R.id.item_goods_grid_pic);
            nameText = (TextView) itemView.findViewById(R.id.item_goods_grid_name);
            priceText = (TextView) itemView.findViewById(R.id.item_goods_grid_price);
            couponText = (TextView) itemView.findViewById(R.id.item_goods_grid_coupon);
            soldText = (TextView) itemView.findViewById(R.id.item_goods_grid_sold);
        }
    }
}
