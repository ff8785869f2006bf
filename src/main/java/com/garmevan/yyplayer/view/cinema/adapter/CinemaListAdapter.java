/*
 * Lists cinemas and opens CinemaDetailsActivity for the tapped one, passing its id, its name and
 * the adapter's film id. CinemaFragment uses the one-argument constructor, which leaves the film
 * id empty; the two-argument form carries a film id into the detail screen. setData swaps the
 * backing list and redraws everything, and a null list shows no rows.
 */
package com.garmevan.yyplayer.view.cinema.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garmevan.network.bean.CinemaMo;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.view.cinema.CinemaDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class CinemaListAdapter extends RecyclerView.Adapter<CinemaListAdapter.MyViewHolder> {

    private Context mContext;
    private List<CinemaMo.DataBean> data = new ArrayList<>();
    /**
     * Defaults to an empty string rather than null, so the one-argument constructor still sends a
     * non-null "filmId" extra.
     */
    private String filmId = "";

    public CinemaListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public CinemaListAdapter(Context mContext, String filmId) {
        this.mContext = mContext;
        this.filmId = filmId;
    }


    public void setData(List<CinemaMo.DataBean> data) {
        // Kept by reference, so when CinemaFragment later clears its mList, this adapter's data is
        // emptied too and shows as empty on the next redraw.
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cinema_list_item, parent, false);

        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if(data!=null) {
            // The extras are read from the list at click time, using the position captured at bind
            // time.
            holder.rlItemBox.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, CinemaDetailsActivity.class);
                intent.putExtra("CinemaId",data.get(position).getCinemaId());
                intent.putExtra("CinemaName",data.get(position).getCinemaName());
                intent.putExtra("filmId",filmId);
                mContext.startActivity(intent);
            });
            holder.tvCinemaName.setText(data.get(position).getCinemaName());
            holder.tvAddress.setText(data.get(position).getCinemaAddr());
            // Distance is shown as the raw value with a km suffix, so 2.5 becomes "2.5km".
            holder.tvDistance.setText(data.get(position).getDistance() + "km");
            // The price box is hidden when TextUtils.isEmpty holds for the price, that is, when it
            // is null or empty.
            holder.llPriceBox.setVisibility(TextUtils.isEmpty(data.get(position).getPrice()) ? View.GONE : View.VISIBLE);
            holder.tvPrice.setText( data.get(position).getPrice() + "元");
        }
    }

    @Override
    public int getItemCount() {
        return this.data==null ? 0 : data.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row and reused on every rebind.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout rlItemBox;
        private final TextView tvCinemaName;
        private final TextView tvPrice;
        private final TextView tvAddress;
        private final TextView tvDistance;
        private final LinearLayout llPriceBox;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rlItemBox = (RelativeLayout) itemView.findViewById(R.id.rl_item_box);
            tvCinemaName = (TextView) itemView.findViewById(R.id.tv_cinema_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
            llPriceBox = (LinearLayout) itemView.findViewById(R.id.ll_price_box);
        }
    }
}
