/*
 * Shows the details of one card, named by the cardNo extra of the starting Intent. onCreate binds
 * the views and sets the click handlers, then asks the scan service for the card. A successful
 * reply fills the number, expiry, balance and type labels and shows the card image decoded from
 * Base64. When the reply has an image URL, it also draws a QR code for it. The reply's order id is
 * kept in mOrderId and passed to the two validity screens when their labels are clicked.
 */
package com.garmevan.yyplayer.view.card;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.garmevan.network.ApiCallBack;
import com.garmevan.network.HttpHelper;
import com.garmevan.network.bean.CardDetailMo;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.utils.StringUtil;
import com.garmevan.yyplayer.utils.ToastUtil;

/**
 * Description:卡详情
 */
public class CardDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.nav_bar_view)
    View navBarView;
    @BindView(R.id.tool_bar_layout)
    RelativeLayout toolBarLayout;
    @BindView(R.id.iv_card)
    ImageView ivCard;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.tv_card_type)
    TextView tvCardType;
    @BindView(R.id.tv_card_balance)
    TextView tvCardBalance;
    @BindView(R.id.tv_card_expire)
    TextView tvCardExpire;
    @BindView(R.id.tv_cinema_valid)
    TextView tvCinemaValid;
    @BindView(R.id.tv_more_valid)
    TextView tvMoreValid;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    /**
     * Read from the Intent in onCreate. It is null when the extra is absent, and it is sent as is
     * to the scan call.
     */
    private String mCardNo;
    /**
     * Stays null until a successful scan reply arrives, so a tap on either validity label before
     * then puts a null orderId extra.
     */
    private String mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail);
        QMUIStatusBarHelper.translucent(this); // 设置状态栏透明
        ButterKnife.bind(this);
        mCardNo = getIntent().getStringExtra("cardNo");
        initView();
        initData();
    }

    /**
     * The lint suppression covers the anonymous AsyncTask below, which holds a reference to this
     * activity while it runs.
     */
    @SuppressLint("StaticFieldLeak")
    private void initData() {
        HttpHelper.getApiService().scan(mCardNo).enqueue(new ApiCallBack<CardDetailMo>() {

            @Override
            public void onSuccess(CardDetailMo mo) {
                // Only a reply with code "0000" updates the screen. Any other code, or a null
                // body, leaves the views unchanged and shows no message.
                if (mo != null && mo.getCode().equals("0000")) {
                    final CardDetailMo.DataBean card = mo.getData();
                    mOrderId = card.getOrderId();
                    // The raw card number is formatted by StringUtil.getCardNum before it is
                    // shown.
                    tvCardNo.setText("卡号：" + StringUtil.getCardNum(card.getCardNo()));
                    tvCardExpire.setText("有效期：" + card.getExpireDate());
                    tvCardBalance.setText("余额：" + card.getCurbal());
                    tvCardType.setText("类型：" + card.getCardName());
                    // cardImg holds the image itself as Base64 text. The decoded bytes go to
                    // Glide, which rounds the corners with a radius of 100 px.
                    byte[] decode = Base64.decode(card.getCardImg(), Base64.DEFAULT);
                    Glide.with(mContext)
                            .load(decode)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(100)))
                            .into(ivCard);
                    // No QR code is made when imgUrl is null or empty, so ivQrcode keeps whatever
                    // it showed before.
                    if (!TextUtils.isEmpty(card.getImgUrl())) {
                        new AsyncTask<Void, Void, Bitmap>() {
                            @Override
                            protected Bitmap doInBackground(Void... params) {
                                // Encoding runs on a background thread. The side is 50 dp
                                // converted to pixels, for example 150 px on a screen with a
                                // density of 3.
                                return QRCodeEncoder.syncEncodeQRCode(card.getImgUrl(), BGAQRCodeUtil.dp2px(mContext, 50));
                            }

                            @Override
                            protected void onPostExecute(Bitmap bitmap) {
                                // onPostExecute runs on the main thread, so the view can be
                                // updated directly. A null bitmap means encoding failed, and a
                                // toast is shown instead.
                                if (bitmap != null) {
                                    ivQrcode.setImageBitmap(bitmap);
                                } else {
                                    ToastUtil.showToast("生成中文二维码失败");
                                }
                            }
                        }.execute();
                    }
                }
            }
        });
    }

    private void initView() {
        // The click handlers are set before the data loads, so they read mOrderId when clicked
        // rather than capturing it now.
        ivBack.setOnClickListener(v -> finish());
        tvCinemaValid.setOnClickListener(v -> {
            Intent intent = new Intent(mContext,CinemaValidActivity.class);
            intent.putExtra("orderId",mOrderId);
            startActivity(intent);
        });
        tvMoreValid.setOnClickListener(v -> {
            Intent intent = new Intent(mContext,MarketValidActivity.class);
            intent.putExtra("orderId",mOrderId);
            startActivity(intent);
        });
    }

}
