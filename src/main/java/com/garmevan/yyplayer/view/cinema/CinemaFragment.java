/*
 * Shows the cinemas of one city as a searchable list that can be narrowed by district. The city
 * and coordinates come from the MainActivity.mLocation map at start, or later from
 * CitySelectActivity's result. Either source ends in loadArea, which fills the district list and
 * then calls loadCinemas, whose answer becomes mList and feeds CinemaListAdapter. The search box
 * filters mList locally without a request, while picking a district clears the list and requests
 * again with that district's name. mAreaList and areaData are filled side by side, so one popup
 * position indexes both.
 */
package com.garmevan.yyplayer.view.cinema;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocationClientOption;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.garmevan.network.ApiCallBack;
import com.garmevan.network.HttpHelper;
import com.garmevan.network.bean.AreaMo;
import com.garmevan.network.bean.CinemaMo;
import com.garmevan.yyplayer.MainActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.cityselect.CitySelectActivity;
import com.garmevan.yyplayer.utils.NavUtils;
import com.garmevan.yyplayer.utils.ParamsUtil;
import com.garmevan.yyplayer.utils.PermissionUtil;
import com.garmevan.yyplayer.utils.ToastUtil;
import com.garmevan.yyplayer.view.cinema.adapter.CinemaListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CinemaFragment extends Fragment {

    public AMapLocationClientOption mLocationOption = null;
    @BindView(R.id.nav_bar_view)
    View navBarView;
    @BindView(R.id.nav_title_bar)
    LinearLayout navTitleBar;
    @BindView(R.id.rlv_view)
    RecyclerView rlvView;
    @BindView(R.id.tv_city_name)
    TextView tvCityName;
    @BindView(R.id.ll_city_box)
    LinearLayout llCityBox;
    @BindView(R.id.ll_search_box)
    RelativeLayout llSearchBox;
    @BindView(R.id.et_search_cinema)
    EditText etSearchCinema;
    @BindView(R.id.tv_area)
    TextView tvArea;


    private CinemaListAdapter cinemaListAdapter;
    /**
     * Sent both to the area request and as cityId in the cinema request; it stays null until a
     * location or a city choice arrives.
     */
    private String mCityCode;
    private double latitude;
    private double longitude;
    /**
     * Full answer of the last cinema request. The search filter works over this list, not over
     * what is currently shown.
     */
    private List<CinemaMo.DataBean> mList = new ArrayList<>();
    /**
     * Districts of the current city in server order, kept parallel to areaData so that a popup
     * index picks the matching bean.
     */
    private List<AreaMo.DataBean> mAreaList = new ArrayList<>();
    /**
     * Selected district, or null for the whole city; while it is null, loadCinemas omits areaName.
     */
    private AreaMo.DataBean mCurrentArea;
    /**
     * Rebuilt on every tap of the area label and kept in a field so the item listener can dismiss
     * it.
     */
    private ListPopupWindow popupWindow;
    /**
     * Rows for the popup's SimpleAdapter, each a map from TITLE to one district name.
     */
    private List<HashMap<String, Object>> areaData = new ArrayList<>();
    private static final String TITLE = "title";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_discover, null);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Location is read twice: once here from whatever MainActivity already holds, and again
        // from onGranted after the permission request succeeds.
        initPermission();
        initMap();
    }

    private void initMap() {
        // Proceeds only when the shared map exists and holds a city code; the latitude and
        // longitude entries are then unboxed directly, so they must be present as doubles.
        if (MainActivity.mLocation != null&&MainActivity.mLocation.get("locationCityCode") != null) {
            mCityCode = (String) MainActivity.mLocation.get("locationCityCode");
            latitude = (double) MainActivity.mLocation.get("latitude");
            longitude = (double) MainActivity.mLocation.get("longitude");
            tvCityName.setText((String) MainActivity.mLocation.get("locationCity"));
            loadArea();
        } else {
            // Without a city code nothing is requested, and the list stays empty until the user
            // picks a city.
            tvCityName.setText("定位失败");
        }
    }


    private void initView() {
        navBarView.setLayoutParams(NavUtils.getStateBarHeight(getContext(), navBarView));
        cinemaListAdapter = new CinemaListAdapter(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvView.setLayoutManager(manager);
        rlvView.setAdapter(cinemaListAdapter);

        llCityBox.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), CitySelectActivity.class);
            // Started with SELECT_CITY_CODE; onActivityResult below checks for that same code
            // before using the returned city.
            getActivity().startActivityForResult(intent, CitySelectActivity.SELECT_CITY_CODE);
        });

        etSearchCinema.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // The query is trimmed and matched as a case-sensitive substring of the cinema
                // name, so "Hall" matches "Star Hall 3" but "hall" does not. An empty query
                // restores mList in full. Every cinema name must be non-null.
                String s = editable.toString().trim();
                if(s.length() == 0){
                    cinemaListAdapter.setData(mList);
                }else {
                    List<CinemaMo.DataBean> list = new ArrayList<>();
                    for(CinemaMo.DataBean bean : mList){
                        if(bean.getCinemaName().contains(s)){
                            list.add(bean);
                        }
                    }
                    cinemaListAdapter.setData(list);
                }

            }
        });

        tvArea.setOnClickListener(view -> {
            showListMenu(tvArea,(adapterView, view1, i, l) -> {
                // Comparing by name means that tapping the district already selected only closes
                // the popup, while the first pick (mCurrentArea still null) always reloads. Index
                // i is valid for mAreaList because areaData, which backs the popup, is filled
                // alongside it.
                if(mCurrentArea==null||!mAreaList.get(i).getName().equals(mCurrentArea.getName())) {//地点发生改变
                    mCurrentArea = mAreaList.get(i);
                    // Clearing before the request empties the screen, so the previous district's
                    // cinemas are not shown while the new ones load.
                    mList.clear();
                    cinemaListAdapter.setData(mList);
                    tvArea.setText(mCurrentArea.getName());
                    loadCinemas();
                }
                popupWindow.dismiss();
            });
        });

    }

    private void loadArea() {
        // Each answer replaces the areas: initMap runs twice (view created, permission granted), so
        // two answers arrive. Only code "0000" counts as success. Cinemas load even when data is null.
        HttpHelper.getApiService().area(mCityCode).enqueue(new ApiCallBack<AreaMo>() {
            @Override
            public void onSuccess(AreaMo mo) {
                if(mo!=null &&mo.getCode().equals("0000")){
                    if(mo.getData()!=null) {
                        mAreaList.clear();
                        areaData.clear();
                        for (AreaMo.DataBean bean : mo.getData()) {
                            mAreaList.add(bean);
                            addItem(bean.getName());
                        }
                    }
                    loadCinemas();
                }
            }
        });
    }

    private void loadCinemas() {
        // Starts from ParamsUtil's channel parameters and adds the position and city. For example,
        // a picked city that returned no coordinates sends 0.0 for both.
        Map<String, Object> channelIdMap = ParamsUtil.getChannelIdMap();
        channelIdMap.put("latitude", latitude);
        channelIdMap.put("longitude", longitude);
        channelIdMap.put("cityId", mCityCode);
        // areaName is sent only once a district is chosen; a city change resets mCurrentArea to
        // null, so the whole city is requested.
        if(mCurrentArea!=null)
            channelIdMap.put("areaName",mCurrentArea.getName());

        HttpHelper.getApiService().getCinemaList(channelIdMap).enqueue(new ApiCallBack<CinemaMo>() {
            @Override
            public void onSuccess(CinemaMo mo) {
                // The server list becomes the base for text filtering (an answer without one
                // leaves it empty). A failure leaves the list as it was, which is empty after an
                // area or city change.
                mList = mo.getData() != null ? mo.getData() : new ArrayList<>();
                // A null list is accepted here, since the adapter counts null as zero rows. The
                // search box's current text is not reapplied until its next edit.
                cinemaListAdapter.setData(mo.getData());
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request and the result code must equal SELECT_CITY_CODE, so the picker has to
        // return that value as its result code. A null Intent is ignored.
        if (requestCode == CitySelectActivity.SELECT_CITY_CODE && resultCode == CitySelectActivity.SELECT_CITY_CODE) {
            if(data == null)
                return;
            mCityCode = data.getStringExtra("locationCityCode");
            String cityName = data.getStringExtra("locationCity");
            // Missing coordinates default to 0 and are sent as they are by loadCinemas.
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            // All per-city state is reset before loading: the area label, both district lists, the
            // cinema list and the selected district. The next cinema request therefore omits
            // areaName.
            tvArea.setText("全部");
            mAreaList.clear();
            areaData.clear();
            mList.clear();
            cinemaListAdapter.setData(mList);
            mCurrentArea = null;
            tvCityName.setText(cityName);
            loadArea();
        }
    }

    /**
     * Wraps one district name as a SimpleAdapter row keyed by TITLE, which showListMenu maps onto
     * R.id.name.
     */
    private void addItem(String title) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(TITLE, title);
        areaData.add(map);
    }

    /**
     * Builds a new popup on each call over the current areaData, so districts loaded since the
     * last tap appear; when areaData is empty, the popup opens with no rows. The height of 500 and
     * width of 300 are in pixels.
     */
    private void showListMenu(View view, MyClickListener listener) {
        popupWindow = new ListPopupWindow(getContext());
        SimpleAdapter simpleAdapter = new SimpleAdapter(getContext(), areaData, R.layout.item_menu_string, new String[]{TITLE}, new int[]{R.id.name});
        popupWindow.setAnchorView(view);
        popupWindow.setAdapter(simpleAdapter);
        popupWindow.setHeight(500);
        popupWindow.setWidth(300);
        popupWindow.setOnItemClickListener(listener);
        popupWindow.show();
    }

    /**
     * Redeclares the single item-click method of AdapterView.OnItemClickListener without changing
     * it, so the tvArea lambda targets this private type.
     */
    private interface MyClickListener extends AdapterView.OnItemClickListener {
        @Override
        void onItemClick(AdapterView<?> adapterView, View view, int i, long l);
    }

    /**
     * Asks for coarse and fine location at run time. A grant reruns initMap. A denial shows the
     * missing-permission dialog only when the denial is permanent, and that dialog's action just
     * shows a toast. Exceptions thrown while handling the denial are swallowed.
     */
    private void initPermission() {
        AndPermission.with(getActivity())
                .runtime()
                .permission(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        try {
                            if (AndPermission.hasAlwaysDeniedPermission(getActivity(),
                                    permissions)) {
                                PermissionUtil.showMissingPermissionDialog(getActivity(), new com.garmevan.yyplayer.utils.Action() {
                                    @Override
                                    public void onAction() {
                                        ToastUtil.showToast("权限获取失败");
                                    }
                                });
                            }
                        } catch (Exception e) {

                        }
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        initMap();
                    }
                })
                .start();

    }


}
