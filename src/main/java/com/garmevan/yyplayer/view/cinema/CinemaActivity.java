/*
 * Lists the cinemas in a city for one film, with a local name search and a district filter.
 * initData reads the city code, film id and coordinates from the intent, sets up the header and
 * list, and calls loadArea. loadCinemas is first called only after the district response succeeds.
 * mAreaList and areaData are filled in the same loop, so index i in both refers to the same
 * district, and the popup's clicked position is used to index mAreaList. mList always holds the
 * last loaded result, which the search box filters and the district picker clears and reloads.
 */
package com.garmevan.yyplayer.view.cinema;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.garmevan.network.ApiCallBack;
import com.garmevan.network.HttpHelper;
import com.garmevan.network.bean.AreaMo;
import com.garmevan.network.bean.CinemaMo;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.utils.NavUtils;
import com.garmevan.yyplayer.utils.ParamsUtil;
import com.garmevan.yyplayer.view.cinema.adapter.CinemaListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CinemaActivity extends BaseActivity {

    /**
     * The same key is written into each row map in addItem and read by the SimpleAdapter in
     * showListMenu, so the two must match.
     */
    private static final String TITLE = "title";
    @BindView(R.id.nav_bar_view)
    View navBarView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_city_box)
    LinearLayout llCityBox;
    @BindView(R.id.ll_search_box)
    RelativeLayout llSearchBox;
    @BindView(R.id.nav_title_bar)
    LinearLayout navTitleBar;
    @BindView(R.id.rlv_view)
    RecyclerView rlvView;
    @BindView(R.id.et_search_cinema)
    EditText etSearchCinema;
    @BindView(R.id.tv_area)
    TextView tvArea;
    private CinemaListAdapter cinemaListAdapter;
    /**
     * Sent to both the district request and the cinema request.
     */
    private String mCityCode;
    private String filmId;
    private List<CinemaMo.DataBean> mList = new ArrayList<>();
    private ListPopupWindow popupWindow;
    /**
     * Kept in step with areaData, so position i in the popup refers to mAreaList.get(i).
     */
    private List<AreaMo.DataBean> mAreaList = new ArrayList<>();
    private List<HashMap<String, Object>> areaData = new ArrayList<>();
    /**
     * Stays null until the user picks a district. While it is null, loadCinemas sends no areaName.
     */
    private AreaMo.DataBean mCurrentArea;
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cinema);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        mCityCode = intent.getStringExtra("locationCityCode");
        filmId = intent.getStringExtra("filmId");
        // If the launching intent has no coordinates, 0 is sent for both.
        latitude = intent.getDoubleExtra("latitude", 0);
        longitude = intent.getDoubleExtra("longitude", 0);
        VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_back, getTheme());
        drawable.setTint(getResources().getColor(R.color.myWhite));
        ivBack.setImageDrawable(drawable);
        // navBarView gets its layout params from NavUtils.getStateBarHeight.
        navBarView.setLayoutParams(NavUtils.getStateBarHeight(this, navBarView));

        cinemaListAdapter = new CinemaListAdapter(this, filmId);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rlvView.setLayoutManager(linearLayoutManager);
        rlvView.setAdapter(cinemaListAdapter);

        // Tapping the city box closes this screen and returns to the previous one.
        llCityBox.setOnClickListener((v) -> {
            finish();
        });

        // Cinemas are not requested here. loadArea starts loadCinemas once the district list has
        // arrived.
        loadArea();

        etSearchCinema.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so typing only spaces shows the full list. For example, "
                // IMAX " matches names containing "IMAX" by a case-sensitive substring test.
                String str = s.toString().trim();
                if (str.length() == 0) {
                    cinemaListAdapter.setData(mList);
                } else {
                    List<CinemaMo.DataBean> sList = new ArrayList<>();
                    for (CinemaMo.DataBean da : mList) {
                        if (da.getCinemaName().contains(str)) {
                            sList.add(da);
                        }
                    }
                    // Filtering works on the loaded mList only and sends no request.
                    cinemaListAdapter.setData(sList);
                }
            }
        });

        // Each tap builds a new popup over the current areaData.
        tvArea.setOnClickListener((v) -> showListMenu(tvArea,
                (parent, view1, position, id) -> {

                    // Picking the district that is already selected, compared by name, only closes
                    // the popup and does not reload.
                    if (mCurrentArea != null && mAreaList.get(position).getName().equals(mCurrentArea.getName())) {
                        popupWindow.dismiss();
                        return;
                    } else {
                        mCurrentArea = mAreaList.get(position);
                        // mList is cleared and shown before reloading, so the old district's
                        // cinemas go and typing during the request filters an empty list until the
                        // response replaces mList.
                        mList.clear();
                        cinemaListAdapter.setData(mList);
                        tvArea.setText(mCurrentArea.getName());
                        loadCinemas();
                    }
                    popupWindow.dismiss();

                }));

    }

    private void loadArea() {
        // Districts are appended, so a repeated call would list each one twice. Only initData
        // calls this.
        HttpHelper.getApiService().area(mCityCode).enqueue(new ApiCallBack<AreaMo>() {
            @Override
            public void onSuccess(AreaMo data) {

                // If the code is anything other than "0000", neither districts nor cinemas are
                // loaded.
                if (data != null && data.getCode().equals("0000")) {
                    if (data.getData() != null) {
                        for (AreaMo.DataBean da : data.getData()) {
                            mAreaList.add(da);
                            addItem(da.getName());
                        }
                    }
                    // Runs even when the answer has no district list, so cinemas still load for
                    // the whole city.
                    loadCinemas();
                }
            }
        });
    }

    private void loadCinemas() {

        // The request parameters start from the map ParamsUtil provides and add location, city,
        // film and, when chosen, the district name.
        Map<String, Object> map = ParamsUtil.getChannelIdMap();
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("cityId", mCityCode);
        map.put("filmId", filmId);
        if (mCurrentArea != null)
            map.put("areaName", mCurrentArea.getName());

        HttpHelper.getApiService().getCinemaList(map).enqueue(new ApiCallBack<CinemaMo>() {
            @Override
            public void onSuccess(CinemaMo data) {
                // mList and the adapter get the same list (an answer without one leaves mList
                // empty). The current search text is not reapplied, so all results show until the
                // text changes again.
                mList = data.getData() != null ? data.getData() : new ArrayList<>();
                cinemaListAdapter.setData(data.getData());
            }


            // A failed request changes nothing, so after a district change the list stays empty.
            @Override
            public void onFail(int code, String msg) {

            }
        });
    }


    /**
     * Wraps one district name in a row map under TITLE, the form SimpleAdapter expects.
     */
    private void addItem(String title) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(TITLE, title);
        areaData.add(map);
    }


    private void showListMenu(View view, MyClickListener listener) {
        // The field is replaced on every call, so the click lambda's popupWindow.dismiss() closes
        // the popup that is showing.
        popupWindow = new ListPopupWindow(mContext);
        // 使用SimpleAdapter和默认模板初始化弹出列表
        SimpleAdapter adapter = new SimpleAdapter(mContext, areaData, R.layout.item_menu_string, new String[]{TITLE},
                new int[]{R.id.name});
        popupWindow.setAnchorView(view);
        popupWindow.setAdapter(adapter);
        popupWindow.setHeight(500);
        // 以像素为单位
        popupWindow.setWidth(300);
        popupWindow.setOnItemClickListener(listener);

        popupWindow.show();
    }

    /**
     * Redeclaring the inherited method keeps a single abstract method, so showListMenu can take a
     * lambda as its listener.
     */
    private interface MyClickListener extends AdapterView.OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

}
