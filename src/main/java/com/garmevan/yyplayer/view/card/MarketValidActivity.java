/*
 * Shows a three-column grid of merchant images for the order id passed in the launching intent,
 * and opens MarketActivity for the tapped merchant. onCreate binds the views, then initView builds
 * the adapter over mMarketList, and only then does initData request the merchants. That order
 * matters because the network callback fills the same list and calls
 * mAdapter.notifyDataSetChanged, which needs the adapter to exist.
 */
package com.garmevan.yyplayer.view.card;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.garmevan.network.ApiCallBack;
import com.garmevan.network.HttpHelper;
import com.garmevan.network.bean.MarketMo;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.utils.GlideUtils;
import com.garmevan.yyplayer.widget.CommonAdapter;
import com.garmevan.yyplayer.widget.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MarketValidActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_market)
    RecyclerView rvMarket;

    private String mOrderId;
    private CommonAdapter<MarketMo.DataBean> mAdapter;
    /**
     * This list object is passed to the adapter. The response is added into it rather than put in
     * its place, and then the adapter is told to refresh.
     */
    private List<MarketMo.DataBean> mMarketList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_market_valid);
        QMUIStatusBarHelper.translucent(this);
        ButterKnife.bind(this);


        // When the extra is missing or empty, initData sends no request and the grid stays empty.
        mOrderId = getIntent().getStringExtra("orderId");
        initView();
        initData();
    }

    private void initData() {
        if (!TextUtils.isEmpty(mOrderId)) {
            HttpHelper.getApiService().merchants(mOrderId).enqueue(new ApiCallBack<MarketMo>() {
                @Override
                public void onSuccess(MarketMo data) {
                    // The response counts only when the code is "0000" and a list is present. Any
                    // other answer leaves the grid unchanged.
                    if (data.getCode().equals("0000") && data.getData() != null) {
                        // Each successful response appends to the list. Since initData runs once
                        // per onCreate, the grid fills once.
                        mMarketList.addAll(data.getData());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    private void initView() {
        ivBack.setOnClickListener((v) -> finish());
        // Three items per row.
        rvMarket.setLayoutManager(new GridLayoutManager(mContext, 3));
        mAdapter = new CommonAdapter<MarketMo.DataBean>(mContext, R.layout.item_market, mMarketList) {
            @Override
            protected void convert(ViewHolder h, MarketMo.DataBean item, int position) {
                GlideUtils.loadImageView(mContext, item.getImgUrl(), h.getView(R.id.iv_market), 12);
                // The click handler captures this row's item, so the opened screen receives that
                // merchant's id together with the order id.
                h.setOnClickListener(R.id.iv_market, (v) -> {
                    Intent intent = new Intent(mContext, MarketActivity.class);
                    intent.putExtra("orderId", mOrderId);
                    intent.putExtra("merchantId", item.getMerchantId());
                    startActivity(intent);
                });
            }
        };
        rvMarket.setAdapter(mAdapter);
    }
}
