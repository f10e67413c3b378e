package com.talmevo.shoppingguide.model;

/**
 * 首页设置: title logo, hot-search text, float ad image and effects page (each may be absent)
 */
public class IndexSettingsBean {

    private String logo;
    private String hot_search;
    private String float_ad;
    private String effects;

    public String getLogo() {
        return logo;
    }

    public String getHot_search() {
        return hot_search;
    }

    public String getFloat_ad() {
        return float_ad;
    }

    public String getEffects() {
        return effects;
    }
}
