/*
 * Loads the member's cards with memberBindList and, by the intent's type, opens a card's detail,
 * returns one tapped card, or builds a multi-card deduction for an order. In deduction mode
 * selected holds the chosen cards in tap order, and maxAmts and maxTimes keep each card's limits
 * from the last load. After every change calculate rewrites each selected card's deduction,
 * resAmt, covered and isZue, and the confirm button returns that state. Any return from a started
 * activity reloads the list.
 */
package com.garmevan.yyplayer.filmpeople;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.garmevan.network.ApiCallBack;
import com.garmevan.network.HttpHelper;
import com.garmevan.network.bean.CardRollMo;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.utils.MMKVKey;
import com.garmevan.yyplayer.utils.MUtils;
import com.garmevan.yyplayer.utils.NavUtils;
import com.garmevan.yyplayer.utils.ParamsUtil;
import com.garmevan.yyplayer.utils.ToastUtil;
import com.garmevan.yyplayer.view.card.CardDetailActivity;
import com.garmevan.yyplayer.widget.CommonAdapter;
import com.garmevan.yyplayer.widget.ViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卡券
 * type 0：我的卡券，可添加卡券、查看卡券详情
 * type 1：订单选择抵扣卡券，返回 isZue、cardRollMos、payType、resAmt
 * type 2：充值选择卡券，返回 cardRollMos
 */
public class SelectCardActivity extends BaseActivity {

    /**
     * Request code for AddCardRollActivity; onActivityResult ignores it and reloads for any
     * request.
     */
    public static final int ADD_CARD_CODE = 1000; //添加卡券返回码

    @BindView(R.id.nav_bar_view)
    View navBarView;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cv_add_card)
    CardView cvAddCard;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.tv_card_tip)
    TextView tvCardTip;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.rl_confirm)
    LinearLayout rlConfirm;
    @BindView(R.id.tv_confirm_price)
    TextView tvConfirmPrice;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private int type; // 0我的卡券 1订单抵扣 2充值选卡
    private CommonAdapter<CardRollMo.DataBean> mAdapter;
    private final ArrayList<CardRollMo.DataBean> lists = new ArrayList<>();
    //已选卡券，按选择顺序抵扣
    private final ArrayList<CardRollMo.DataBean> selected = new ArrayList<>();
    //接口给出的每张卡最多可抵扣的金额和次数
    private final Map<String, String> maxAmts = new HashMap<>();
    private final Map<String, Integer> maxTimes = new HashMap<>();
    /**
     * Order total as decimal text from the intent; null or empty counts as 0 in calculate.
     */
    private String shouldAmt;
    /**
     * Seat count from the intent, default 1; count cards together cover at most this many seats.
     */
    private int peopleCount;
    /**
     * Amount still to pay with two decimals, set by calculate; stays null for types 0 and 2, where
     * calculate never runs.
     */
    private String resAmt;
    private boolean isZue;
    private boolean covered; //已足额抵扣
    private String cardTip; //该类型的提示，有卡券时显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_select_card);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        navBarView.setLayoutParams(NavUtils.getStateBarHeight(this, navBarView));
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        llBack.setOnClickListener(v -> finish());
        type = getIntent().getIntExtra("type", 0);
        shouldAmt = getIntent().getStringExtra("shouldAmt");
        peopleCount = getIntent().getIntExtra("peopleCount", 1);
        tvTitleRight.setVisibility(View.GONE);
        if (type == 0) {
            tvNameTitle.setText("我的卡券");
            cardTip = "点击卡券查看详情";
            rlConfirm.setVisibility(View.GONE);
        } else if (type == 1) {
            tvNameTitle.setText("选择卡券");
            cardTip = "可选择多张同类卡券抵扣，不足部分微信支付";
            cvAddCard.setVisibility(View.GONE);
            // Runs before any card loads, with selected empty, so the bar shows the whole total,
            // e.g. shouldAmt "50" gives 还需支付：50.00元.
            calculate();
        } else {
            tvNameTitle.setText("选择卡券");
            cardTip = "请选择要充值的卡券";
            cvAddCard.setVisibility(View.GONE);
            rlConfirm.setVisibility(View.GONE);
        }
        tvCardTip.setText(cardTip);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CommonAdapter<CardRollMo.DataBean>(mContext, R.layout.item_select_card, lists) {
            @Override
            protected void convert(ViewHolder holder, CardRollMo.DataBean card, int position) {
                // selected holds the very objects in lists, because restoreSelected rebuilds it
                // from lists after each load, so this matches even by identity.
                boolean isSelect = selected.contains(card);
                holder.setBackgroundRes(R.id.ll_card_item, isSelect ? R.drawable.shape_corner_line_f92566_8dp : R.drawable.shape_corner_white_8dp);
                holder.setText(R.id.tv_card_name, MUtils.getNotNull(card.getCardName()));
                holder.setText(R.id.tv_card_no, MUtils.getNotNull(card.getCardNo()));
                holder.setText(R.id.tv_card_balance, "余额：" + MUtils.getNotNull(card.getCurbal()));
                holder.setVisibility(R.id.tv_card_deduct, isSelect ? View.VISIBLE : View.GONE);
                if (isSelect) {
                    holder.setText(R.id.tv_card_deduct, "抵扣" + (isCount(card) ? card.getSelectedTimes() + "次" : card.getRealEncAmt() + unit(card)));
                }
                //订单抵扣时不可用的卡券置灰
                holder.getConvertView().setAlpha(type == 1 && !"1".equals(card.getIsUse()) ? 0.4F : 1F);
                holder.setOnClickListener(R.id.ll_card_item, v -> onCardClick(card));
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    //会员卡券列表，订单抵扣时带上影院、场次、影片
    private void initData() {
        // With no user info no request is made, the list stays empty and the tip keeps its type
        // text.
        if (MMKVKey.getUserInfo() == null) {
            return;
        }
        Map<String, String> map = ParamsUtil.setCommonParames2(null);
        if (type == 1) {
            for (String key : new String[]{"cinemasId", "circulateId", "filmId"}) {
                String value = getIntent().getStringExtra(key);
                if (!TextUtils.isEmpty(value)) {
                    map.put(key, value);
                }
            }
        }
        HttpHelper.getApiService().memberBindList(map).enqueue(new ApiCallBack<CardRollMo>() {
            @Override
            public void onSuccess(CardRollMo cardRollMo) {
                // Cleared before the code check, so an error reply or a null body empties the list
                // instead of keeping old cards.
                lists.clear();
                if (cardRollMo != null) {
                    if ("0000".equals(cardRollMo.getCode())) {
                        if (cardRollMo.getData() != null) {
                            lists.addAll(cardRollMo.getData());
                        }
                    } else {
                        ToastUtil.showToast(cardRollMo.getMsg());
                    }
                }
                tvCardTip.setText(lists.isEmpty() ? "暂无卡券" : cardTip);
                if (type == 1) {
                    // The caps must be read from the fresh objects before calculate overwrites
                    // realEncAmt and selectedTimes on the selected ones.
                    restoreSelected();
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    //记下每张卡的可抵扣上限，并恢复上次选择的卡券
    private void restoreSelected() {
        // A reload brings new card objects, so the selection is rebuilt from the intent's
        // resultData, not from taps made on this screen.
        selected.clear();
        for (CardRollMo.DataBean card : lists) {
            maxAmts.put(card.getCardNo(), card.getRealEncAmt());
            maxTimes.put(card.getCardNo(), card.getSelectedTimes());
        }
        List<CardRollMo.DataBean> resultData = (List<CardRollMo.DataBean>) getIntent().getSerializableExtra("resultData");
        if (resultData != null) {
            for (CardRollMo.DataBean old : resultData) {
                for (CardRollMo.DataBean card : lists) {
                    // Only cards still usable for this order are restored.
                    if (card.getCardNo().equals(old.getCardNo()) && "1".equals(card.getIsUse())) {
                        selected.add(card);
                    }
                }
            }
        }
        // Runs even when nothing is restored, so resAmt and the bar match the fresh load.
        calculate();
    }

    private void onCardClick(CardRollMo.DataBean card) {
        if (type == 0) {
            Intent intent = new Intent(mContext, CardDetailActivity.class);
            intent.putExtra("cardNo", card.getCardNo());
            startActivity(intent);
            return;
        }
        if (type == 2) {
            ArrayList<CardRollMo.DataBean> cardRollMos = new ArrayList<>();
            cardRollMos.add(card);
            Intent intent = new Intent();
            intent.putExtra("cardRollMos", cardRollMos);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // Tapping a selected card always deselects it, even when covered; the three checks below
        // only guard adding.
        if (selected.contains(card)) {
            selected.remove(card);
        } else if (!"1".equals(card.getIsUse())) {
            ToastUtil.showToast("该卡券不可用于本订单");
            return;
        } else if (!selected.isEmpty() && !selected.get(0).getUseType().equals(card.getUseType())) {
            ToastUtil.showToast("不能同时使用不同类型的卡券");
            return;
        } else if (covered) {
            ToastUtil.showToast("已足额抵扣，无需再选");
            return;
        } else {
            selected.add(card);
        }
        calculate();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 按选择顺序计算每张卡的抵扣：次卡每次抵一张票，储值卡按费率扣余额，剩余部分为需补差价
     */
    private void calculate() {
        // Example with shouldAmt 100 and 2 people: seatPrice is 50.00; a count card with 1 time
        // covers one seat, leaving 50; a stored-value card with rate 0.8 and cap 100 then deducts
        // min(100, 40.00) = 40.00 and lowers rest by 40.00/0.8 = 50.00, so rest is 0 and covered
        // is true, while isZue stays false because the first card is a count card.
        BigDecimal rest = new BigDecimal(TextUtils.isEmpty(shouldAmt) ? "0" : shouldAmt);
        // Per-seat price rounded to cents, with fewer than 1 person treated as 1; 100 over 3 seats
        // gives 33.33 each, so three covered seats leave 0.01 to pay.
        BigDecimal seatPrice = rest.divide(BigDecimal.valueOf(Math.max(peopleCount, 1)), 2, RoundingMode.HALF_UP);
        // Counts down as count cards use seats, so a later count card gets min(its times, seats
        // left), which can be 0.
        int seats = peopleCount;
        for (CardRollMo.DataBean card : selected) {
            if (isCount(card)) {
                int times = Math.min(maxTimes.get(card.getCardNo()), seats);
                seats -= times;
                BigDecimal amt = seatPrice.multiply(BigDecimal.valueOf(times));
                card.setSelectedTimes(times);
                card.setRealEncAmt(amt.toPlainString());
                rest = rest.subtract(amt);
            } else {
                // An empty rate counts as 1, so the balance pays the amount one to one.
                BigDecimal rate = TextUtils.isEmpty(card.getRate()) ? BigDecimal.ONE : new BigDecimal(card.getRate());
                // The deduction is the smaller of the card's cap and rest times rate rounded up to
                // cents, and it is written back onto the card for the list and the result.
                BigDecimal amt = new BigDecimal(maxAmts.get(card.getCardNo())).min(rest.multiply(rate).setScale(2, RoundingMode.UP));
                card.setRealEncAmt(amt.toPlainString());
                rest = rest.subtract(amt.divide(rate, 2, RoundingMode.HALF_UP));
            }
        }
        // Rounding can go below zero, e.g. rest 0.01 at rate 0.3 deducts 0.01, which converts back
        // to 0.03 and leaves -0.02; clamping keeps resAmt non-negative and lets covered see zero.
        if (rest.signum() < 0) {
            rest = BigDecimal.ZERO;
        }
        resAmt = rest.setScale(2, RoundingMode.HALF_UP).toPlainString();
        // covered needs at least one card, so with none selected even a zero total is shown as
        // still to pay.
        covered = !selected.isEmpty() && rest.signum() == 0;
        //足额抵扣按金额显示，次卡按次数显示，所以次卡不算 isZue
        isZue = covered && !isCount(selected.get(0));
        tvConfirmPrice.setText(covered ? "已足额抵扣" : "还需支付：" + resAmt + "元");
    }

    /**
     * Use types 3 and 4 deduct per seat rather than by amount.
     */
    private static boolean isCount(CardRollMo.DataBean card) {
        return "3".equals(card.getUseType()) || "4".equals(card.getUseType());
    }

    private static String unit(CardRollMo.DataBean card) {
        return "2".equals(card.getUseType()) || "7".equals(card.getUseType()) ? "点" : "元";
    }

    @OnClick({R.id.cv_add_card, R.id.tv_confirm})
    public void onViewClickd(View v) {
        if (v.getId() == R.id.cv_add_card) {
            // AddCardRollActivity's result isn't read; onActivityResult reloads whatever it
            // returns.
            startActivityForResult(new Intent(mContext, AddCardRollActivity.class), ADD_CARD_CODE);
        } else if (v.getId() == R.id.tv_confirm) {
            Intent intent = new Intent();
            intent.putExtra("isZue", isZue);
            // The list carries the realEncAmt and selectedTimes that calculate wrote; an empty
            // list means no card is used.
            intent.putExtra("cardRollMos", selected);
            if (!selected.isEmpty()) {
                // Left out when nothing is selected, so the caller reads null for payType.
                intent.putExtra("payType", selected.get(0).getUseType());
            }
            intent.putExtra("resAmt", resAmt);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加卡券后不回传结果，返回即刷新
        initData();
    }
}
