/*
 * Runs seat selection and ordering for one cinema show. initData reads the show from the intent,
 * and getSeatsInfo turns the server's seat list into SeatData for SeatView. SeatView calls
 * onSelectedSeatChanged, which matches each picked point back to its SeatBean in selectDatas and
 * refreshes the total and the seat list. The save button may go through the film-people picker
 * (request code 1000, answered in onActivityResult), then reaches showConfirmPhoneDialog, then
 * cinemaOrder, which joins the seat and people fields and posts the order. listData, selectDatas,
 * mIsName and mSelectedPeople are the state these steps share.
 */
package com.garmevan.yyplayer.view;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.garmevan.network.ApiCallBack;
import com.garmevan.network.HttpHelper;
import com.garmevan.network.bean.CinemaDetailSessionsItemMo;
import com.garmevan.network.bean.CinemaOrderRsMo;
import com.garmevan.network.bean.CinemaSeatsMo;
import com.garmevan.network.bean.FilmPeopleMo;
import com.garmevan.network.bean.SeatBean;
import com.garmevan.seatview.OnChooseSeatListener;
import com.garmevan.seatview.SeatData;
import com.garmevan.seatview.SeatView;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.UserInfoBean;
import com.garmevan.yyplayer.dialog.SelectSeatConfirmDialog;
import com.garmevan.yyplayer.dialog.SelectSeatTipsDialog;
import com.garmevan.yyplayer.filmpeople.SelectFilmPeopleActivity;
import com.garmevan.yyplayer.order.OrderConfirmActivity;
import com.garmevan.yyplayer.utils.BigDecimalUtils;
import com.garmevan.yyplayer.utils.DateUtil;
import com.garmevan.yyplayer.utils.MMKVKey;
import com.garmevan.yyplayer.utils.MUtils;
import com.garmevan.yyplayer.utils.NavUtils;
import com.garmevan.yyplayer.utils.ParamsUtil;
import com.garmevan.yyplayer.utils.ToastUtil;
import com.garmevan.yyplayer.view.login.PreLoginActivity;
import com.garmevan.yyplayer.widget.CommonAdapter;
import com.garmevan.yyplayer.widget.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选座
 */
public class SelectSeatActivity extends BaseActivity implements OnChooseSeatListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.nav_bar_view)
    View navBarView;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tool_bar_fl)
    RelativeLayout toolBarFl;
    @BindView(R.id.rl_movie_title)
    RelativeLayout rlMovieTitle;
    @BindView(R.id.seat_view)
    SeatView seatView;
    @BindView(R.id.tv_ss_cinema)
    TextView tvSsCinema;
    @BindView(R.id.tv_ss_time)
    TextView tvSsTime;
    @BindView(R.id.recyclerView_seat)
    RecyclerView recyclerViewSeat;
    @BindView(R.id.tv_sst_price)
    TextView tvSstPrice;
    @BindView(R.id.rl_ss_tips)
    RelativeLayout rlSsTips;
    @BindView(R.id.ll_ss_tips)
    LinearLayout llSsTips;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.iv_ss_view)
    ImageView ivSsView;
    @BindView(R.id.tv_pingmu_type)
    TextView tvPingmuType;
    @BindView(R.id.rl_header)
    LinearLayout rlHeader;
    @BindView(R.id.ll_sst_price)
    LinearLayout llSstPrice;
    /**
     * Loading dialog shown while either request runs; each callback dismisses it, and onDestroy
     * dismisses it too.
     */
    private QMUITipDialog tipDialog;
    /**
     * Show read from the "data" extra; cinemaId, showId, circulateId, the times and the hall name
     * all come from it, so it must be present.
     */
    private CinemaDetailSessionsItemMo itemMo;
    private String cinemaName;
    private boolean isHideView;
    /**
     * Stays null until the seat request succeeds; setSsPrice does nothing while it is null.
     */
    private CinemaSeatsMo mCinemaSeatsMo;
    /**
     * Starts at 1 and is replaced by the server's isName value. While it is 1, saving goes through
     * the people picker and cinemaOrder demands one person per selected seat.
     */
    private int mIsName = 1; //是否需要选择观影人
    /**
     * Seats parsed from the server JSON; onSelectedSeatChanged looks up selected points here by
     * row and column number.
     */
    private List<SeatBean> listData;
    /**
     * SeatView's latest selection, used as the data of the bottom seat list.
     */
    private List<SeatData> mSelectedSeats;
    /**
     * SeatBeans matching mSelectedSeats, rebuilt on every selection change. Its size is the seat
     * count used for the picker limit and the people check, and its prices feed both totals.
     */
    List<SeatBean> selectDatas = new ArrayList<>();
    /**
     * Kept as a field so a successful order can dismiss it.
     */
    private SelectSeatConfirmDialog selectSeatConfirmDialog;
    /**
     * Filled only from the picker result and cleared each time a successful result for request
     * 1000 arrives.
     */
    private List<FilmPeopleMo.DataBean> mSelectedPeople = new ArrayList<>(); //存储选择的观影人

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_seat);
        // Binding must follow setContentView and come before any bound view is used below.
        ButterKnife.bind(this);
        // The spacer takes layout params from NavUtils sized for the status bar. The next line
        // makes the status bar translucent, so without the spacer the content would start beneath
        // it.
        navBarView.setLayoutParams(NavUtils.getStateBarHeight(SelectSeatActivity.this, navBarView));
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_back, getTheme());
        drawable.setTint(ContextCompat.getColor(mContext, R.color.m050217));
        ivBack.setImageDrawable(drawable);

        llBack.setOnClickListener(v -> {
            finish();
        });
        // Built before initData because getSeatsInfo shows this dialog straight away.
        tipDialog = new QMUITipDialog.Builder(mContext)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("数据加载中...")
                .create();
        initData();
    }

    @OnClick({R.id.ll_ss_tips, R.id.tv_save})
    public void onViewClickd(View v) {
        // Only tv_save acts. Its guards run in order: logged in, at least one seat, SeatView's
        // single-seat check, then the branch on mIsName.
        switch (v.getId()) {
            case R.id.ll_ss_tips:

                break;
            case R.id.tv_save:
                if (!MMKVKey.isLogin()) {
                    startActivity(new Intent(mContext, PreLoginActivity.class));
                    return;
                }
                if (selectDatas.size() == 0) {
                    ToastUtil.showToast("请先选座");
                    return;
                }
                // A true result stops the submit here without any message from this method.
                if (seatView.leavesSingleSeat()) {
                    return;
                }
                if (mIsName == 1) {
                    new SelectSeatTipsDialog(mContext).setmListener(new SelectSeatTipsDialog.MyDailogClickListener() {
                        @Override
                        public void onOkClick() {
                            Intent intent = new Intent(mContext, SelectFilmPeopleActivity.class);
                            intent.putExtra("type", 1);
                            // The selected seat count is sent as the maximum number of people to
                            // pick. The choice comes back to onActivityResult under request code
                            // 1000.
                            intent.putExtra("maxNum",selectDatas.size());
                            startActivityForResult(intent, 1000);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    }).show();
                } else {
                    // Without film people the flow goes straight to phone confirmation.
                    showConfirmPhoneDialog();
                }
                break;
        }
    }

    private void initData() {
        itemMo = (CinemaDetailSessionsItemMo) getIntent().getSerializableExtra("data");
        cinemaName = getIntent().getStringExtra("cinemaName");
        String date = getIntent().getStringExtra("date");
        tvNameTitle.setText(cinemaName);
        // The language and version are joined with no space, e.g. start "19:30", close "21:40",
        // "国语" and "2D" give "… 19:30-21:40 国语2D" after the converted date.
        tvSsTime.setText(DateUtil.StringToChinese(date) + " " + itemMo.getStartTime() + "-" + itemMo.getCloseTime() + " " + itemMo.getLanguage() + itemMo.getShowVersionType());
        recyclerViewSeat.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        tvPingmuType.setText(itemMo.getHallName());
        // The request is queued before the listener is attached. Selection callbacks depend on
        // listData, which only its success fills.
        getSeatsInfo();
        seatView.setOnChooseSeatListener(this);
        seatView.setSeatState(1);
    }

    /**
     * Rebuilds the price label and the selected-seat list after every selection change.
     */
    private void setSsPrice() {
        if (mCinemaSeatsMo == null)
            return;
        String ssPrice = "0";
        // The running total is kept as the string that BigDecimalUtils.bigDecimalAdd returns,
        // starting from "0", and is parsed again for each seat.
        for (int i = 0; i < selectDatas.size(); i++) {
            BigDecimal price = new BigDecimal(selectDatas.get(i).getPrice());
            ssPrice = BigDecimalUtils.bigDecimalAdd(new BigDecimal(ssPrice), price);
        }
        // With no seats the label shows just the unit, not "0元".
        if (selectDatas.size() == 0)
            tvSstPrice.setText("元");
        else
            tvSstPrice.setText(ssPrice + "元");

        // A new adapter is set on each call rather than notified. Its rows follow mSelectedSeats,
        // SeatView's order, and show "row排col座" plus the price held in extra.
        recyclerViewSeat.setAdapter(new CommonAdapter<SeatData>(mContext, R.layout.item_ss_seat, mSelectedSeats) {
            @Override
            protected void convert(ViewHolder holder, SeatData seatData, int position) {
                try {
                    holder.setText(R.id.tv_movie_pai, MUtils.getNotNull(mSelectedSeats.get(position).seatRow + "排" + mSelectedSeats.get(position).seatCol + "座"));
                    holder.setText(R.id.tv_movie_price, mSelectedSeats.get(position).extra + "元");
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * 获取座位信息
     */
    private void getSeatsInfo() {
        // Common parameters plus cinemaId and showId identify the show.
        tipDialog.show();
        Map<String, String> map = ParamsUtil.setCommonParames2(null);
        map.put("cinemaId", String.valueOf(itemMo.getCinemaId()));
        map.put("showId", itemMo.getShowId());
        HttpHelper.getApiService().getCinemaSeatsInfo(map).enqueue(new ApiCallBack<CinemaSeatsMo>() {
            @Override
            public void onSuccess(CinemaSeatsMo cinemaSeatsMo) {
                mCinemaSeatsMo = cinemaSeatsMo;
                CinemaSeatsMo.DataBean data = mCinemaSeatsMo.getData();
                tvSsCinema.setText(mCinemaSeatsMo.getData().getFilmName());
                mIsName = data.getIsName();
                // Stores the flag in MMKV as a string as well as in mIsName.
                MMKVKey.setIsName(String.valueOf(mIsName));
                // The seats arrive as a JSON string inside the response data and are parsed into
                // SeatBeans here.
                listData = JSON.parseArray(data.getSeats(), SeatBean.class);
                List<CinemaSeatsMo.DataBean.SectionsBean> sections = data.getSections();

                List<SeatData> mVisibleSeats = new ArrayList<>();
                for (int seatIndex = 0; seatIndex < listData.size(); seatIndex++) {
                    SeatData seatData = new SeatData();

                    // CAN_SELL and the two love-seat halves are selectable, FORBID gets its own
                    // state. Every other status, including EMPTY handled below, gets state 1.
                    switch (listData.get(seatIndex).getStatus()) {
                        case "CAN_SELL":
                        case "LOVE_LEFT":
                        case "LOVE_RIGHT":
                            seatData.state = 0;
                            break;
                        case "FORBID":
                            seatData.state = 3;
                            break;
                        default:
                            seatData.state = 1;
                            break;
                    }
                    // x is the row number and y the column number, both parsed as int. A
                    // non-numeric value throws NumberFormatException. onSelectedSeatChanged relies
                    // on this same x/y mapping.
                    seatData.point = new Point(Integer.parseInt(listData.get(seatIndex).getRowNo()), Integer.parseInt(listData.get(seatIndex).getColumnNo()));

                    // The display labels come from rowId and columnId, which differ from the
                    // numeric position fields.
                    seatData.seatCol = listData.get(seatIndex).getColumnId();
                    seatData.seatRow = listData.get(seatIndex).getRowId();
                    // The seat's section is found by id, and its index in sections modulo 4
                    // becomes sectionId. For example, the sixth section (index 5) gives 1. With no
                    // match the field keeps SeatData's starting value.
                    for (CinemaSeatsMo.DataBean.SectionsBean sectionsBean : sections) {
                        if (listData.get(seatIndex).getSectionId().equals(sectionsBean.getSectionId())) {
                            seatData.sectionId = sections.indexOf(sectionsBean) % 4;
                            break;
                        }
                    }
                    // A second switch on the same status sets the type: the love-seat halves get 1
                    // and 2, EMPTY gets 9, and everything else gets 0.
                    switch (listData.get(seatIndex).getStatus()) {
                        case "LOVE_LEFT":
                            seatData.type = 1;
                            break;
                        case "LOVE_RIGHT":
                            seatData.type = 2;
                            break;
                        case "EMPTY":
                            seatData.type = 9;
                            break;
                        default:
                            seatData.type = 0;
                            break;
                    }
                    // The price string travels in extra so the bottom list can show it.
                    seatData.extra = listData.get(seatIndex).getPrice();
                    mVisibleSeats.add(seatData);
                }
                seatView.setSeatData(mVisibleSeats);
                tipDialog.dismiss();
            }

            @Override
            public void onFail(int code, String meg) {
                tipDialog.dismiss();
            }
        });

    }

    //创建订单
    private void cinemaOrder( String phone) {
        // Returns silently when no user info is stored.
        UserInfoBean userInfo = MMKVKey.getUserInfo();
        if (userInfo == null) {
            return;
        }
        if (mIsName ==1) { //判断是否需要选择观影人
            // Repeats the people-count check, since this method is also reached from the phone
            // dialog.
            if (mSelectedPeople.size() != selectDatas.size()) {
                ToastUtil.showToast("选择的人数不够");
                return;
            }
        }
        tipDialog.show();

        Map<String, Object> map = ParamsUtil.setCommonParames(null);
        map.put("cinemaId", String.valueOf(itemMo.getCinemaId()));
        map.put("showId", itemMo.getShowId());
        map.put("circulateId", itemMo.getCirculateId());

        // Each field becomes one joined string in selectDatas order, so position i in every string
        // refers to the same seat. The last element gets no separator: rows "5" and "6" give
        // "5,6". Seat numbers are joined with "&" instead of ",".
        StringBuilder sectionIds = new StringBuilder();
        StringBuilder seatNos = new StringBuilder();
        StringBuilder rowNos = new StringBuilder();
        StringBuilder rowIds = new StringBuilder();
        StringBuilder columnNos = new StringBuilder();
        StringBuilder columnIds = new StringBuilder();
        StringBuilder settlePrices = new StringBuilder();
        StringBuilder prices = new StringBuilder();

        BigDecimal shouldAmt = BigDecimal.ZERO;

        for (int i = 0; i < selectDatas.size(); i++) {
            SeatBean s = selectDatas.get(i);
            // The total is summed as BigDecimal from the price strings, e.g. "35.5" and "40" give
            // 75.5, as the on-screen total in setSsPrice is.
            shouldAmt = shouldAmt.add(new BigDecimal(s.getPrice()));
            if (i == selectDatas.size() - 1) {
                sectionIds.append(s.getSectionId());
                seatNos.append(s.getSeatNo());
                rowNos.append(s.getRowNo());
                rowIds.append(s.getRowId());
                columnNos.append(s.getColumnNo());
                columnIds.append(s.getColumnId());
                settlePrices.append(s.getSettleprice());
                prices.append(s.getPrice());
            } else {
                sectionIds.append(s.getSectionId()).append(",");
                seatNos.append(s.getSeatNo()).append("&");
                rowNos.append(s.getRowNo()).append(",");
                rowIds.append(s.getRowId()).append(",");
                columnNos.append(s.getColumnNo()).append(",");
                columnIds.append(s.getColumnId()).append(",");
                settlePrices.append(s.getSettleprice()).append(",");
                prices.append(s.getPrice()).append(",");
            }
        }
        map.put("sectionIds[]", sectionIds.toString()); //所对应的放映厅sectionId
        map.put("seatNos", seatNos.toString()); //座位号
        map.put("rowNos[]", rowNos.toString()); //排号(行)
        map.put("rowIds[]", rowIds.toString()); //排名(行)
        map.put("columnNos[]", columnNos.toString());//列号(列)
        map.put("columnIds[]", columnIds.toString());//列名(列)
        map.put("settlePrice[]", settlePrices.toString());//  结算价
        map.put("prices[]", prices.toString());//卖价
        // The total goes in as a BigDecimal object, unlike the string values around it, which the
        // Object-valued map allows.
        map.put("shouldAmt", shouldAmt);//总价

        StringBuilder name = new StringBuilder();
        StringBuilder idNo = new StringBuilder();
        StringBuilder idType = new StringBuilder();
        // People are joined the same way, in the picker's returned order. Nothing pairs a person
        // with a particular seat beyond the matching counts.
        for (int i = 0; i < mSelectedPeople.size(); i++) {
            FilmPeopleMo.DataBean c = mSelectedPeople.get(i);
            if (i == mSelectedPeople.size() - 1) {
                name.append(c.getName());
                idNo.append(c.getIdNo());
                idType.append(c.getIdType());
            } else {
                name.append(c.getName()).append(",");
                idNo.append(c.getIdNo()).append(",");
                idType.append(c.getIdType()).append(",");
            }
        }
        map.put("names[]", name.toString());
        map.put("idNos[]", idNo.toString());
        map.put("idTypes[]", idType.toString());

        //购票手机号
        map.put("phone", phone);
        HttpHelper.getApiService().cinemaOrder(map).enqueue(new ApiCallBack<CinemaOrderRsMo>() {
            @Override
            public void onSuccess(CinemaOrderRsMo cinemaOrderRsMo) {
                tipDialog.dismiss();
                // Only "0000" counts as success. The confirm dialog is dismissed,
                // OrderConfirmActivity opens with the orderId when data is present, and the page
                // closes either way. Any other code shows the server message.
                if ("0000".equals(cinemaOrderRsMo.getCode())) {
                    ToastUtil.showToast("提交成功");
                    if (selectSeatConfirmDialog != null)
                        selectSeatConfirmDialog.dismiss();
                    if(cinemaOrderRsMo.getData()!=null){
                        Intent intent=new Intent(mContext, OrderConfirmActivity.class);
                        intent.putExtra("orderId",cinemaOrderRsMo.getData().getOrderId());
                        startActivity(intent);
                    }
                    finish();//关闭页面
                } else {
                    ToastUtil.showToast(cinemaOrderRsMo.getMsg());
                }
            }

            @Override
            public void onFail(int code, String meg) {
                // A transport failure shows the message and closes the loader, keeping the
                // selection for a retry.
                ToastUtil.showToast(meg);
                tipDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //观影人回传
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // Cleared first so a new pick replaces the old one. When data is null the list stays
            // empty and no dialog opens.
            mSelectedPeople.clear();
            if (data != null) {
                List<FilmPeopleMo.DataBean> filmPeopleMos = (List<FilmPeopleMo.DataBean>) data.getSerializableExtra("filmPeopleMos");
                if (filmPeopleMos != null && filmPeopleMos.size() > 0) {
                    for (int i = 0; i < filmPeopleMos.size(); i++) {
                        FilmPeopleMo.DataBean dataBean = filmPeopleMos.get(i);
                        mSelectedPeople.add(dataBean);
                    }
                }
                // Two people for three seats stops here with a toast. An exact match moves on to
                // the phone dialog.
                if (mSelectedPeople.size() != selectDatas.size()) {
                    ToastUtil.showToast("选择的人数不够");
                    return;
                }
                showConfirmPhoneDialog();
            }
        }
    }

    @Override
    public void onPickLoverSeatOverMaxCount(int maxCount) {
        ToastUtil.showToast("情侣座超出座位数量限制");
    }

    @Override
    public void onSelectedSeatOverMaxCount(int maxCount) {
        ToastUtil.showToast("最多选择" + maxCount + "个座位");
    }

    @Override
    public void onSelectSeatNotMatchRegular() {
        ToastUtil.showToast("不能留空座");
    }

    @Override
    public void onSelectedSeatChanged(List<SeatData> seatList) {
        if (seatList == null)
            return;
        Log.i("yuyu_player", seatList.toString());
        mSelectedSeats = seatList;
        selectDatas.clear();
        StringBuilder sb = new StringBuilder();
        // Each selected point is matched against every parsed seat. Every SeatBean whose row and
        // column numbers equal x and y is added, so selectDatas follows seatList order.
        for (SeatData data : seatList) {
            sb.append(data.point.x).append("-").append(data.point.y).append(", ");

            for (int i = 0; i < listData.size(); i++) {
                SeatBean bean = listData.get(i);
                int columnNo = Integer.parseInt(bean.getColumnNo());
                int rowNo = Integer.parseInt(bean.getRowNo());
                if (data.point.x == rowNo && data.point.y == columnNo) {
                    selectDatas.add(bean);
                }
            }
        }
        if (seatList.size() == 0) {
            selectDatas.clear();
        }
        // The total and the bottom list are refreshed after selectDatas is rebuilt.
        setSsPrice();
    }

    @Override
    public void onSelectedSeatSold() {
        Toast.makeText(this, "选择的座位已被售出", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed so the dialog window is not left attached to a destroyed activity.
        if (tipDialog != null)
            tipDialog.dismiss();
    }

    /**
     * Opens the confirm dialog with the stored user's phone. The phone confirmed there, possibly
     * edited, goes to cinemaOrder, and cancel does nothing. The dialog is kept in a field so a
     * successful order can close it.
     */
    private void showConfirmPhoneDialog() {
        UserInfoBean userInfo = MMKVKey.getUserInfo();
        selectSeatConfirmDialog = new SelectSeatConfirmDialog(mContext, userInfo.getPhone());
        selectSeatConfirmDialog.setmListener(new SelectSeatConfirmDialog.MyDailogClickListener() {
            @Override
            public void onOkClick(String phone) {
                cinemaOrder(phone);
            }

            @Override
            public void onCancelClick() {

            }
        }).show();
    }
}
