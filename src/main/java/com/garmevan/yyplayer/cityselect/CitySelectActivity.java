/*
 * Presents a city picker: a list led by a current-location row and a hot-city grid row, followed
 * by cities grouped under section keys read from city.json, plus a letter index bar and a text
 * search that swaps in a filtered list. onCreate builds the views, then loads the grouped list at
 * once while the hot cities arrive from a network request, then asks for location permission. A
 * single-shot AMap fix then fills the location row. Tapping a city stores its name and code in
 * shared fields, and setLocationDate either returns at once (location row) or first geocodes the
 * name to coordinates. setSelectLocationInfo packs name, code and coordinates into the result and
 * finishes. The fields locationCity, locationCityCode, latitude, longitude and alphaIndexer are
 * shared by the adapters, listeners and callbacks.
 */
package com.garmevan.yyplayer.cityselect;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.garmevan.network.ApiCallBack;
import com.garmevan.network.HttpHelper;
import com.garmevan.network.bean.CityEntity;
import com.garmevan.network.bean.CityMo;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.cityselect.view.LetterListView;
import com.garmevan.yyplayer.utils.DensityUtil;
import com.garmevan.yyplayer.utils.JsonReadUtil;
import com.garmevan.yyplayer.utils.JsonUtil;
import com.garmevan.yyplayer.utils.NavUtils;
import com.garmevan.yyplayer.utils.PermissionUtil;
import com.garmevan.yyplayer.utils.ProjectUtils;
import com.garmevan.yyplayer.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 城市切换页面
 */
public class CitySelectActivity extends BaseActivity {

    /**
     * Passed to setResult as the result code instead of RESULT_OK, so the calling screen must
     * compare the returned result code with this value to recognise a pick.
     */
    public static final int SELECT_CITY_CODE = 100;

    /**
     * Name of the JSON file that initTotalCityList reads to build the grouped city list.
     */
    private static final String CityFileName = "city.json";
    @BindView(R.id.nav_bar_view)
    View navBarView;
    private LinearLayout mToolBarFl;
    private EditText mEtSearchLocate;
    private ImageView mIvSearchLocate;
    private TextView mTvCustomerNameTitle;
    private ListView mTotalCityLv;
    private LetterListView mLvTotalCityLetters;
    private ListView mLvSearchCity;
    private TextView mTvNoSearchResult;
    private boolean mReady = false;

    private TextView overlay; // 对话框首字母textview
    private OverlayThread overlayThread; // 隐藏首字母对话框
    private Handler handler; //用于延时隐藏首字母对话框
    private boolean isScroll = false; // 记录是否刚点击了城市列表
    protected List<CityEntity> hotCityList = new ArrayList<>(); //热门城市
    protected List<CityEntity> totalCityList = new ArrayList<>();//全部城市
    /**
     * curCityList holds the same entry objects in the same order as totalCityList, the two header
     * rows included, and the text search filters over it.
     */
    protected List<CityEntity> curCityList = new ArrayList<>();//搜索用的城市列表
    protected List<CityEntity> searchCityList = new ArrayList<>();//搜索城市

    /**
     * Empty means no city is known, and row 0 then shows the retry view instead of a name. A
     * tapped city overwrites it before the result is built, so it holds the pick as well as the
     * located city.
     */
    private String locationCity = ""; //当前定位所在城市

    protected CityListAdapter cityListAdapter;
    protected SearchCityListAdapter searchCityListAdapter;
    /**
     * Rebuilt by each CityListAdapter constructor; labels are section keys, except that keys "0"
     * and "1" are stored as "定位" and "热门" through getAlpha.
     */
    private HashMap<String, Integer> alphaIndexer; // 首字母到列表位置的索引
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * @Description (当前城市名字)
     */
    private String curSelCity;
    /**
     * @Description (当前城市code)
     */
    private String locationCityCode;
    /**
     * Stay 0.0 until a location fix or a geocode result sets them; setSelectLocationInfo returns
     * whatever they hold at that moment.
     */
    private double latitude, longitude;
    private LinearLayout mLlBack;
    private ImageView mIvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must come before initData, because setData puts its adapter on mTotalCityLv
        // found by initView and the letter listener uses the overlay and handler created there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        ButterKnife.bind(this);
        initView();
        initData();
        initPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a fresh single-shot location request each time the page comes to the front,
        // replacing the previous client, which initMap releases.
        initMap();
    }

    /**
     * @Description (初始化数据)
     */
    private void initData() {
        // The request is enqueued asynchronously, so setData below normally runs before this
        // callback fires and before its clear of hotCityList.
        HttpHelper.getApiService().getHotCityList().enqueue(new ApiCallBack<CityMo>() {
            @Override
            public void onSuccess(CityMo response) {
                // Filled in place: CityListAdapter holds this same list object, so clearing,
                // adding and notifying is enough for row 1 to rebind with the new cities. A null
                // response leaves the list empty with no refresh.
                hotCityList.clear();
                if (response != null) {
                    hotCityList.addAll(response.getData());
                    if (cityListAdapter != null) {
                        cityListAdapter.notifyDataSetChanged();
                    }
                }
            }

            // Both failure paths only delegate to ApiCallBack, so on failure the hot grid stays
            // empty.
            @Override
            public void onFailure(Call<CityMo> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
            }
        });
        setData();
    }

    /**
     * @Description (设置数据)
     */
    public void setData() {
        // Must run before the adapter is built, because the CityListAdapter constructor indexes
        // totalCityList as it is at that moment.
        initTotalCityList();
        cityListAdapter = new CityListAdapter(this, totalCityList, hotCityList);
        mTotalCityLv.setAdapter(cityListAdapter);
        // Positions 0 and 1 are the location and hot rows; only city rows, position 2 and later,
        // reach the toast.
        mTotalCityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position > 1) {//前两项是“定位”和“热门”
                    ToastUtil.showToast(totalCityList.get(position).getName());
                }
            }
        });
        mLvTotalCityLetters.setOnTouchingLetterChangedListener(new LetterListViewListener());
    }

    /**
     * @Description (初始化全部城市列表，方便按字母排列)
     */
    public void initTotalCityList() {
        // Clearing all three lists makes a repeat call rebuild instead of append; it also empties
        // hotCityList, which the network callback refills.
        hotCityList.clear();
        totalCityList.clear();
        curCityList.clear();
        CityEntity cityEntity0 = new CityEntity();
        cityEntity0.setName("定位");
        cityEntity0.setKey("0");

        //“定位”和“热门”放在列表最前面
        CityEntity cityEntity = new CityEntity();
        cityEntity.setName("热门");
        cityEntity.setKey("1");
        // Inserting 热门 at index 0 and then 定位 at index 0 leaves 定位 at 0 and 热门 at 1, matching view
        // types 0 and 1 in CityListAdapter.
        curCityList.add(0, cityEntity);
        curCityList.add(0, cityEntity0);
        totalCityList.add(0, cityEntity);
        totalCityList.add(0, cityEntity0);
        String jsonStr = JsonReadUtil.getJsonStr(CitySelectActivity.this, CityFileName);
        try {
            // If the text can't be parsed, the exception is printed and both lists keep only the
            // two header rows.
            JSONObject jsonObject = JSON.parseObject(JsonUtil.getJsonString(jsonStr, "data"), Feature.OrderedField);
            // Each entry of "data" is a section key holding an array of cities. Every city is
            // given its section's key, and a section's cities are appended together. Rows with
            // equal keys are therefore contiguous, as the alpha index and the header logic expect.
            // Section order follows the file: the parsed object keeps its keys in order.
            for (Map.Entry<String, Object> stringObjectEntry : jsonObject.entrySet()) {
                // Example: a "data" object holding "A" with two cities and then "B" with one gives
                // totalCityList = 定位, 热门, A1, A2, B1.
                String key = stringObjectEntry.getKey();
                // The same entity objects go into both lists, so the key set here is seen through
                // either list.
                List<CityEntity> cityLists = JsonUtil.parseArray(stringObjectEntry.getValue().toString(), CityEntity.class);
                for (int j = 0; j < cityLists.size(); j++) {
                    CityEntity cityEntityBean = cityLists.get(j);
                    cityEntityBean.setKey(key);
                    totalCityList.add(cityEntityBean);
                    curCityList.add(cityEntityBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description (初始化View)
     */
    private void initView() {
        /* 设置沉浸式 */
        navBarView.setLayoutParams(NavUtils.getStateBarHeight(this, navBarView));
        // Draws content under a translucent status bar with light-mode styling; navBarView above
        // is sized to the status bar height so the toolbar stays clear of it.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        mToolBarFl = (LinearLayout) findViewById(R.id.tool_bar_fl);
        mEtSearchLocate = (EditText) findViewById(R.id.et_search_locate);
        mIvSearchLocate = (ImageView) findViewById(R.id.iv_search_locate);
        mTvCustomerNameTitle = (TextView) findViewById(R.id.tv_name_title);
        mTotalCityLv = (ListView) findViewById(R.id.total_city_lv);
        mLvTotalCityLetters = (LetterListView) findViewById(R.id.lv_total_city_letters);
        mLvSearchCity = (ListView) findViewById(R.id.lv_search_city);
        mTvNoSearchResult = (TextView) findViewById(R.id.tv_no_search_result);
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        // The back arrow vector is tinted with R.color.m050217 before it is shown.
        VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_back, getTheme());
        drawable.setTint(ContextCompat.getColor(mContext, R.color.m050217));
        mIvBack.setImageDrawable(drawable);

        // Created on the main thread in onCreate, so the delayed OverlayThread runs on that
        // thread, as touching the overlay view requires.
        handler = new Handler();
        overlayThread = new OverlayThread();
        searchCityListAdapter = new SearchCityListAdapter(this, searchCityList);
        mLvSearchCity.setAdapter(searchCityListAdapter);
        mLvSearchCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A search pick stores the name, looks up its code by name (the previous code
                // stays if no match is found) and goes through geocoding before the result is
                // returned.
                locationCity = searchCityList.get(position).getName();
                CityEntity cityInfo = ProjectUtils.getCityInfoWithJson(mContext, locationCity);
                if (cityInfo != null) {
                    locationCityCode = cityInfo.getCode();
                }
                setLocationDate(2);
            }
        });
        // locationCity is still "" here, so curSelCity starts empty.
        curSelCity = locationCity;
        initOverlay();
        mEtSearchLocate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lower-cased so typed Latin letters match lowercase spells such as the sample's
                // "changchun": typing "ChangC " becomes "changc" and matches it.
                String text = mEtSearchLocate.getText().toString().trim().toLowerCase();
                setSearchCityList(text);
            }
        });

        mEtSearchLocate.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; any other action returns false so the
                // editor's default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput();
                    String text = mEtSearchLocate.getText().toString().trim().toLowerCase();
                    setSearchCityList(text);
                    return true;
                }
                return false;
            }
        });
        // Tapping the title hides the keyboard and brings back the full list; the text in the
        // search field is left unchanged.
        mTvCustomerNameTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                setSearchCityList("");
            }
        });
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * @Description (根据搜索的内容，初始化待选城市列表)
     */
    private void setSearchCityList(String text) {
        // Cleared first so every query starts with no matches.
        searchCityList.clear();
        // For an empty query the full list and index bar come back and the search list is hidden,
        // so its adapter isn't refreshed in this branch.
        if (TextUtils.isEmpty(text)) {
            mTotalCityLv.setVisibility(View.VISIBLE);
            mLvTotalCityLetters.setVisibility(View.VISIBLE);
            mLvSearchCity.setVisibility(View.GONE);
            mTvNoSearchResult.setVisibility(View.GONE);
        } else {
            mTotalCityLv.setVisibility(View.GONE);
            mLvTotalCityLetters.setVisibility(View.GONE);
            for (int i = 0; i < curCityList.size(); i++) {
                CityEntity cityEntity = curCityList.get(i);
                try {
                    // Substring match on name or spell: "chun" matches the spell "changchun". The
                    // two header rows in curCityList are tested too, and the empty catch skips any
                    // entry whose check throws, so one bad entry doesn't end the search.
                    if (cityEntity.getName().contains(text)
                            || cityEntity.getSpell().contains(text)) {
                        searchCityList.add(cityEntity);
                    }
                } catch (Exception e) {
                }
            }
            // Exactly one of the result list and the no-result text is visible after a non-empty
            // query.
            if (searchCityList.size() != 0) {
                mTvNoSearchResult.setVisibility(View.GONE);
                mLvSearchCity.setVisibility(View.VISIBLE);
            } else {
                mTvNoSearchResult.setVisibility(View.VISIBLE);
                mLvSearchCity.setVisibility(View.GONE);
            }
            searchCityListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @Description (获取定位权限)
     */
    public void initPermission() {

        // Requests coarse and fine location at runtime. On grant, initMap starts a fix; on denial,
        // a dialog appears only when the permission is reported as permanently denied, and
        // otherwise nothing happens. The retry text in row 0 calls this again.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Any exception thrown while showing the dialog is swallowed, leaving the
                        // page as it is.
                        try {
                            if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                                PermissionUtil.showMissingPermissionDialog(mContext, new com.garmevan.yyplayer.utils.Action() {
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

    /**
     * @Description (调用高德地图初始化定位)
     */
    private void initMap() {
        // A new client is created on every call, whether from onResume or from the permission
        // grant; the previous one is released first.
        if (mlocationClient != null) {
            // The old client is released before it is replaced, so only one client is held at a
            // time.
            mlocationClient.onDestroy();
        }
        mlocationClient = new AMapLocationClient(CitySelectActivity.this);
        mLocationOption = new AMapLocationClientOption();
        //地址在回调中。
        mLocationOption.setNeedAddress(true);
        //服务回调，定位到信息的。和setNeedAddress不是一个类型。
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // On error code 0 the city name, its looked-up code and the coordinates are
                // stored, and the list is refreshed so row 0 rebuilds with the name. Any other
                // code is logged and clears locationCity; a null location changes nothing.
                if (location != null) {
                    if (location.getErrorCode() == 0) {
                        location.getCity();//城市
                        locationCity = location.getCity();
                        // The code lookup is by city name; when no match is found,
                        // locationCityCode keeps its previous value.
                        CityEntity cityInfo = ProjectUtils.getCityInfoWithJson(mContext, locationCity);
                        if (cityInfo != null) {
                            locationCityCode = cityInfo.getCode();
                        }
                        latitude = location.getLatitude();//纬度
                        longitude = location.getLongitude();//经度
                        if (cityListAdapter != null) {
                            cityListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Log.i("yuyu_player", "定位错误：" + location.getErrorCode());
                        locationCity = "";
                    }
                }
            }
        });
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置为单次定位
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
        // With setOnceLocation true, the listener gets a single fix from this client.
        mlocationClient.startLocation();
    }

    /**
     * @Description (判断最终选择的城市是那一种情况)
     */
    private void setLocationDate(int position) {
        // 0 is the location row, returned at once with the coordinates of the fix; 1 (hot grid)
        // and 2 (list or search pick) first geocode locationCity to fresh coordinates; any other
        // value does nothing.
        switch (position) {
            case 0://选择当前定位城市
                setSelectLocationInfo();
                break;
            case 1: //选择热门城市
            case 2: //选择列表中的城市
                getLatlon(locationCity);
                break;
            default:
        }
    }

    /**
     * @Description (设置最终选择的城市信息)
     */
    public void setSelectLocationInfo() {
        // The keyboard is hidden first so it doesn't remain after the page closes.
        QMUIKeyboardHelper.hideKeyboard(mEtSearchLocate);
        Intent intent = new Intent();
        // Extras read by the caller under these keys: latitude and longitude as doubles,
        // locationCity and locationCityCode as strings, the code being null if no lookup ever
        // matched.
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("locationCity", locationCity);
        intent.putExtra("locationCityCode", locationCityCode);
        // finish follows setResult directly, so the caller receives this intent with
        // SELECT_CITY_CODE.
        setResult(SELECT_CITY_CODE, intent);
        finish();
    }

    /**
     * @Description (通过城市获取城市的经纬度)
     */
    private void getLatlon(String locationCity) {
        // The parameter shadows the field of the same name; every call site passes that field.
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {}

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // Only rCode 1000 is handled; any other code leaves the page open with no message.
                // On success the first address's coordinates replace latitude and longitude and
                // the result is returned.
                if (rCode == 1000) {
                    //解析result获取坐标信息
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                        latitude = geocodeAddress.getLatLonPoint().getLatitude();
                        longitude = geocodeAddress.getLatLonPoint().getLongitude();
                        setSelectLocationInfo();
                    } else {
                        ToastUtil.showToast("地址名出错");
                    }
                }
            }
        });
        // The city name is trimmed before the query; the second constructor argument is passed as
        // given.
        GeocodeQuery query = new GeocodeQuery(locationCity.trim(), "29");
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    /**
     * 把key "0"、"1"转换为"定位"、"热门"，其余key原样返回
     */
    private String getAlpha(String key) {
        // Used for both the index labels and the row headers so the two agree: "0" gives "定位", "1"
        // gives "热门" and "C" stays "C".
        if (key.equals("0")) {
            return "定位";
        } else if (key.equals("1")) {
            return "热门";
        }
        return key;
    }

    /**
     * 隐藏首字母对话框
     */
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            // Run by the handler 700 ms after the latest letter touch; the same instance is reused
            // so a pending run can be cancelled.
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * 热门城市adapter
     */
    private class HotCityListAdapter extends BaseAdapter {
        private List<CityEntity> cityEntities; // 城市bean类
        private LayoutInflater inflater;

        /**
         * HotCityListAdapter 的构造方法
         */
        HotCityListAdapter(Context context, List<CityEntity> cityEntities) {
            this.cityEntities = cityEntities;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list shows as zero cells.
            return cityEntities == null ? 0 : cityEntities.size();
        }

        @Override
        public Object getItem(int position) {
            return cityEntities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Views are inflated without a parent and then reused through the ViewHolder tag.
                convertView = inflater.inflate(R.layout.city_list_grid_item_layout, null);
                holder.cityNameTv = (TextView) convertView.findViewById(R.id.city_list_grid_item_name_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CityEntity hotCityEntity = cityEntities.get(position);
            holder.cityNameTv.setText(hotCityEntity.getName());
            // Each bind attaches a listener capturing position; it reads the activity's
            // hotCityList, which is the same list CityListAdapter passes in, then stores the name
            // and code and geocodes through setLocationDate(2).
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CityEntity clickedCity = hotCityList.get(position);
                    locationCity = clickedCity.getName();
                    CityEntity cityInfo = ProjectUtils.getCityInfoWithJson(mContext, locationCity);
                    if (cityInfo != null) {
                        locationCityCode = cityInfo.getCode();
                    }
                    setLocationDate(2);
                }
            });
            return convertView;
        }

        /**
         * ViewHolder类
         */
        private class ViewHolder {
            TextView cityNameTv;
        }
    }

    /**
     * 全城市adapter
     */
    private class CityListAdapter extends BaseAdapter {
        private List<CityEntity> totalCityList; //城市全部的bean类
        private List<CityEntity> hotCityList; //热门城市的bean类
        private LayoutInflater inflater;
        /**
         * Three view types (0 location row, 1 hot grid row, 2 city rows); ListView hands back a
         * convertView only of the same type.
         */
        final int VIEW_TYPE = 3; //ListView的Item的类型
        private Context context;

        /**
         * CityListAdapter 的构造方法
         */
        CityListAdapter(Context context, List<CityEntity> totalCityList, List<CityEntity> hotCityList) {
            this.context = context;
            this.totalCityList = totalCityList;
            this.hotCityList = hotCityList;
            inflater = LayoutInflater.from(context);
            // A row's label is recorded when its key differs from the previous row's; the " "
            // sentinel makes row 0 always recorded. Keys 0, 1, A, A, B give {定位:0, 热门:1, A:2,
            // B:4}. A key reappearing after another would overwrite its earlier position.
            alphaIndexer = new HashMap<>();
            for (int i = 0; i < totalCityList.size(); i++) {
                String key = totalCityList.get(i).getKey();
                String previewKey = (i - 1) >= 0 ? totalCityList.get(i - 1).getKey() : " ";
                if (!previewKey.equals(key)) {
                    String name = getAlpha(key);
                    alphaIndexer.put(name, i);
                }
            }
        }

        @Override
        public int getCount() {
            return totalCityList == null ? 0 : totalCityList.size();
        }

        @Override
        public Object getItem(int position) {
            return totalCityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 设置ListView的Item的类型个数
         *
         * @return
         */
        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE;
        }

        /**
         * 设置ListView的Item的类型，（这里对于Item的viewType进行判断）
         * 0是定位的地理位置
         * 1是热门的地理位置
         * 2是全部的地理位置
         *
         * @param position
         * @return
         */
        @Override
        public int getItemViewType(int position) {
            // Positions 0 and 1 map to their own types; every later position maps to 2.
            return position >= 2 ? 2 : position;
        }

        /**
         * 设置每个Item项的信息
         *
         * @param position
         * @param convertView
         * @param parent
         * @return
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case 0:
                    // Rows 0 and 1 are inflated fresh on every call, ignoring convertView, so each
                    // bind reflects the current locationCity and hotCityList.
                    convertView = inflater.inflate(R.layout.select_city_location_item, null);
                    LinearLayout mObNoData = (LinearLayout) convertView.findViewById(R.id.cur_city_no_data_ll);
                    TextView mTvReGetLocation = (TextView) convertView.findViewById(R.id.cur_city_re_get_location_tv);
                    TextView mNowCityName = (TextView) convertView.findViewById(R.id.cur_city_name_tv);
                    // With no located city the retry view is shown, and tapping it calls
                    // initPermission, which on grant starts a new fix.
                    if (TextUtils.isEmpty(locationCity)) {
                        //未定位时显示空
                        mObNoData.setVisibility(View.VISIBLE);
                        mNowCityName.setVisibility(View.GONE);
                        mTvReGetLocation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                initPermission();
                            }
                        });
                    } else {
                        mObNoData.setVisibility(View.GONE);
                        mNowCityName.setVisibility(View.VISIBLE);
                        mNowCityName.setText(locationCity);
                        mNowCityName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tapping the name returns at once through setLocationDate(0),
                                // using the coordinates of the fix.
                                CityEntity cityInfo = ProjectUtils.getCityInfoWithJson(mContext, locationCity);
                                if (cityInfo != null) {
                                    locationCityCode = cityInfo.getCode();
                                }
                                setLocationDate(0);
                            }
                        });
                    }
                    break;
                case 1:
                    //热门城市的Grid布局
                    convertView = inflater.inflate(R.layout.recent_city_item, null);
                    GridView gv = (GridView) convertView.findViewById(R.id.recent_city_gv);
                    // A new HotCityListAdapter over the shared hotCityList is made on each bind,
                    // so a notify after the network callback shows the filled grid.
                    HotCityListAdapter mHotCityListAdapter = new HotCityListAdapter(context, hotCityList);
                    gv.setAdapter(mHotCityListAdapter);
                    // A grid pick stores the name and code, then geocodes through
                    // setLocationDate(1).
                    gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            CityEntity cityEntity = hotCityList.get(position);
                            locationCity = cityEntity.getName();
                            CityEntity cityInfo = ProjectUtils.getCityInfoWithJson(mContext, locationCity);
                            if (cityInfo != null) {
                                locationCityCode = cityInfo.getCode();
                            }
                            setLocationDate(1);
                        }
                    });
                    break;
                default:
                    ViewHolder default_holder;
                    //全部城市的List数据
                    if (convertView == null) {
                        default_holder = new ViewHolder();
                        convertView = inflater.inflate(R.layout.city_list_item_layout, null);
                        default_holder.cityNameTv = (TextView) convertView.findViewById(R.id.city_name_tv);
                        default_holder.cityKeyTv = (TextView) convertView.findViewById(R.id.city_key_tv);
                        convertView.setTag(default_holder);
                    } else {
                        default_holder = (ViewHolder) convertView.getTag();
                    }
                    CityEntity cityEntity = totalCityList.get(position);
                    //一个城市bean都是这个js都是name+pingyin,eg:
                    /*{
                            "key": "C",
                            "name": "长春",
                            "spell": "changchun"
                        }*/
                    default_holder.cityKeyTv.setVisibility(View.VISIBLE);
                    // The header is shown and then hidden when the previous row has the same key;
                    // both branches set visibility because a reused view keeps its last state.
                    // Position is at least 2 here, so the check always runs: row 2 is compared
                    // with the 热门 row (key "1") and keeps its header, while A2 after A1 hides it.
                    default_holder.cityKeyTv.setText(getAlpha(cityEntity.getKey()));
                    default_holder.cityNameTv.setText(cityEntity.getName());
                    if (position >= 1) {
                        CityEntity previousCityEntity = totalCityList.get(position - 1);
                        if (previousCityEntity.getKey().equals(cityEntity.getKey())) {
                            default_holder.cityKeyTv.setVisibility(View.GONE);
                        } else {
                            default_holder.cityKeyTv.setVisibility(View.VISIBLE);
                        }
                    }
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the row through the captured final position, so the click uses
                            // the row this view was last bound to.
                            CityEntity cityEntity1 = totalCityList.get(position);
                            locationCity = cityEntity1.getName();
                            CityEntity cityInfo = ProjectUtils.getCityInfoWithJson(mContext, locationCity);
                            if (cityInfo != null) {
                                locationCityCode = cityInfo.getCode();
                            }
                            setLocationDate(2);
                        }
                    });
            }
            return convertView;
        }

        /**
         * 每个Item项需要的ViewHolder
         */
        private class ViewHolder {
            TextView cityKeyTv;
            TextView cityNameTv;
        }
    }

    /**
     * 右边导航条的触摸布局的点击事件
     */
    private class LetterListViewListener implements LetterListView.OnTouchingLetterChangedListener {
        /**
         * letter The letter.
         */
        @Override
        public void onTouchingLetterChanged(final String letter) {
            isScroll = false;//字母点过后，重置滚动标记
            // A letter with no indexed section is ignored.
            if (alphaIndexer.get(letter) != null) {
                int position = alphaIndexer.get(letter);
                // Scrolls the list so the section's first row is selected.
                mTotalCityLv.setSelection(position);
                overlay.setText(letter);
                overlay.setVisibility(View.VISIBLE);
                // Removing any pending hide before posting a new one keeps the overlay visible
                // until 700 ms after the last letter change.
                handler.removeCallbacks(overlayThread);
                // 延迟700毫秒后让overlay不可见
                handler.postDelayed(overlayThread, 700);
            }
        }
    }

    /**
     * 初始化首字母导航
     */
    private void initOverlay() {
        mReady = true;
        LayoutInflater inflater = LayoutInflater.from(this);
        // The overlay is added as its own 80 dp square window, not touchable and not focusable, so
        // touches and keys still reach the activity; it starts invisible and onDestroy removes it.
        overlay = (TextView) inflater.inflate(R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                DensityUtil.dip2px(mContext, 80f), DensityUtil.dip2px(mContext, 80f),
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlay, lp);
    }

    /**
     * 搜索城市名列表
     */
    private class SearchCityListAdapter extends BaseAdapter {
        private List<CityEntity> cityEntities;
        private LayoutInflater inflater;

        SearchCityListAdapter(Context context, List<CityEntity> cityEntities) {
            this.cityEntities = cityEntities;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return cityEntities == null ? 0 : cityEntities.size();
        }

        @Override
        public Object getItem(int position) {
            return cityEntities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.city_list_item_layout, null);
                holder.cityKeyTv = (TextView) convertView.findViewById(R.id.city_key_tv);
                holder.cityNameTv = (TextView) convertView.findViewById(R.id.city_name_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CityEntity ce = cityEntities.get(position);
            // The key header is always hidden because search results are not grouped by section.
            holder.cityKeyTv.setVisibility(View.GONE);
            holder.cityNameTv.setText(ce.getName());
            return convertView;
        }

        private class ViewHolder {
            TextView cityKeyTv;
            TextView cityNameTv;
        }
    }

    /**
     * 释放资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the overlay window added by initOverlay, then releases the location client so no
        // location work outlives the page.
        if (overlay != null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeViewImmediate(overlay);
        }
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

}
