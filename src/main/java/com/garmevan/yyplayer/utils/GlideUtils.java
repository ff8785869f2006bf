/*
 * Loads images into ImageViews through Glide as bitmaps, with a shared vertical placeholder
 * drawable, optional rounded corners, or a circular crop with a separate placeholder for user
 * images. It also cancels a view's load and clears Glide's memory or disk cache.
 */
package com.garmevan.yyplayer.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garmevan.yyplayer.R;

public class GlideUtils {
    public static int sPlaceholderDrawable = 0;
    public static int sErrorDrawable = 0;

    public static void setPlaceholder() {
        try {
            // Fills only fields still at 0, so a value set earlier by a caller is kept.
            if (sPlaceholderDrawable == 0) {
                sPlaceholderDrawable = R.drawable.image_vertical_defult;//默认为空时设置一个默认图片
            }
            if (sErrorDrawable == 0) {
                sErrorDrawable = R.drawable.image_vertical_defult;//默认为空时设置一个默认图片
            }
        } catch (Exception e) {

        }
    }

    public static void loadImageView(Context mContext, String url, ImageView imageView) {
        RequestOptions options
                = new RequestOptions().placeholder(R.drawable.image_vertical_defult).dontAnimate();
        Glide.with(mContext)
                .asBitmap()
                .apply(options)
                .load(url)
                .into(imageView);
    }
    public static void loadImageView(Context mContext, String url, ImageView imageView,int radius) {
        RoundedCorners roundedCorners = new RoundedCorners(radius);
        RequestOptions options
                = new RequestOptions().placeholder(R.drawable.image_vertical_defult).dontAnimate();
        RequestOptions optionsRoundedC
                = RequestOptions.bitmapTransform(roundedCorners).apply(options);
        Glide.with(mContext)
                .asBitmap()
                .apply(optionsRoundedC)
                .load(url)
                .into(imageView);
    }
    public static void loadUserImageView(Context mContext, String url, ImageView imageView) {
        RequestOptions options
                = new RequestOptions().placeholder(R.drawable.ic_film_viewer).circleCrop().dontAnimate();
        Glide.with(mContext)
                .asBitmap()
                .apply(options)
                .load(url)
                .into(imageView);
    }

    public static void clearImageView(Context mContext, ImageView imageView) {
        try {
            // Cancels any load bound to the view; exceptions, such as Glide.with rejecting a
            // destroyed activity, are swallowed.
            Glide.with(mContext).clear(imageView);
        } catch (Exception e) {

        }
    }

    public static void loadImageView(Context mContext, int res, ImageView imageView) {
        // Loads a drawable resource id with no placeholder or other options.
        Glide.with(mContext)
                .asBitmap()
                .load(res)
                .into(imageView);
    }


    /**
     * 清理磁盘缓存 需要在子线程执行
     */
    public static void GuideClearDiskCache(Context mContext) {
        Glide.get(mContext).clearDiskCache();
    }

    /**
     * 清理内存缓存  可以在UI主线程中进行
     */
    public static void GuideClearMemory(Context mContext) {
        Glide.get(mContext).clearMemory();
    }
}
