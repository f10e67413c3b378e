/*
 * Loads a URL into an ImageView with Glide, tied to the given context, and shows the placeholder
 * drawable until the image arrives.
 */
package com.talmevo.shoppingguide.util.picload;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app641196.R;

/**
 * 图片加载
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.icon_placeholder).into(imageView);
    }
}
