/*
 * Binds each film record to one list row, choosing the row's look from the mode passed in at
 * construction. In mode 3 the row shows a ticket button, whose image depends on the record's own
 * showst and whose click reports the film id through the listener. In any other mode the button is
 * hidden and the release time is shown, once formatted and once raw. Every row's root view reports
 * the film id as a detail click, and the listener is called without a null check, so it must be
 * non-null.
 */
package com.garmevan.yyplayer.view.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garmevan.network.bean.ComintMo;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.utils.DateUtil;
import com.garmevan.yyplayer.utils.GlideUtils;
import com.garmevan.yyplayer.utils.MUtils;
import com.garmevan.yyplayer.widget.CommonAdapter;
import com.garmevan.yyplayer.widget.ViewHolder;

import java.util.List;

public class HomeComingAdapter extends CommonAdapter<ComintMo.DataBean> {

    private OnGouPiaoClickListener listener;
    /**
     * List mode that picks the row layout: 3 is ticket mode, and any other value is release-date
     * mode.
     */
    private int showst;

    public HomeComingAdapter(Context mContext, List<ComintMo.DataBean> mDatas, int showst, int layoutId, OnGouPiaoClickListener listener) {
        super(mContext, layoutId, mDatas);
        this.listener = listener;
        this.showst = showst;
    }

    /**
     * Only the mode is updated; the list argument is not stored, so rows keep coming from the list
     * given to the constructor (HomeFragment always passes the same beanList, which it changes in
     * place).
     */
    public void setDatas(List<ComintMo.DataBean> mDatas, int showst) {
        this.showst = showst;
    }

    @Override
    protected void convert(ViewHolder holder, ComintMo.DataBean dataBean, int position) {
        ImageView ivIcon = holder.getView(R.id.iv_movie_icon);
        ImageView ivGoPiao = holder.getView(R.id.iv_goupiao);
        RelativeLayout rlShowstTime = holder.getView(R.id.rl_showst_time);
        GlideUtils.loadImageView(mContext, dataBean.getImg(), ivIcon, 12);
        holder.setText(R.id.tv_movie_text, MUtils.getNotNull(dataBean.getName()));
        holder.setText(R.id.tv_movie_pinfen, "评分：" + MUtils.getNotNull(dataBean.getSc()));
        holder.setText(R.id.tv_movie_daoyan, "导演：" + MUtils.getNotNull(dataBean.getDir()));
        holder.setText(R.id.tv_movie_zhuyan, "主演：" + MUtils.getNotNull(dataBean.getStar()));
        holder.setText(R.id.tv_version, dataBean.getVer());
        if (showst == 3) {
            ivGoPiao.setVisibility(View.VISIBLE);
            // Null is checked before equals, so a record with no showst falls through to the
            // ic_goupao image.
            if(dataBean.getShowst()!=null&&dataBean.getShowst().equals("4")){
                ivGoPiao.setImageResource(R.drawable.ic_yugou);
            }else{
                ivGoPiao.setImageResource(R.drawable.ic_goupao);
            }
            rlShowstTime.setVisibility(View.GONE);
            // The lambda captures this row's record, so rebinding a recycled view replaces the
            // listener with one for its current film.
            ivGoPiao.setOnClickListener(v -> {
                listener.onGouPiaoClick(dataBean.getId());  //进入电影院详情页面
            });
        } else {
            ivGoPiao.setVisibility(View.GONE);
            rlShowstTime.setVisibility(View.VISIBLE);
            // A null or empty rt skips the formatted date, so tv_showst_time2 is emptied for this
            // row rather than keeping a recycled row's date.
            if (!TextUtils.isEmpty(dataBean.getRt())) {
                holder.setText(R.id.tv_showst_time2, MUtils.getNotNull(DateUtil.DateToStr(DateUtil.TimeS2D(dataBean.getRt(), DateUtil.DATE_FORMAT), DateUtil.DAYE)) + "上映");
            } else {
                holder.setText(R.id.tv_showst_time2, "");
            }

            // The raw rt string is shown next to the formatted date.
            holder.setText(R.id.tv_showst_time, MUtils.getNotNull(dataBean.getRt()));
        }

        // Set on every bind, so a click anywhere on the row opens details for the record currently
        // bound.
        holder.getConvertView().setOnClickListener(v -> {
            listener.onShowDetailClick(dataBean.getId());
        });
    }

    public interface OnGouPiaoClickListener {
        void onGouPiaoClick(String filmId);

        void onShowDetailClick(String filmId);
    }
}
