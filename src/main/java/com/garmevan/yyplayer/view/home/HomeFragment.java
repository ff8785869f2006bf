/*
 * Home screen showing a banner and a paged film list for one city, in one of two list modes
 * (showst 3 or 1). onViewCreated builds the views, requests the banner and asks for location
 * permission. On grant, AMap takes a single fix, whose city goes to setCityName; a city picked in
 * CitySelectActivity arrives through onActivityResult and takes the same path. setCityName resets
 * paging and calls initData, which fetches the current page and either replaces or appends to
 * beanList before setAdapter redraws. page, isLoad, showst and locationCityCode are shared state,
 * and each reset path (pull-to-refresh, tab click, city change) sets them before calling initData.
 */
package com.garmevan.yyplayer.view.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.garmevan.network.ApiCallBack;
import com.garmevan.network.HttpHelper;
import com.garmevan.network.bean.BannerMo;
import com.garmevan.network.bean.CityEntity;
import com.garmevan.network.bean.ComintMo;
import com.garmevan.yyplayer.MainActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.cityselect.CitySelectActivity;
import com.garmevan.yyplayer.utils.MMKVKey;
import com.garmevan.yyplayer.utils.NavUtils;
import com.garmevan.yyplayer.utils.PermissionUtil;
import com.garmevan.yyplayer.utils.ProjectUtils;
import com.garmevan.yyplayer.utils.ToastUtil;
import com.garmevan.yyplayer.view.FilmDetailActivity;
import com.garmevan.yyplayer.view.cinema.CinemaActivity;
import com.garmevan.yyplayer.widget.SwipeControlDataLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class HomeFragment extends Fragment {

    @BindView(R.id.nav_bar_view)
    View navBarView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_city_change)
    LinearLayout llCityChange;
    @BindView(R.id.tv_city_name)
    TextView tvCityName;
    @BindView(R.id.tv_well_received)
    TextView tvWellReceived;
    @BindView(R.id.v_well_received)
    View vWellReceived;
    @BindView(R.id.tv_coming_soon)
    TextView tvComingSoon;
    @BindView(R.id.v_coming_soon)
    View vComingSoon;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.scd_layout)
    SwipeControlDataLayout scdLayout;

    /**
     * Filled by a location fix or a city selection and sent as extras to the detail and cinema
     * screens; the coordinates stay 0 until one of those arrives.
     */
    private String locationCity;
    private String locationCityCode;
    private double latitude;
    private double longitude;
    /**
     * Created lazily by the first setAdapter call and reused after that.
     */
    private HomeComingAdapter mAdpter;
    /**
     * The single list the adapter reads; it is cleared and appended in place so the adapter sees
     * changes without being handed a new list.
     */
    List<ComintMo.DataBean> beanList = new ArrayList<>();

    private List<BannerMo.DataBean> bannerData = new ArrayList<>();
    /**
     * Next page to request: reset to 1 by every reset path and incremented only after a non-empty
     * page arrives.
     */
    private int page = 1;
    /**
     * True while a load-more request is pending, and also after an empty load-more page; it also
     * decides whether a response appends (true) or replaces the list (false).
     */
    private boolean isLoad;
    /**
     * Mode sent both to the server and to the adapter: 3 for the tv_well_received tab (the
     * starting mode) and 1 for tv_coming_soon.
     */
    private int showst = 3;
    /**
     * Read once, when the fragment object is created.
     */
    private String channelId = MMKVKey.getChannelId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initView must run first: the banner callback calls banner.setDatas, which needs the
        // adapter set here, and the permission grant leads to setAdapter, which needs the
        // RecyclerView's layout manager.
        initView();
        initBanner();
        initPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client exists only if location permission was granted.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * 开始权限
     */
    public void initPermission() {
        // Requests both location permissions; a grant starts locating, while a denial shows the
        // missing-permission dialog only when a permission is permanently denied, and otherwise
        // does nothing.
        AndPermission.with(getActivity()).runtime().permission(Manifest.permission.ACCESS_COARSE_LOCATION
                , Manifest.permission.ACCESS_FINE_LOCATION).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                try {
                    // 权限被永久拒绝时弹出缺少权限的提示
                    if (AndPermission.hasAlwaysDeniedPermission(getActivity(), data)) {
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
        }).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                initMap();
            }
        }).start();
    }

    private void initView() {
        navBarView.setLayoutParams(NavUtils.getStateBarHeight(getContext(), navBarView));
        ImageNetAdapter imageNetAdapter = new ImageNetAdapter(bannerData, getActivity());
        banner.addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(getActivity()))
                .setAdapter(imageNetAdapter)
                .setOnBannerListener((data, position) -> {
                    String firmId = ((BannerMo.DataBean) data).getFirmId();
                    // A banner with no film id is not clickable.
                    if (firmId != null) {
                        Intent intent = new Intent(getContext(), FilmDetailActivity.class);
                        intent.putExtra("filmId", firmId);
                        // The city code may still be null here if no fix or selection has arrived
                        // yet.
                        intent.putExtra("cityId", locationCityCode);
                        intent.putExtra("latitude", latitude);
                        intent.putExtra("longitude", longitude);
                        startActivity(intent);
                    }

                });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        scdLayout.setDefaultColorScheme();
        scdLayout.setCanLoadMore(true);
        scdLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 with isLoad false makes the response replace the list
                // instead of appending to it.
                page = 1;
                isLoad = false;
                initData();
            }
        });
        scdLayout.setOnLoadMoreListener(new SwipeControlDataLayout.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Blocks a second load-more while one is pending, and after an empty page until a
                // reset path clears the flag.
                if (isLoad) {
                    return;
                }
                isLoad = true;
                initData();
            }
        });
    }

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    private void initMap() {
        // A client of an earlier grant is released first; onDestroy releases the last one.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        mlocationClient = new AMapLocationClient(getActivity());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // 需要地址信息
        mLocationOption.setNeedAddress(true);
        //设置定位监听
        mlocationClient.setLocationListener(amapLocation -> {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    amapLocation.getCity();
                    locationCity = amapLocation.getCity();
                    latitude = amapLocation.getLatitude();
                    longitude = amapLocation.getLongitude();
                    // The city code is looked up from the city name (none for a city missing from
                    // city.json), and the result is also copied into MainActivity.
                    CityEntity cityInfo = ProjectUtils.getCityInfoWithJson(getContext(), amapLocation.getCity());
                    locationCityCode = cityInfo == null ? null : cityInfo.getCode();
                    MainActivity.setLocation(locationCity, locationCityCode, latitude, longitude);
                } else {
                    Log.i("yuyu_player", "定位错误：" + amapLocation.getErrorCode());
                    // Empty strings make setCityName show the failure label and skip loading any
                    // list.
                    locationCityCode = "";
                    locationCity = "";
                }
                // Runs for both success and error, so the label is always updated after a fix
                // attempt.
                setCityName();
            }
        });
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //只定位一次
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    /**
     * For a non-empty city, the list is cleared and redrawn at once, so the previous city's rows
     * vanish, and page 1 is fetched; the label is posted to the UI thread whichever thread calls
     * this.
     */
    public void setCityName() {
        String cityName = "定位失败";
        if (!TextUtils.isEmpty(locationCity)) {
            cityName = locationCity;
            beanList.clear();
            setAdapter();
            page = 1;
            isLoad = false;
            initData();
        }
        String finalCityName = cityName;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvCityName.setText(finalCityName);
            }
        });
    }

    /**
     * 加载banner
     */
    private void initBanner() {
        // Falls back to an empty channel id when none is stored.
        String cid = "";
        if (!TextUtils.isEmpty(MMKVKey.getChannelId())) {
            cid = MMKVKey.getChannelId();
        }
        HttpHelper.getApiService().getBannerList(cid).enqueue(new ApiCallBack<BannerMo>() {
            @Override
            public void onSuccess(BannerMo bannerMo) {
                if (bannerMo == null) return;
                // Only code "0000" updates the banner; any other code, or a null data list, leaves
                // the current pages unchanged.
                if (bannerMo.getCode().equals("0000")) {
                    List<BannerMo.DataBean> dataBeanList = bannerMo.getData();
                    if (dataBeanList != null) {
                        banner.setDatas(dataBeanList);
                    }
                }
            }
        });
    }

    /**
     * 热映或即将上映的影片数据
     */
    private void initData() {
        // The request uses the current page, locationCityCode and showst, so callers must set
        // these before calling.
        HttpHelper.getApiService().getComing(page, locationCityCode, showst, channelId).enqueue(new ApiCallBack<ComintMo>() {
            @Override
            public void onSuccess(ComintMo comintMo) {
                // An answer that comes after the fragment has left its activity is dropped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (comintMo != null) {
                            List<ComintMo.DataBean> dataBeanList = comintMo.getData();
                            if (dataBeanList != null && dataBeanList.size() != 0) {
                                // isLoad false (refresh, tab, city) replaces the list, while true
                                // (load-more) appends. For example, page 1 fills the list and page
                                // becomes 2, then a load-more appends page 2's items and page
                                // becomes 3.
                                if (!isLoad) {
                                    beanList.clear();
                                }
                                page++;
                                beanList.addAll(dataBeanList);
                            } else {
                                // An empty or null page leaves page unchanged, so the next
                                // load-more asks for the same page again.
                                ToastUtil.showToast("暂无数据");
                            }
                            // Also called on an empty result, so a list cleared by a reset is
                            // redrawn.
                            setAdapter();
                        }
                        // isLoad stays true only when a load-more got a non-null, empty list. For
                        // example, after three pages, requesting page 4 and receiving zero items
                        // keeps isLoad true, which stops further load-more until a reset clears
                        // it.
                        if (comintMo == null || comintMo.getData() == null || comintMo.getData().size() != 0 || !isLoad) {
                            isLoad = false;
                        } else {
                            isLoad = true;
                        }
                        // Ends the refresh or load-more indicator whatever the outcome.
                        scdLayout.finishLoading();
                    }
                });

            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                // Clearing the flag on failure lets the next load-more retry the same page, since
                // page was not incremented.
                isLoad = false;
                scdLayout.finishLoading();
            }

            @Override
            public void onFailure(Call<ComintMo> call, Throwable t) {
                super.onFailure(call, t);
                isLoad = false;
                scdLayout.finishLoading();
            }
        });
    }

    /**
     * The first call creates and attaches the adapter; later calls pass the current mode and
     * notify it. Tab clicks call this before changing showst, but the list is empty at that point,
     * and the next call after the response carries the new mode.
     */
    public void setAdapter() {
        if (mAdpter == null) {
            mAdpter = new HomeComingAdapter(getActivity(), beanList, showst, R.layout.item_comfing, new HomeComingAdapter.OnGouPiaoClickListener() {
                @Override
                public void onGouPiaoClick(String filmId) {
                    Intent intent = new Intent(getContext(), CinemaActivity.class);
                    intent.putExtra("filmId", filmId);
                    // The cinema screen takes the city code under "locationCityCode", while the
                    // detail screen below takes it under "cityId".
                    intent.putExtra("locationCityCode", locationCityCode);
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    startActivity(intent);
                }

                @Override
                public void onShowDetailClick(String filmId) {
                    Intent intent = new Intent(getContext(), FilmDetailActivity.class);
                    intent.putExtra("filmId", filmId);
                    intent.putExtra("cityId", locationCityCode);
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(mAdpter);
        } else {
            mAdpter.setDatas(beanList, showst);
            mAdpter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.tv_well_received, R.id.tv_coming_soon, R.id.ll_city_change})
    public void onViewClickd(View view) {
        switch (view.getId()) {
            case R.id.tv_well_received:
                // Each tab click highlights its own tab (18dp, m050217 colour) and dims the other
                // (14dp, m49050217 colour), clears the list, switches the mode and fetches page 1.
                vWellReceived.setVisibility(View.VISIBLE);
                tvWellReceived.setTextColor(ContextCompat.getColor(getActivity(), R.color.m050217));
                tvWellReceived.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                vComingSoon.setVisibility(View.GONE);
                tvComingSoon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvComingSoon.setTextColor(ContextCompat.getColor(getActivity(), R.color.m49050217));
                beanList.clear();
                setAdapter();
                showst = 3;
                page = 1;
                isLoad = false;
                initData();
                break;
            case R.id.tv_coming_soon:
                vComingSoon.setVisibility(View.VISIBLE);
                tvComingSoon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tvComingSoon.setTextColor(ContextCompat.getColor(getActivity(), R.color.m050217));
                vWellReceived.setVisibility(View.GONE);
                tvWellReceived.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvWellReceived.setTextColor(ContextCompat.getColor(getActivity(), R.color.m49050217));
                beanList.clear();
                setAdapter();
                showst = 1;
                page = 1;
                isLoad = false;
                initData();
                break;
            case R.id.ll_city_change:
                //城市切换
                Intent intent = new Intent(getActivity(), CitySelectActivity.class);
                // Started through the activity, so the result goes to the activity's
                // onActivityResult; this fragment's onActivityResult runs only if that activity
                // passes the result on.
                getActivity().startActivityForResult(intent, CitySelectActivity.SELECT_CITY_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must equal SELECT_CITY_CODE.
        if (requestCode == CitySelectActivity.SELECT_CITY_CODE && resultCode == CitySelectActivity.SELECT_CITY_CODE) {
            if (data == null) return;
            locationCityCode = data.getStringExtra("locationCityCode");
            locationCity = data.getStringExtra("locationCity");
            // Missing coordinates default to 0.
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            setCityName();
        }
    }
}
