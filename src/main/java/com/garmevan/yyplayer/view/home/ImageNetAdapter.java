/*
 * Adapts banner records to the banner widget. onCreateHolder inflates banner_image as an ImageView
 * and rounds its corners on newer devices, and onBindView loads each record's image URL into that
 * view through GlideUtils. HomeFragment builds it with its empty bannerData list, and
 * banner.setDatas replaces the records later.
 */
package com.garmevan.yyplayer.view.home;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;
import com.garmevan.network.bean.BannerMo;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.utils.GlideUtils;

import java.util.List;

public class ImageNetAdapter extends BannerAdapter<BannerMo.DataBean, ImageHolder> {

    private Context mContext;

    public ImageNetAdapter(List<BannerMo.DataBean> datas, Context mContext) {
        super(datas);
        this.mContext = mContext;
    }


    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.banner_image);
        // Rounding is applied only on API 21 (Lollipop) and above; older devices show square
        // corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BannerUtils.setBannerRound(imageView, 20);
        }
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, BannerMo.DataBean data, int position, int size) {
        // Each bind loads the image URL of the record at this position.
        GlideUtils.loadImageView(mContext, data.getImgUrl(), holder.imageView, 30);
    }

}
