/*
 * Shows banner images in a RecyclerView, each a quarter of the screen wide, and reports taps by
 * position to the listener given at construction. setData swaps the whole list and redraws it, and
 * getFilmIndex lets a caller find where a given id sits in that list.
 */
package com.garmevan.yyplayer.view.cinema.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevan.network.bean.CinemaDetailsBannerMo;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class CinemaDetailBannerAdapter extends RecyclerView.Adapter<CinemaDetailBannerAdapter.RecyclerHolder>{
    private Context context;
    /**
     * Replaced, not copied, by setData. It may become null, which getItemCount treats as empty.
     */
    private List<CinemaDetailsBannerMo.DataBean> data = new ArrayList<>();
    private OnItemClickListener mListener;

    /**
     * The listener is called on every image tap, so it must be non-null.
     */
    public CinemaDetailBannerAdapter(Context context,OnItemClickListener mListener) {
        this.context = context;
        this.mListener = mListener;
    }

    public void setData(List<CinemaDetailsBannerMo.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so explicit LinearLayout params are set below. The width is
        // the screen width divided by four, so a 1080 px screen gives 270 px per image, while the
        // height wraps.
        View view = LayoutInflater.from(context).inflate(R.layout.item_cinema_detail_banner_view,null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.width = context.getResources().getDisplayMetrics().widthPixels / 4;
        view.setLayoutParams(lp);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        GlideUtils.loadImageView(context, data.get(position).getImg(), holder.ivImg,12);
        holder.ivImg.setOnClickListener(view -> {
            // The position is captured at bind time, so the listener receives the index the row
            // had when it was bound.
            mListener.onItemClick(position);
        });

    }



    @Override
    public int getItemCount() {
        return data!=null?data.size():0;
    }



    /**
     * Returns the first index whose id equals filmid, or 0 when none does (or the list is null).
     * That matches a hit at index 0. getId() must be non-null.
     */
    public int getFilmIndex(String filmid) {
        int index =  0;
        for(int i= 0;data!=null&&i<data.size();i++){
            if(data.get(i).getId().equals(filmid)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 创建ViewHolder
     */
    static class RecyclerHolder extends RecyclerView.ViewHolder {

        private final ImageView ivImg;

        public RecyclerHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }

    /**
     * Callback for banner taps; it receives the adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
