/*
 * Loads one cinema ticket order by its id, shows its seats, prices and payment countdown, and lets
 * the user pay with member cards or vouchers picked on another screen, with WeChat Pay, or with
 * Alipay. initView runs once from onCreate and calls initData, whose success callback fills the
 * views through setData and then queries member cards; refresh redraws the selection state after
 * every change. The fields payType, resAmt, resultData, isZue and the four card StringBuilders
 * carry the chosen method from onViewClickd and onActivityResult into orderPay. The order ends in
 * OrderCompleteActivity either straight from the pay response or from an EventBus pay-finish event
 * received between onStart and onStop. Alipay results come back through mHandler and are only
 * shown as alerts.
 */
package com.garmevan.yyplayer.order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garmevan.network.ApiCallBack;
import com.garmevan.network.HttpHelper;
import com.garmevan.network.bean.CardRollMo;
import com.garmevan.network.bean.CinemaOrderMo;
import com.garmevan.network.bean.OrderPayMo;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.MessageEvent;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.UserInfoBean;
import com.garmevan.yyplayer.dialog.XmlTipPromptDialog;
import com.garmevan.yyplayer.filmpeople.SelectCardActivity;
import com.garmevan.yyplayer.pay.zfb.AuthResult;
import com.garmevan.yyplayer.pay.zfb.PayResult;
import com.garmevan.yyplayer.pay.zfb.util.OrderInfoUtil2_0;
import com.garmevan.yyplayer.utils.DateUtil;
import com.garmevan.yyplayer.utils.MMKVKey;
import com.garmevan.yyplayer.utils.MUtils;
import com.garmevan.yyplayer.utils.NavUtils;
import com.garmevan.yyplayer.utils.ParamsUtil;
import com.garmevan.yyplayer.utils.ToastUtil;
import com.garmevan.yyplayer.widget.CommonAdapter;
import com.garmevan.yyplayer.widget.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderConfirmActivity extends BaseActivity {

    /**
     * Read by payV2, which needs APPID and at least one of the two private keys to be non-empty; a
     * non-empty RSA2 key is preferred over the RSA one.
     */
    public final static String APPID = "";
    public static final String RSA2_PRIVATE = "";
    public static final String RSA_PRIVATE = "";
    public final static String PID = "";
    public final static String TARGET_ID = "";
    /**
     * Values of Message.what that mHandler switches on; payV2's worker thread posts SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    @BindView(R.id.nav_bar_view)
    View navBarView;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ns_view)
    NestedScrollView nsView;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.tv_movie_time)
    TextView tvMovieTime;
    @BindView(R.id.tv_movie_location)
    TextView tvMovieLocation;
    @BindView(R.id.tv_movie_phone)
    TextView tvMoviePhone;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_movie_title)
    TextView tvMovieTitle;
    @BindView(R.id.tv_movie_surplus_time2)
    TextView tvMovieSurplusTime2;
    @BindView(R.id.tv_movie_title_tips)
    TextView tvMovieTitlTips;
    @BindView(R.id.tv_movie_ticket_price)
    TextView tvMovieTicketPrice;
    @BindView(R.id.tv_movie_dikou_price)
    TextView tvMovieDikouPrice;
    @BindView(R.id.tv_movie_wx_price)
    TextView tvMovieWxPrice;
    @BindView(R.id.tv_movie_wx_price2)
    TextView tvMovieWxPrice2;
    @BindView(R.id.ll_res_amt)
    LinearLayout llResAmt;
    @BindView(R.id.tv_movie_dikou_price2)
    LinearLayout tvMovieDikouPrice2;
    @BindView(R.id.tv_movie_qian)
    TextView tvMovieQian;
    @BindView(R.id.tv_save_card)
    TextView tvSaveCard;
    @BindView(R.id.tv_pay_tips)
    TextView tvPayTips;

    @BindView(R.id.tv_card_pc_select)
    TextView tvCardPcSelect;
    @BindView(R.id.tv_wx_select)
    TextView tvWxSelect;

    @BindView(R.id.rl_movie_pay_wx)
    RelativeLayout rlMoviePayWx;

    @BindView(R.id.tv_wx_select_tips)
    TextView tvWxSelectTips;

    @BindView(R.id.tv_zfb_select)
    TextView tvZfbSelect;

    // 0 未选择  1 抵扣 8 微信支付  9 支付宝支付
    private int payType = 0;

    //是否要展示提示
    private boolean mShowTip = false;

    /**
     * Selected and unselected markers drawn at the right end of the payment rows; refresh swaps
     * them, and both need bounds set in initView because setCompoundDrawables draws nothing
     * without bounds.
     */
    private Drawable drawable;
    private Drawable unDrawable;

    /**
     * Null until initData gets a "0000" response; onViewClickd rejects every click while it or its
     * data is null.
     */
    private CinemaOrderMo mMo;

    /**
     * Adapter list for the seat row, appended to by setData from the comma-separated rowNo; its
     * size is sent to the card picker as peopleCount.
     */
    List<String> rowNos = new ArrayList<>();

    //订单id
    private String orderId;

    //倒计时
    private CountDownTimer countDownTimer;

    /**
     * Keyed by the countdown view's hashCode so cancelAllTimers can stop every timer when the
     * activity is destroyed.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    /**
     * Loading dialog shown during orderPay and dismissed in both of its callbacks.
     */
    private QMUITipDialog tipDialog;

    /**
     * Order data kept so the WeChat and Alipay clicks can reset resAmt to the full should-pay
     * amount.
     */
    private CinemaOrderMo.DataBean mCinemaOrderMo;
    /**
     * Cards returned by SelectCardActivity; they are handed back to the picker when it is
     * reopened, and a WeChat click sets this to null.
     */
    List<CardRollMo.DataBean> resultData;
    /**
     * Comma-joined per-card values rebuilt in onActivityResult and sent by orderPay as array
     * parameters; cardCount only holds entries for cards of use type 3 or 4.
     */
    StringBuilder cardNos = new StringBuilder();
    StringBuilder cardAmts = new StringBuilder();
    StringBuilder sources = new StringBuilder();
    StringBuilder cardCount = new StringBuilder();
    /**
     * Amount still to be paid beyond the cards; it starts as the order's shouldAmt, is replaced by
     * the picker's resAmt extra, and is sent as wxAmt unless isZue is set.
     */
    String resAmt = "";
    /**
     * Sum of realEncAmt over the chosen cards whose use type is not 3 or 4; refresh shows it as
     * the deducted amount when isZue is true.
     */
    double realAmtD = 0;

    /**
     * Flag returned by the card picker; when true, refresh hides the remaining-amount row and
     * orderPay sends wxAmt 0.
     */
    private boolean isZue;

    private CinemaOrderMo.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_confirm_order);
        // Views must be bound before initView reads any of the annotated fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        navBarView.setLayoutParams(NavUtils.getStateBarHeight(this, navBarView));
        QMUIStatusBarHelper.translucent(this);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvNameTitle.setText("确认订单");
        // Used by initData and, only when non-empty, by orderPay.
        orderId = getIntent().getStringExtra("orderId");
        drawable = ContextCompat.getDrawable(this, R.drawable.ic_movie_sy);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        unDrawable = ContextCompat.getDrawable(this, R.drawable.ic_movie_sn);
        // Uses the selected drawable's size for both markers, so swapping them does not shift the
        // text.
        unDrawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Content stays hidden until initData's success callback makes it visible.
        nsView.setVisibility(View.GONE);
        tipDialog = new QMUITipDialog.Builder(mContext)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("数据加载中...")
                .create();
        // initData is asynchronous, so refresh first draws the nothing-selected state while resAmt
        // is still empty.
        initData();
        refresh();
    }

    //获取服务器数据
    private void initData() {
        UserInfoBean userInfo = MMKVKey.getUserInfo();
        // Without stored user info nothing is requested and the content stays hidden.
        if (userInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("memberId", userInfo.getMemberId());
        map.put("orderId", orderId);
        HttpHelper.getApiService().cinemaOrderFind(map).enqueue(new ApiCallBack<CinemaOrderMo>() {
            @Override
            public void onSuccess(CinemaOrderMo cinemaOrderMo) {
                // Only code "0000" counts as success; a null body or any other code leaves the
                // screen hidden without a message.
                if (cinemaOrderMo != null && "0000".equals(cinemaOrderMo.getCode())) {
                    mMo = cinemaOrderMo;
                    nsView.setVisibility(View.VISIBLE);
                    CinemaOrderMo.DataBean data = cinemaOrderMo.getData();
                    setData(data);
                    //请求会员卡列表
                    memberBindList();
                }
            }

            @Override
            public void onFail(int code, String err) {
                super.onFail(code, err);
            }
        });
    }

    //会员卡卷列表
    private void memberBindList() {
        if (MMKVKey.getUserInfo() == null) {
            return;
        }
        // Each filter is added only when the order carries a non-empty value for it.
        Map<String, String> map = ParamsUtil.setCommonParames2(null);
        if (!TextUtils.isEmpty(mMo.getData().getCinemaId())) {
            map.put("cinemasId", mMo.getData().getCinemaId());
        }
        if (!TextUtils.isEmpty(mMo.getData().getCirculateId())) {
            map.put("circulateId", mMo.getData().getCirculateId());
        }
        if (!TextUtils.isEmpty(mMo.getData().getFilmId())) {
            map.put("filmId", mMo.getData().getFilmId());
        }

        HttpHelper.getApiService().memberBindList(map).enqueue(new ApiCallBack<CardRollMo>() {
            @Override
            public void onSuccess(CardRollMo cardRollMo) {
                if (cardRollMo != null) {
                    if ("0000".equals(cardRollMo.getCode())) {
                        if (cardRollMo.getData() == null) {
                            return;
                        }
                        // The label changes when at least one returned card has isUse "1";
                        // otherwise it keeps the layout's text.
                        for (int i = 0; i < cardRollMo.getData().size(); i++) {
                            if ("1".equals(cardRollMo.getData().get(i).getIsUse())) {
                                tvCardPcSelect.setText("选择卡券");
                            }
                        }
                    } else {
                        ToastUtil.showToast(cardRollMo.getMsg());
                    }
                }
            }
        });
    }

    //数据设置
    private void setData(CinemaOrderMo.DataBean dataBean) {
        this.mCinemaOrderMo = dataBean;
        // Initial remaining amount, before any card or payment method is chosen.
        resAmt = dataBean.getShouldAmt();
        tvMovieTitle.setText(MUtils.getNotNull(dataBean.getCinemaName()));
        tvMovieTime.setText(MUtils.getNotNull(dataBean.getShowStartTime()) + "（时长" + MUtils.getNotNull(dataBean.getLockTime()) + "分钟）");
        tvMovieLocation.setText(MUtils.getNotNull(dataBean.getCinemaAddr()));
        tvMoviePhone.setText(MUtils.getNotNull(dataBean.getPhone()));
        tvWxSelectTips.setText(getString(R.string.wx_pay_amount, dataBean.getShouldAmt()));

        String rowNo = dataBean.getRowNo();
        if (!TextUtils.isEmpty(rowNo)) {
            // Rows and columns are parallel comma lists paired by position: rowNo "5,5" with
            // columnNo "7,8" gives items "5排7座" and "5排8座".
            String[] split = rowNo.split(",");
            Collections.addAll(rowNos, split);
        }
        List<String> columnNos = new ArrayList<>();
        String columnNo = dataBean.getColumnNo();
        if (!TextUtils.isEmpty(columnNo)) {
            String[] split = columnNo.split(",");
            Collections.addAll(columnNos, split);

        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new CommonAdapter<String>(mContext, R.layout.item_confirm_order, rowNos) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                // A position with no matching column throws inside the try, and that item keeps
                // its inflated text.
                try {
                    holder.setText(R.id.tv_movie_pai, MUtils.getNotNull(item + "排" + columnNos.get(position) + "座"));
                } catch (Exception e) {

                }
            }
        });
        tvMovieQian.setText(MUtils.getNotNull(dataBean.getShouldAmt()) + "元");
        tvMovieTitlTips.setText(MUtils.getNotNull(dataBean.getHallName()));
        tvMovieTicketPrice.setText(MUtils.getNotNull(dataBean.getShouldAmt()) + "元");
        tvMovieWxPrice.setText(MUtils.getNotNull(dataBean.getShouldAmt()) + "元");
        //倒计时
        long time = 0;
        // Parsed as milliseconds for CountDownTimer; a value that is not a number counts as 0 and
        // hides the countdown.
        try {
            time = Long.parseLong(dataBean.getTime());
        } catch (Exception e) {
        }
        if (time == 0) {
            tvMovieSurplusTime2.setVisibility(View.GONE);
        } else {
            tvMovieSurplusTime2.setVisibility(View.VISIBLE);
            // A positive time counts down once per second, and a negative one is shown as timed
            // out at once.
            if (time > 0) {
                countDownTimer = new CountDownTimer(Math.abs(time), 1000) {
                    public void onTick(long millisUntilFinished) {
                        tvMovieSurplusTime2.setText("(" + DateUtil.getCountTimeByLong(millisUntilFinished) + ")");
                    }

                    public void onFinish() {
                        tvMovieSurplusTime2.setText("（已超时）");
                    }
                }.start();
                // Registered so onDestroy can cancel it through cancelAllTimers.
                countDownMap.put(tvMovieSurplusTime2.hashCode(), countDownTimer);
            } else {
                tvMovieSurplusTime2.setText("（已超时）");
            }
        }
    }

    //取消倒计时
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        // Cancels each stored timer; the map is not cleared, so calling this again only cancels
        // them again.
        int n = countDownMap.size();
        for (int i = 0; i < n; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }


    //刷新UI状态
    private void refresh() {
        // Three display states: 0 is nothing chosen, 8 and 9 are the WeChat and Alipay
        // whole-amount states, and any other value is one of the card types set by the picker.
        if (payType == 0) {
            //保存会员卡按钮
            tvSaveCard.setAlpha(0.3F);
            tvCardPcSelect.setCompoundDrawables(null, null, unDrawable, null);
            tvWxSelect.setCompoundDrawables(null, null, unDrawable, null);
            rlMoviePayWx.setVisibility(View.VISIBLE);
            tvMovieDikouPrice2.setVisibility(View.GONE);
            llResAmt.setVisibility(View.VISIBLE);
            tvMovieWxPrice2.setText("微信支付金额：");
            tvMovieWxPrice.setText(resAmt + "元");
            mShowTip = false;
        } else if (payType == 8 || payType == 9) {
            //保存会员卡按钮
            tvSaveCard.setAlpha(1F);
            tvCardPcSelect.setCompoundDrawables(null, null, unDrawable, null);
            tvWxSelect.setCompoundDrawables(null, null, payType == 8 ? drawable : unDrawable, null);
            rlMoviePayWx.setVisibility(View.VISIBLE);
            tvMovieDikouPrice2.setVisibility(View.GONE);
            llResAmt.setVisibility(View.VISIBLE);
            tvMovieWxPrice2.setText("微信支付金额：");
            tvMovieWxPrice.setText(resAmt + "元");
            mShowTip = false;
        } else {
            //保存会员卡按钮
            tvSaveCard.setAlpha(1F);
            tvCardPcSelect.setCompoundDrawables(null, null, drawable, null);
            tvWxSelect.setCompoundDrawables(null, null, unDrawable, null);
            rlMoviePayWx.setVisibility(View.GONE);
            //抵扣方式且首张卡券的费率大于1时需要提示
            mShowTip = payType == 1 && !TextUtils.isEmpty(resultData.get(0).getRate()) && Double.compare(Double.parseDouble(resultData.get(0).getRate()), 1) == 1;
            tvMovieDikouPrice2.setVisibility(View.VISIBLE);
            // When isZue is set, only the deducted sum is shown; otherwise the deduction detail is
            // shown together with the remaining amount as a price difference to pay.
            if (isZue) {
                tvMovieDikouPrice.setText(realAmtD + "元");
                llResAmt.setVisibility(View.GONE);
            } else {
                tvMovieDikouPrice.setText(getDiscountDetail());
                llResAmt.setVisibility(View.VISIBLE);
                tvMovieWxPrice2.setText("需补差价支付：");
                tvMovieWxPrice.setText(resAmt + "元");
            }
        }
        // Done after the branches so the Alipay marker follows payType in all three states.
        tvZfbSelect.setCompoundDrawables(null, null, payType == 9 ? drawable : unDrawable, null);
        //提示显示状态
        tvPayTips.setVisibility(mShowTip ? View.VISIBLE : View.GONE);
    }

    /**
     * Sums every chosen card into one bucket picked by payType, not per card: 3 or 4 adds selected
     * times, 2 or 7 adds realEncAmt as points, anything else adds realEncAmt as yuan. With payType
     * 2 and amounts "10" and "5.5" the result is "15.5点"; with payType 3 and times 1 and 2 it is
     * "3次"; an all-zero bucket gives "0.0元".
     */
    private String getDiscountDetail() {
        double totalYuan = 0, totalPoint = 0;
        int totalCount = 0;
        for (CardRollMo.DataBean datum : resultData) {
            switch (String.valueOf(payType)) {
                case "3":case "4":
                    totalCount+=datum.getSelectedTimes();
                    break;
                case "2":case "7":
                    totalPoint+= Double.parseDouble(datum.getRealEncAmt());
                    break;
                    default:totalYuan+=Double.parseDouble(datum.getRealEncAmt());
            }
        }
        if (totalCount>0){
            return totalCount+"次";
        }
        if (totalPoint>0){
            return totalPoint+"点";
        }
        return totalYuan+"元";
    }


    /****************************************可点击的控件事件******************************************/
    @OnClick({R.id.tv_save_card, R.id.rl_movie_pay_card, R.id.rl_movie_pay_wx, R.id.rl_movie_pay_zfb})
    public void onViewClickd(View view) {
        if (mMo == null || mMo.getData() == null) {
            ToastUtil.showToast("获取订单失败");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_save_card://立即支付
                if (payType == 0) {
                    ToastUtil.showToast("请选择支付方式");
                    return;
                }
                // The tip dialog only pays on confirm; cancelling leaves the current selection as
                // it is.
                if (mShowTip) {
                    XmlTipPromptDialog xmlTipPromptDialog = new XmlTipPromptDialog(mContext, getString(R.string.order_pay_tips), "确认支付", "重新选择", "支付确认", "");
                    xmlTipPromptDialog.setmListener(new XmlTipPromptDialog.MyDailogClickListener() {
                        @Override
                        public void onOkClick() {
                            orderPay();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                    xmlTipPromptDialog.show();
                } else {
                    orderPay();
                }
                break;
            case R.id.rl_movie_pay_card://会员选择卡卷
                Intent intent = new Intent(this, SelectCardActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("channelId", mMo.getData().getChannelId());
                intent.putExtra("circulateId", mMo.getData().getCirculateId());
                intent.putExtra("cinemasId", mMo.getData().getCinemaId());
                intent.putExtra("shouldAmt", mMo.getData().getShouldAmt());
                intent.putExtra("filmId", mMo.getData().getFilmId());
                intent.putExtra("peopleCount", rowNos.size());
                // The previous selection is passed back so the picker can show it, and request
                // code 1000 is the one onActivityResult checks.
                intent.putExtra("resultData", (Serializable) resultData);
                intent.putExtra("isZue", isZue);
                intent.putExtra("price", mMo.getData().getPrice());
                startActivityForResult(intent, 1000);
                break;
            case R.id.rl_movie_pay_wx://微信支付
                // No card values are kept for WeChat, so orderPay sends empty card lists and the
                // full amount as wxAmt.
                payType = 8;
                // WeChat pays the whole amount, so the cards chosen before are dropped.
                isZue = false;
                resultData = null;
                cardNos = new StringBuilder();
                sources = new StringBuilder();
                cardAmts = new StringBuilder();
                cardCount = new StringBuilder();

                resAmt = mCinemaOrderMo.getShouldAmt();
                break;
            case R.id.rl_movie_pay_zfb://支付宝支付
                payType = 9;
                resAmt = mCinemaOrderMo.getShouldAmt();
                break;
            default:
                break;
        }
        // Every click that passes the guard ends here, so the markers and amounts always match the
        // new payType.
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdowns so they do not keep running after the activity is gone.
        cancelAllTimers();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code leaves the current selection and amounts
        // unchanged.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (data != null) {
                isZue = data.getBooleanExtra("isZue", false);
                resultData = (List<CardRollMo.DataBean>) data.getSerializableExtra("cardRollMos");
                String type = data.getStringExtra("payType");
                if (type != null) {
                    payType = Integer.parseInt(type);
                }
                resAmt = data.getStringExtra("resAmt");
                // Rebuilt from scratch so a second pick replaces the first instead of adding to
                // it.
                cardNos = new StringBuilder();
                sources = new StringBuilder();
                cardAmts = new StringBuilder();
                cardCount = new StringBuilder();
                realAmtD = 0;
                if (resultData != null && resultData.size() > 0) {
                    for (int i = 0; i < resultData.size(); i++) {
                        CardRollMo.DataBean dataBean = resultData.get(i);
                        // Every card but the last gets a trailing comma. For card A (type 1,
                        // amount "20") and card B (type 3, amount "0", 2 times), the result is
                        // cardNos "A,B", cardAmts "20,0", cardCount "2" and realAmtD 20.0.
                        if (i != resultData.size() - 1) {
                            cardNos.append(dataBean.getCardNo()).append(",");
                            sources.append(dataBean.getSource()).append(",");
                            if (dataBean.getUseType().equals("3") || dataBean.getUseType().equals("4")) {
                                cardAmts.append(dataBean.getRealEncAmt()).append(",");
                                cardCount.append(dataBean.getSelectedTimes()).append(",");
                            } else {
                                cardAmts.append(dataBean.getRealEncAmt()).append(",");
                                realAmtD += Double.parseDouble(dataBean.getRealEncAmt());
                            }
                        } else {
                            cardNos.append(dataBean.getCardNo());
                            sources.append(dataBean.getSource());
                            if (dataBean.getUseType().equals("3") || dataBean.getUseType().equals("4")) {
                                cardAmts.append(dataBean.getRealEncAmt());
                                cardCount.append(dataBean.getSelectedTimes());
                            } else {
                                cardAmts.append(dataBean.getRealEncAmt());
                                realAmtD += Double.parseDouble(dataBean.getRealEncAmt());
                            }
                        }
                    }
                }else {
                    // An empty selection returns the screen to the nothing-chosen state.
                    payType = 0;
                }
            }
            refresh();
        }
    }

    private void orderPay() {
        // Alipay is handled entirely on the device by payV2, without the loading dialog or the
        // server pay call.
        if (payType == 9) { payV2(tvSaveCard); return; }
        tipDialog.show();
        UserInfoBean userInfo = MMKVKey.getUserInfo();
        if (userInfo == null) {
            return;
        }
        Map<String, Object> map = ParamsUtil.setCommonParames(null);
        if (!TextUtils.isEmpty(orderId)) {
            map.put("orderId", orderId);
        }
        map.put("payType", String.valueOf(payType));
        map.put("cardNos[]", cardNos);
        map.put("cardAmts[]", cardAmts);
        map.put("sources[]", sources);
        // cardCount[] is only sent when at least one chosen card was of use type 3 or 4.
        if (!TextUtils.isEmpty(cardCount)) {
            map.put("cardCount[]", cardCount);
        }
        if (isZue) {
            map.put("wxAmt", 0);
        } else {
            map.put("wxAmt", resAmt);
        }
        HttpHelper.getApiService().orderPay(map).enqueue(new ApiCallBack<OrderPayMo>() {
            @Override
            public void onSuccess(OrderPayMo orderPayMo) {
                tipDialog.dismiss();
                if (orderPayMo != null) {
                    if ("0000".equals(orderPayMo.getCode())) {
                        // A success with no data is treated as fully paid; otherwise the data
                        // carries the WeChat prepay fields.
                        if (orderPayMo.getData() == null) {
                            orderComplete();
                        } else {
                            wxPay(orderPayMo.getData().getMap());
                        }
                    } else {
                        ToastUtil.showToast(orderPayMo.getMsg());
                    }
                }
            }

            @Override
            public void onFail(int code, String err) {
                super.onFail(code, err);
                tipDialog.dismiss();
                ToastUtil.showToast("支付失败，请重试");
            }
        });
    }

    //微信支付
    private void wxPay(OrderPayMo.DataBean.MapBean dataBean) {
        // Fills a PayReq from the server-signed prepay fields and returns right after sendReq;
        // this activity moves on only when onMessageEvent receives the pay-finish event.
        final String WEIXIN_APPID = "YOUR_WX_APP_ID";// 微信appid
        IWXAPI api = WXAPIFactory.createWXAPI(this, WEIXIN_APPID);

        PayReq request = new PayReq();
        request.appId = WEIXIN_APPID;
        request.partnerId = "YOUR_WX_PARTNER_ID";
        request.prepayId = dataBean.getPrepayid();
        // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app payments.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = dataBean.getNoncestr();
        request.timeStamp = dataBean.getTimestamp();
        request.sign = dataBean.getSign();  //签名
        api.sendReq(request);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events are only delivered while the activity is
        // started and it is never registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, so it may start an activity and
        // finish this one.
        if (event.eventCode == MessageEvent.EVENT_CODE.EVENT_PAY_FINISH) {
            orderComplete();
        }
    }

    private void orderComplete() {
        startActivity(new Intent(mContext, OrderCompleteActivity.class));
        // Finishing removes the paid order screen from the back stack.
        finish();
    }

    /**
     * 支付宝结果回调
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showAlert(OrderConfirmActivity.this, "Payment success:" + payResult);
                    } else {
                        showAlert(OrderConfirmActivity.this, "Payment failed:" + payResult);
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showAlert(OrderConfirmActivity.this, "Payment success:" + resultStatus);
                    } else {
                        // 其他状态值则为授权失败
                        showAlert(OrderConfirmActivity.this, "Payment failed:" + resultStatus);

                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * 支付宝支付：签名订单信息后在子线程调起支付
     *
     * @param v
     */
    public void payV2(View v) {
        // && binds tighter than ||, so this fails when APPID is empty or when both keys are empty.
        if (TextUtils.isEmpty(APPID) || TextUtils.isEmpty(RSA2_PRIVATE) && TextUtils.isEmpty(RSA_PRIVATE)) {
            showAlert(this, getString(R.string.error_missing_appid_rsa_private));
            return;
        }

        // The signature type follows whichever key is present, with RSA2 winning when both are.
        boolean rsa2 = (RSA2_PRIVATE.length() > 0);
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(APPID, rsa2);
        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);

        String privateKey = rsa2 ? RSA2_PRIVATE : RSA_PRIVATE;
        String sign = OrderInfoUtil2_0.getSign(params, privateKey, rsa2);
        // The SDK receives the parameter string with the signature appended after "&".
        final String orderInfo = orderParam + "&" + sign;

        // PayTask.payV2 blocks while the Alipay screen runs, so it is called on a new thread and
        // its result is posted to mHandler as SDK_PAY_FLAG for the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderConfirmActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Shortcut with no dismiss listener; the positive button has no handler of its own and simply
     * closes the dialog.
     */
    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx).setMessage(info).setPositiveButton("确认", null)
                .setOnDismissListener(onDismiss).show();
    }

}
