/*
 * Shows one cinema's details from a Parcelable passed in the launching Intent under the key
 * "cinema": its name, address, an optional notice, a list of service features, and a location card
 * that opens the map screen. onCreate binds the views, sets up the back button and hands the
 * parcel to initView, which fills the views and wires the location card. When the extra is
 * missing, initView is skipped, so the views keep their layout contents and the card does nothing
 * when tapped.
 */
package com.garmevan.yyplayer.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.garmevan.network.bean.CinemaDetailsMo;
import com.garmevan.network.bean.ServiceBean;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.map.BaiDuMapActivity;
import com.garmevan.yyplayer.utils.MUtils;
import com.garmevan.yyplayer.widget.CommonAdapter;
import com.garmevan.yyplayer.widget.ViewHolder;

import java.util.List;

public class CinemaDetailActivity extends BaseActivity {
    @BindView(R.id.nav_bar_view)
    View navBarView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_back_box)
    LinearLayout llBackBox;
    @BindView(R.id.rl_title_bar_box)
    RelativeLayout rlTitleBarBox;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.cv_location)
    CardView cvLocation;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.rv_service)
    RecyclerView rvService;
    @BindView(R.id.tv_notice)
    TextView tvNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cinema_detail);
        // Must come after setContentView and before ivBack is used below, since it fills the
        // @BindView fields from the inflated layout.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        ivBack.setOnClickListener(view -> {
            finish();
        });
        Intent intent = getIntent();
        // Null when the Intent carries no "cinema" extra.
        CinemaDetailsMo.DataBean data = intent.getParcelableExtra("cinema");
        if (data != null) {
            initView(data);
        }

    }

    private void initView(CinemaDetailsMo.DataBean data) {
        tvName.setText(MUtils.getNotNull(data.getCinemaName()));
        tvLocation.setText(MUtils.getNotNull(data.getCinemaAddr()));
        // When the note is null or empty, the notice keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(data.getNote())){
            tvNotice.setText(data.getNote());
        }
        // Features arrive as a JSON array string that fastjson maps onto ServiceBean objects, one
        // list row each with its name and description; parseArray throws on malformed JSON, and
        // with no features the list gets no layout manager or adapter and stays empty.
        if (!TextUtils.isEmpty(data.getFeatures())) {
            rvService.setLayoutManager(new LinearLayoutManager(mContext));
            List<ServiceBean> features = JSON.parseArray(data.getFeatures(), ServiceBean.class);
            rvService.setAdapter(new CommonAdapter<ServiceBean>(mContext, R.layout.item_cinema_service, features) {
                @Override
                protected void convert(ViewHolder holder, ServiceBean s, int position) {
                    holder.setText(R.id.tv_name,s.getFeatureName());
                    holder.setText(R.id.tv_des,s.getFeatureDesc());
                }
            });
        }
        // The listener keeps a reference to the parcel and, on tap, sends its longitude, latitude
        // and address (under "title") to the map screen.
        cvLocation.setOnClickListener(view -> {
            Intent mapIntent = new Intent(this, BaiDuMapActivity.class);
            mapIntent.putExtra("longitude", data.getLongitude());
            mapIntent.putExtra("latitude", data.getLatitude());
            mapIntent.putExtra("title", data.getCinemaAddr());
            this.startActivity(mapIntent);
        });
    }
}
