/*
 * Lists the showtimes of one cinema for one date and opens seat selection for the tapped showtime.
 * The cinema name and date are fixed at construction and passed to SelectSeatActivity along with
 * the chosen session. setData replaces the sessions and redraws the whole list, and a null list
 * shows no rows.
 */
package com.garmevan.yyplayer.view.cinema.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garmevan.network.bean.CinemaDetailSessionsItemMo;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.view.SelectSeatActivity;

import java.util.ArrayList;
import java.util.List;

public class CinemaDetailTabAdapter extends RecyclerView.Adapter<CinemaDetailTabAdapter.MyViewHolder> {

    private Context mContext;
    private List<CinemaDetailSessionsItemMo> data = new ArrayList<>();
    /**
     * Never changed after construction, so showing another date needs a new adapter.
     */
    private String mDate;
    private final String cinemaName;

    public CinemaDetailTabAdapter(Context mContext, String cinemaName, String mDate) {
        this.mContext = mContext;
        this.cinemaName = cinemaName;
        this.mDate = mDate;
    }


    public void setData(List<CinemaDetailSessionsItemMo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated against the parent without attaching it, so the row's own layout params apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cinema_detail_tab_item, parent, false);

        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if(data!=null) {
            holder.tvStartTime.setText(data.get(position).getStartTime());
            // Each row joins fields with fixed suffixes. Language and version are joined back to
            // back with no separator, so "English" and "3D" become "English3D"; the price gets its
            // own suffix.
            holder.tvEndTime.setText(data.get(position).getCloseTime() + "散场");
            holder.tvFpType.setText(data.get(position).getLanguage() + data.get(position).getShowVersionType());
            holder.tvPmType.setText(data.get(position).getHallName());
            holder.tvPrice.setText(data.get(position).getPrice() + "元起");
            holder.llPullOrder.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, SelectSeatActivity.class);
                // The session object itself goes in the "data" extra, so
                // CinemaDetailSessionsItemMo must be Serializable or Parcelable. The date is the
                // one fixed at construction, not taken from the session.
                intent.putExtra("data", data.get(position));
                intent.putExtra("cinemaName", cinemaName);
                intent.putExtra("date",mDate);
                // Started from the context given at construction, not from the row's view.
                mContext.startActivity(intent);
            });
        }
    }

    @Override
    public int getItemCount() {
        return data==null ? 0 : data.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvStartTime;
        private final TextView tvEndTime;
        private final TextView tvFpType;
        private final TextView tvPmType;
        private final TextView tvPrice;
        private final LinearLayout llPullOrder;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvStartTime = (TextView) itemView.findViewById(R.id.tv_start_time);
            tvEndTime = (TextView) itemView.findViewById(R.id.tv_end_time);
            tvFpType = (TextView) itemView.findViewById(R.id.tv_fp_type);
            tvPmType = (TextView) itemView.findViewById(R.id.tv_pm_type);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            llPullOrder = (LinearLayout) itemView.findViewById(R.id.ll_pull_order);
        }
    }
}
