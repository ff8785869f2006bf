/*
 * Lets the user pick or type a recharge amount for a card, shows the price after the card's rate,
 * and starts a payment for it. initView reads the card bean and card number from the launching
 * Intent, derives rebaD from the card's reba, builds nine fixed amounts with tips in a
 * three-column grid, and watches the amount field. Grid taps and the text watcher both go through
 * getResult, which writes the payable amount into mAmount. The save button sends mAmount times 100
 * to the recharge API and, on code "0000", passes the returned fields to the WeChat SDK. Pay
 * outcomes arrive as EventBus messages while the screen is started.
 */
package com.garmevan.yyplayer.filmpeople;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garmevan.network.ApiCallBack;
import com.garmevan.network.HttpHelper;
import com.garmevan.network.bean.RechargeCardMo;
import com.garmevan.network.bean.RechargePayMo;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.MessageEvent;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.UserInfoBean;
import com.garmevan.yyplayer.utils.BigDecimalUtils;
import com.garmevan.yyplayer.utils.MMKVKey;
import com.garmevan.yyplayer.utils.NavUtils;
import com.garmevan.yyplayer.utils.ToastUtil;
import com.garmevan.yyplayer.widget.CommonAdapter;
import com.garmevan.yyplayer.widget.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//卡券充值
public class RechargeCardPayActivity extends BaseActivity {
    @BindView(R.id.nav_bar_view)
    View navBarView;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.tv_movie_bottom_tips2)
    TextView tvMovieBottomTips2;
    @BindView(R.id.ll_rp_tips)
    LinearLayout llRpTips;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_zfb_select)
    TextView tvZfbSelect;
    @BindView(R.id.tv_wx_select)
    TextView tvWxSelect;
    @BindView(R.id.tv_select_price)
    TextView tvSelectPrice;
    @BindView(R.id.et_card_num)
    EditText etCardNum;
    private int payType;
    /**
     * Check-mark icons swapped between the two pay-option rows in onViewClickd; both use the
     * bounds of drawable, so they fill the same box.
     */
    private Drawable drawable;
    private Drawable unDrawable;
    /**
     * Payable amount last computed by getResult, or 0 after the amount field is emptied; it is
     * read only when the save button is tapped.
     */
    private double mAmount = 0;
    /**
     * Card rate parsed from reba, defaulting to 1 when reba is empty: above 1 adds a bonus, below
     * 1 discounts, and exactly 1 leaves the price unchanged.
     */
    private double rebaD;
    CommonAdapter<RechargeCardMo.DataBean> commonAdapter;
    /**
     * Card chosen by the caller; initView replaces it with an empty bean when the Intent carries
     * none, so the later getReba, getNotice and getId calls have an object to work on.
     */
    RechargeCardMo.DataBean mCard = new RechargeCardMo.DataBean();
    private String mCardNo;
    /**
     * The nine preset amounts shown in the grid; at most one has its select flag set, and typing
     * an amount clears all of them.
     */
    List<RechargeCardMo.DataBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_recharge_pay_card);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        navBarView.setLayoutParams(NavUtils.getStateBarHeight(this, navBarView));
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        VectorDrawableCompat vdc = VectorDrawableCompat.create(getResources(), R.drawable.ic_back, getTheme());
        vdc.setTint(ContextCompat.getColor(mContext, R.color.m050217));
        ivBack.setImageDrawable(vdc);

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        drawable = ContextCompat.getDrawable(this, R.drawable.ic_movie_sy);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        unDrawable = ContextCompat.getDrawable(this, R.drawable.ic_movie_sn);
        // Sized with drawable's minimum width and height rather than its own, so the selected and
        // unselected icons line up.
        unDrawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvNameTitle.setText("卡券充值");

        mCard = (RechargeCardMo.DataBean) getIntent().getSerializableExtra("RechargeCardMo");

        mCardNo = getIntent().getStringExtra("cardNo");

        if (mCard == null) {
            mCard = new RechargeCardMo.DataBean();
        }
        // rebaD must be set here, before the preset list is built below, because getTip reads it;
        // reba "1.2" gives 1.2, an empty reba gives 1, and a non-numeric reba makes
        // Double.parseDouble throw.
        String reba = mCard.getReba();
        if (TextUtils.isEmpty(reba)) {
            rebaD = 1;
        } else {
            rebaD = Double.parseDouble(reba);
        }

        // The notice row is shown only when the card carries a non-empty notice.
        if (!TextUtils.isEmpty(mCard.getNotice())) {
            llRpTips.setVisibility(View.VISIBLE);
            tvMovieBottomTips2.setText(mCard.getNotice());
        } else {
            llRpTips.setVisibility(View.GONE);
        }

        etCardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSelect(false);
                    }
                    if (commonAdapter != null) {
                        commonAdapter.notifyDataSetChanged();
                    }
                    // Parses the trimmed text as an int, so input such as "00" counts as 0; text
                    // that Integer.parseInt cannot read throws here.
                    int amount = Integer.parseInt(s.toString().trim());
                    // For 0 the field is cleared; that setText fires this watcher again with empty
                    // text, and that second pass is what resets mAmount to 0.
                    if (amount == 0) {
                        tvSelectPrice.setText("您已选择0元");
                        etCardNum.setText("");
                    } else {
                        // getResult also updates mAmount; its empty string means rate 1, so the
                        // plain amount is shown instead.
                        String total = getResult(amount);
                        if (!TextUtils.isEmpty(total)) {
                            tvSelectPrice.setText(total);
                        } else {
                            tvSelectPrice.setText("您已选择" + amount + "元");
                        }
                    }
                } else {
                    mAmount = 0;
                    tvSelectPrice.setText("您已选择0元");
                }
            }
        });

        // Nine fixed amounts from 1 to 1000, each starting unselected with a tip derived from
        // rebaD for that price.
        RechargeCardMo.DataBean bean;
        bean = new RechargeCardMo.DataBean();
        bean.setPrice(1);
        bean.setSelect(false);
        bean.setTips(getTip(1));
        list.add(bean);

        bean = new RechargeCardMo.DataBean();
        bean.setPrice(5);
        bean.setSelect(false);
        bean.setTips(getTip(5));
        list.add(bean);

        bean = new RechargeCardMo.DataBean();
        bean.setPrice(10);
        bean.setSelect(false);
        bean.setTips(getTip(10));
        list.add(bean);

        bean = new RechargeCardMo.DataBean();
        bean.setPrice(30);
        bean.setSelect(false);
        bean.setTips(getTip(30));
        list.add(bean);

        bean = new RechargeCardMo.DataBean();
        bean.setPrice(50);
        bean.setSelect(false);
        bean.setTips(getTip(50));
        list.add(bean);

        bean = new RechargeCardMo.DataBean();
        bean.setPrice(100);
        bean.setSelect(false);
        bean.setTips(getTip(100));
        list.add(bean);

        bean = new RechargeCardMo.DataBean();
        bean.setPrice(200);
        bean.setSelect(false);
        bean.setTips(getTip(200));
        list.add(bean);

        bean = new RechargeCardMo.DataBean();
        bean.setPrice(500);
        bean.setSelect(false);
        bean.setTips(getTip(500));
        list.add(bean);

        bean = new RechargeCardMo.DataBean();
        bean.setPrice(1000);
        bean.setSelect(false);
        bean.setTips(getTip(1000));
        list.add(bean);
        // Three columns, so the nine presets form a 3 by 3 grid.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        commonAdapter = new CommonAdapter<RechargeCardMo.DataBean>(mContext, R.layout.item_card_pay, list) {
            @Override
            protected void convert(ViewHolder holder, final RechargeCardMo.DataBean item, int position) {
                // Each bind redraws one preset from its own fields: the price label, the optional
                // tip, and a filled or outlined style depending on the select flag.
                holder.setText(R.id.tv_cd_price, item.getPrice() + "元");

                if (!TextUtils.isEmpty(item.getTips())) {
                    holder.setText(R.id.tv_cd_juan, item.getTips());
                    holder.setVisibility(R.id.tv_cd_juan, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.tv_cd_juan, View.GONE);
                }

                if (item.isSelect()) {
                    holder.setTextColor(R.id.tv_cd_price, ContextCompat.getColor(mContext, R.color.myWhite));
                    holder.setTextColor(R.id.tv_cd_juan, ContextCompat.getColor(mContext, R.color.myWhite));

                    holder.setBackgroundRes(R.id.rl_item, R.drawable.bg_f92566_4dp);
                } else {
                    holder.setTextColor(R.id.tv_cd_price, ContextCompat.getColor(mContext, R.color.app_theme));
                    holder.setTextColor(R.id.tv_cd_juan, ContextCompat.getColor(mContext, R.color.app_theme));
                    holder.setBackgroundRes(R.id.rl_item, R.drawable.shape_corner_line_f92566_4dp);
                }

                // A tap makes this the only selected preset, prices it through getResult (which
                // also sets mAmount), and redraws the whole grid so the previous choice loses its
                // highlight.
                holder.setOnClickListener(R.id.ll_item, v -> {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSelect(false);
                    }
                    item.setSelect(true);

                    String total = getResult(item.getPrice());
                    if (!TextUtils.isEmpty(total)) {
                        tvSelectPrice.setText(total);
                    } else {
                        tvSelectPrice.setText("您已选择" + item.getPrice() + "元");
                    }
                    notifyDataSetChanged();
                });
            }
        };
        recyclerView.setAdapter(commonAdapter);
    }


    /**
     * A pay-option tap stores a type code and moves the check icon to that row; save starts
     * rechargePay with mAmount times 100, so 8.0 becomes 800.0.
     */
    @OnClick({R.id.tv_save_card, R.id.rl_movie_pay_wx, R.id.rl_movie_pay_zfb})
    public void onViewClickd(View view) {
        int i = view.getId();
        if (i == R.id.rl_movie_pay_wx) {
            payType = 8;
            tvWxSelect.setCompoundDrawables(null, null, drawable, null);
            tvZfbSelect.setCompoundDrawables(null, null, unDrawable, null);

        } else if (i == R.id.rl_movie_pay_zfb) {
            payType = 9;
            tvWxSelect.setCompoundDrawables(null, null, unDrawable, null);
            tvZfbSelect.setCompoundDrawables(null, null, drawable, null);

        } else if (i == R.id.tv_save_card) {
            rechargePay(mAmount * 100);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps exactly one EventBus
        // registration while the screen is visible; EventBus rejects registering the same
        // subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {

        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.eventCode) {
            case EVENT_PAY_CANCEL:
                ToastUtil.showToast("取消支付");
                break;
            case EVENT_PAY_FAILED:
                ToastUtil.showToast("支付失败");
                break;
            case EVENT_PAY_SUCCESS:
                ToastUtil.showToast("支付成功");
                break;
        }
    }

    private void rechargePay(double amount) {
        // Without stored user info the request is silently skipped.
        UserInfoBean userInfo = MMKVKey.getUserInfo();
        if (userInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("memberId", userInfo.getMemberId());
        map.put("cardNo", mCardNo);
        map.put("source", "0");
        // agentId is always sent, as an empty string when no channel id is stored.
        if (!TextUtils.isEmpty(MMKVKey.getChannelId())) {
            map.put("agentId", MMKVKey.getChannelId());
        } else {
            map.put("agentId", "");
        }
        map.put("templateId", mCard.getId());
        // amt is String.valueOf of a double, so 800 goes out as "800.0".
        map.put("amt", String.valueOf(amount));
        HttpHelper.getApiService().recharge(map).enqueue(new ApiCallBack<RechargePayMo>() {
            @Override
            public void onSuccess(RechargePayMo rechargePayMo) {
                // A null body does nothing; code "0000" hands the data to wxPay, and any other
                // code shows the server message.
                if (rechargePayMo != null) {
                    if ("0000".equals(rechargePayMo.getCode())) {
                        wxPay(rechargePayMo.getData());
                    } else {
                        ToastUtil.showToast(rechargePayMo.getMsg());
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                super.onFail(errCode, errMsg);
                ToastUtil.showToast(errMsg);
            }
        });
    }

    /**
     * Fills a PayReq from the prepay id, nonce, timestamp and signature returned by the recharge
     * call, adds the fixed package value "Sign=WXPay", and passes the request to the WeChat SDK.
     */
    private void wxPay(RechargePayMo.DataBean payData) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = "YOUR_WX_PARTNER_ID";
        request.prepayId = payData.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = payData.getNoncestr();
        request.timeStamp = payData.getTimestamp();
        request.sign = payData.getSign();
        msgApi.sendReq(request);
    }

    /**
     * Tip for preset price i. Above rate 1 it is a bonus percentage: 1.2 gives (1.2 − 1.0) × 100 =
     * 20, and the int cast drops any fraction. Below 1 it is the discounted price: i = 10 at 0.8
     * gives "8.0". At exactly 1 it is empty.
     */
    private String getTip(int i) {
        if (Double.compare(rebaD, 1) == 1) {
            return getString(R.string.recharge_pay_gif, (int) (BigDecimal.valueOf(rebaD).subtract(new BigDecimal("1.0")).doubleValue() * 100));
        } else if (Double.compare(rebaD, 1) == -1) {
            return getString(R.string.recharge_pay_discount, String.valueOf(i * rebaD));
        } else {
            return "";
        }
    }

    /**
     * Prices amount i and stores the payable amount in mAmount. Above rate 1 mAmount is i, and the
     * message shows i with the rate-multiplied value. Below 1 mAmount is the parsed result of
     * bigDecimalMultiply on i and rebaD, the same value the message shows. At exactly 1 mAmount is
     * i, and the empty return tells callers to show the plain amount.
     */
    private String getResult(int i) {
        if (Double.compare(rebaD, 1) == 1) {
            mAmount = i;
            return getString(R.string.recharge_pay_plus, String.valueOf(i), BigDecimalUtils.bigDecimalMultiply(BigDecimal.valueOf(i), BigDecimal.valueOf(rebaD)));
        } else if (Double.compare(rebaD, 1) == -1) {
            mAmount = Double.parseDouble(BigDecimalUtils.bigDecimalMultiply(BigDecimal.valueOf(i), BigDecimal.valueOf(rebaD)));
            return getString(R.string.recharge_pay_minus, String.valueOf(i), BigDecimalUtils.bigDecimalMultiply(BigDecimal.valueOf(i), BigDecimal.valueOf(rebaD)));
        } else {
            mAmount = i;
            return "";
        }
    }
}
