/*
 * Shows a paged list of cinemas fetched for the order id passed in the intent, narrowed by city,
 * area and a typed search key, and lets one row at a time expand with details fetched on tap.
 * Start-up takes the city from MainActivity's saved location, then loadArea fills the area menu
 * and, on success, calls loadCinemas for page one. mCinemaList keeps every loaded row, while
 * mList, the adapter's backing list, holds only the rows whose name contains the search key; both
 * are cleared whenever the area or city changes. Load-more raises mPage so loadCinemas appends the
 * next page, and a new city from the picker resets all state and restarts at loadArea.
 */
package com.garmevan.yyplayer.view.card;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.garmevan.network.ApiCallBack;
import com.garmevan.network.HttpHelper;
import com.garmevan.network.bean.AreaMo;
import com.garmevan.network.bean.CinemaBean;
import com.garmevan.network.bean.CinemasMo;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.MainActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.UserInfoBean;
import com.garmevan.yyplayer.cityselect.CitySelectActivity;
import com.garmevan.yyplayer.utils.MMKVKey;
import com.garmevan.yyplayer.utils.MUtils;
import com.garmevan.yyplayer.widget.CommonAdapter;
import com.garmevan.yyplayer.widget.SwipeControlDataLayout;
import com.garmevan.yyplayer.widget.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import retrofit2.Call;

public class CinemaValidActivity extends BaseActivity {
    /**
     * Request code passed to startActivityForResult for the city picker and matched again in
     * onActivityResult.
     */
    private static final int SELECT_CITY_CODE = 100;
    private static final String TITLE = "title";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_city_name)
    TextView tvCityName;
    @BindView(R.id.ll_city_box)
    LinearLayout llCityBox;
    @BindView(R.id.et_search_cinema)
    EditText etSearchCinema;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.rv_cinema)
    RecyclerView rvCinema;
    @BindView(R.id.scd_layout)
    SwipeControlDataLayout scdLayout;
    /**
     * Order id from the launching intent, sent with both the list request and the single-cinema
     * request.
     */
    private String mOrderId;
    /**
     * Every row loaded so far for the current city and area, unfiltered; the search watcher
     * rebuilds mList from it.
     */
    private List<CinemasMo.DataBean> mCinemaList = new ArrayList<>();
    /**
     * Rows actually shown. The adapter is built over this same list object, so it is only cleared
     * and refilled, never replaced, and each change needs notifyDataSetChanged to become visible.
     */
    private List<CinemasMo.DataBean> mList = new ArrayList<>();
    private CommonAdapter<CinemasMo.DataBean> mAdapter;
    /**
     * mPage is the last page requested and mTotalPage the server's page count. Both start at 1, so
     * load-more only stops the spinner until the first reply arrives.
     */
    private int mPage = 1;
    private int mTotalPage = 1;
    /**
     * When MainActivity has no saved city code, nothing loads until the city picker returns a
     * code.
     */
    private String mCityCode = "";
    /**
     * Area picked from the menu; null means no area filter, and loadCinemas then sends no area
     * parameter.
     */
    private AreaMo.DataBean mCurrentArea;
    /**
     * Areas of the current city in menu order. The menu's click position indexes into this list,
     * so it must stay in step with areaData.
     */
    private List<AreaMo.DataBean> mAreaList = new ArrayList<>();
    /**
     * Row whose detail panel is open. convert compares cinema ids against it to decide visibility,
     * so at most one row shows details.
     */
    private CinemasMo.DataBean mCurrentCinema;
    /**
     * Last list request, kept so the next loadCinemas call can cancel it.
     */
    private Call<CinemasMo> mCinemasCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_cinema_valid);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Binding must come before initView, which attaches listeners to the bound views.
        ButterKnife.bind(this);
        initView();
        mOrderId = getIntent().getStringExtra("orderId");
        if (MainActivity.mLocation.get("locationCityCode")!=null){
            mCityCode = (String) MainActivity.mLocation.get("locationCityCode");
            tvCityName.setText((String) MainActivity.mLocation.get("locationCity"));
            loadArea();
        }
    }

    /**
     * Fetches the areas of mCityCode, appends each to mAreaList and its name to areaData at the
     * same index, then requests the first cinema page. A reply without code "0000" loads no
     * cinemas. It only appends, so onActivityResult clears both lists before calling it again.
     */
    private void loadArea() {
        HttpHelper.getApiService().area(mCityCode).enqueue(new ApiCallBack<AreaMo>() {
            @Override
            public void onSuccess(AreaMo mo) {
                if (mo != null && mo.getCode().equals("0000")) {
                    if (mo.getData() != null) {
                        for (AreaMo.DataBean dataBean : mo.getData()) {
                            mAreaList.add(dataBean);
                            addItem(dataBean.getName());
                        }
                    }
                    loadCinemas();
                }
            }
        });
    }

    /**
     * Requests page mPage for the stored member, the order, the city and the optional area, then
     * appends the rows to mCinemaList and the matching ones to mList. With no stored user info it
     * returns before sending anything.
     */
    private void loadCinemas() {
        UserInfoBean userInfoBean = MMKVKey.getUserInfo();
        if (userInfoBean == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", String.valueOf(mPage));
        map.put("memberId", userInfoBean.getMemberId());
        map.put("orderId", mOrderId);
        map.put("city", mCityCode);
        if (mCurrentArea != null) {
            map.put("area", mCurrentArea.getCode());
        }
        // A request still running for the area or city before is dropped, so its rows never mix in.
        if (mCinemasCall != null) {
            mCinemasCall.cancel();
        }
        mCinemasCall = HttpHelper.getApiService().cinemas(map);
        mCinemasCall.enqueue(new ApiCallBack<CinemasMo>() {
            @Override
            public void onSuccess(CinemasMo mo) {
                scdLayout.finishLoading();
                if (mo != null && mo.getCode().equals("0000")) {
                    // The server's page numbers replace the local ones. For example, a reply with
                    // currentPage 2 and totalPage 5 lets exactly three more load-more calls
                    // through (3, 4, 5).
                    mPage = mo.getCurrentPage();
                    mTotalPage = mo.getTotalPage();
                    String key = etSearchCinema.getText().toString().trim();
                    for (CinemasMo.DataBean dataBean : mo.getData()) {
                        // Every new row starts collapsed; selection comes only from taps.
                        dataBean.setSelected(false);
                        mCinemaList.add(dataBean);
                        // Only rows that match the search key are shown, as the search filter does.
                        if (dataBean.getCinemaName().contains(key)) {
                            mList.add(dataBean);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else if (mPage > 1) {
                    mPage--;
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                scdLayout.finishLoading();
                // The page asked for did not load, so the next load-more asks for it again.
                if (mPage > 1) {
                    mPage--;
                }
            }
        });
    }

    /**
     * Wires the back button, the list adapter, refresh and load-more, the area menu, the city
     * picker and the search filter. It runs in onCreate before any data is requested.
     */
    private void initView() {
        ivBack.setOnClickListener(view -> {
            finish();
        });
        rvCinema.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CommonAdapter<CinemasMo.DataBean>(mContext, R.layout.item_cinema_detail, mList) {
            @Override
            protected void convert(com.garmevan.yyplayer.widget.ViewHolder holder, CinemasMo.DataBean dataBean, final int position) {
                holder.setText(R.id.tv_name, MUtils.getNotNull(dataBean.getCinemaName()));
                holder.setText(R.id.tv_address, "地址：" + MUtils.getNotNull(dataBean.getCinemaAddr()));
                holder.setText(R.id.tv_tel, "电话：" + MUtils.getNotNull(dataBean.getTel()));
                // The detail panel is visible only for the row whose cinema id equals the open
                // row's id.
                holder.setVisible(R.id.ll_detail,mCurrentCinema!=null && mCurrentCinema.getCinemaId().equals(dataBean.getCinemaId()));
                holder.setText(R.id.tv_dis,MUtils.getNotNull(dataBean.getLineTypes()));
                holder.getConvertView().setOnClickListener(v -> {
                    // A tap toggles the row. Opening clears the previous row's flag, records this
                    // row and fetches its details, and that reply triggers the redraw. Closing
                    // clears the current row and redraws at once.
                    dataBean.setSelected(!dataBean.isSelected());
                    if (dataBean.isSelected()){
                        if (mCurrentCinema != null) {
                            mCurrentCinema.setSelected(false);
                        }
                        mCurrentCinema = dataBean;
                        loadCinema(dataBean);
                    } else {
                        mCurrentCinema = null;
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        rvCinema.setAdapter(mAdapter);
        scdLayout.setDefaultColorScheme();
        scdLayout.setCanLoadMore(true);

        // Pull-to-refresh only stops the spinner; nothing is reloaded.
        scdLayout.setOnRefreshListener(() -> {
            scdLayout.finishLoading();
        });
        scdLayout.setOnLoadMoreListener(() -> {
            // mPage is raised before the request. The reply then overwrites it with the server's
            // value, and a failed request lowers it again.
            if (mPage < mTotalPage) {
                mPage++;
                loadCinemas();
            } else {
                scdLayout.finishLoading();
            }
        });
        tvArea.setOnClickListener(v -> {
            showListMenu(tvArea, (parent, view, position, id) -> {
                // Picking the area already chosen, compared by name, only closes the menu. Another
                // area clears both lists and reloads from page 1.
                if (mCurrentArea == null || !mAreaList.get(position).getName().equals(mCurrentArea.getName())) {
                    mCurrentArea = mAreaList.get(position);
                    mCinemaList.clear();
                    mList.clear();
                    mPage = 1;
                    tvArea.setText(mCurrentArea.getName());
                    loadCinemas();
                }
                // popupWindow is the field that showListMenu set just before this handler could
                // fire.
                popupWindow.dismiss();
            });
        });
        llCityBox.setOnClickListener(v -> {
            Intent intent = new Intent(mContext,CitySelectActivity.class);
            startActivityForResult(intent,SELECT_CITY_CODE);
        });
        etSearchCinema.addTextChangedListener(new TextWatcher() {
            // Filtering runs in afterTextChanged alone; TextWatcher requires the other two
            // callbacks, and they do nothing.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty key restores every loaded row. Otherwise only rows whose name contains
                // the key stay, and String.contains is case-sensitive, so "IMAX" keeps "City IMAX"
                // but not "city imax".
                String key = s.toString().trim();
                if (key.length() == 0){
                    mList.clear();
                    mList.addAll(mCinemaList);
                }else{
                    mList.clear();
                    for (CinemasMo.DataBean dataBean : mCinemaList) {
                        if (dataBean.getCinemaName().contains(key)) {
                            mList.add(dataBean);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fetches one cinema by id and order, copies its phone, address and line types into the tapped
     * row object, and redraws so the open panel shows them. The row object is the same reference
     * in mCinemaList and mList. A null body, a non-success code or missing data leaves everything
     * as it was.
     */
    private void loadCinema(CinemasMo.DataBean dataBean) {
        Map<String,String> map = new HashMap<>();
        map.put("cinemaId",dataBean.getCinemaId());
        map.put("orderId",mOrderId);
        HttpHelper.getApiService().cinemaById(map).enqueue(new ApiCallBack<CinemaBean>() {
            @Override
            public void onSuccess(CinemaBean bean) {
                if (bean !=null){
                    if (bean.getCode().equals("0000")){
                        if (bean.getData() !=null){
                            CinemaBean.DataBean cinema = bean.getData();
                            dataBean.setTel(cinema.getTel());
                            dataBean.setCinemaAddr(cinema.getCinemaAddr());
                            dataBean.setLineTypes(cinema.getLineTypes());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_CITY_CODE && data != null) {
            String locationCityCode = data.getStringExtra("locationCityCode");
            if (locationCityCode != null && mCityCode != null && !locationCityCode.equals(mCityCode)) {
                mCityCode = locationCityCode;
                tvCityName.setText(data.getStringExtra("locationCity"));
                tvArea.setText("全部");
                mCinemaList.clear();
                mList.clear();
                mAreaList.clear();
                areaData.clear();
                mCurrentArea = null;
                mCurrentCinema = null;
                mPage = 1;
                mAdapter.notifyDataSetChanged();
                loadArea();
            }
        }
    }


    /**
     * Menu currently shown, kept so the item click handler can dismiss it.
     */
    private ListPopupWindow popupWindow;
    /**
     * Menu rows for SimpleAdapter, one map per area holding its name. Index i here matches index i
     * in mAreaList.
     */
    private List<HashMap<String, Object>> areaData = new ArrayList<>();

    private void addItem(String title) {
        HashMap<String, Object> item = new HashMap<>();
        // The key must equal TITLE, which showListMenu maps to the row's name view.
        item.put("title", title);
        areaData.add(item);
    }

    /**
     * Item click callback for the area menu. It adds nothing to AdapterView.OnItemClickListener,
     * so a lambda can implement it.
     */
    private interface MyClickListener extends AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * Builds a new popup on each call over the current areaData, anchored to the given view with a
     * fixed 300 by 500 pixel size, and routes item taps to the listener.
     */
    private void showListMenu(View v, MyClickListener listener) {

        popupWindow = new ListPopupWindow(mContext);
        SimpleAdapter simpleAdapter = new SimpleAdapter(mContext, areaData, R.layout.item_menu_string, new String[]{TITLE}, new int[]{R.id.name});

        popupWindow.setAnchorView(v);
        popupWindow.setAdapter(simpleAdapter);
        popupWindow.setHeight(500);
        popupWindow.setWidth(300);
        popupWindow.setOnItemClickListener(listener);
        popupWindow.show();
    }
}
