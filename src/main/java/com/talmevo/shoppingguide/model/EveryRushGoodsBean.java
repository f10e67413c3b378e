/*
 * Goods item of the every-rush list, extending GoodsBean with rush fields that Gson reads from the
 * server response. Gson and Java serialization both skip the transient fields, so rushRoundTag,
 * countTime and countTag start empty or zero and only hold what their setters put in.
 */
package com.talmevo.shoppingguide.model;

/**
 * 每日必抢商品
 */
public class EveryRushGoodsBean extends GoodsBean {

    /**
     * activity_type and hd_leixing start non-null, so their getters do not return null when the
     * key is absent from the JSON.
     */
    private String activity_type = "";
    private String yijuhua;
    private String hd_leixing = "";
    private String start_time;
    private String qiang_sort;
    private long server_time;

    // Filled in by the app, not by the server.
    private transient String rushRoundTag = "";
    private transient long countTime;
    private transient int countTag;

    public String getActivity_type() {
        return activity_type;
    }

    public String getYijuhua() {
        return yijuhua;
    }

    public String getHd_leixing() {
        return hd_leixing;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getQiang_sort() {
        return qiang_sort;
    }

    public long getServer_time() {
        return server_time;
    }

    public String getRushRoundTag() {
        return rushRoundTag;
    }

    public void setRushRoundTag(String rushRoundTag) {
        this.rushRoundTag = rushRoundTag;
    }

    public long getCountTime() {
        return countTime;
    }

    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }

    public int getCountTag() {
        return countTag;
    }

    public void setCountTag(int countTag) {
        this.countTag = countTag;
    }
}
