/*
 * Shows a paged list of shops fetched for the merchant and order ids passed in the intent,
 * narrowed by city, area and a typed search key. Start-up takes the city from MainActivity's saved
 * location, if one exists, then loadArea fills the area menu and, on success, calls loadMarket for
 * page one. mShopList keeps every loaded shop, while mList, the adapter's list, holds those whose
 * name contains the search key; an area or city change clears both and restarts at page 1.
 * Load-more raises mPage, and loadMarket appends the next page.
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
import android.widget.RelativeLayout;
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
import com.garmevan.network.bean.ShopMo;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.MainActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.cityselect.CitySelectActivity;
import com.garmevan.yyplayer.utils.MUtils;
import com.garmevan.yyplayer.widget.CommonAdapter;
import com.garmevan.yyplayer.widget.SwipeControlDataLayout;
import com.garmevan.yyplayer.widget.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class MarketActivity extends BaseActivity {
    private static final String TITLE = "title";
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.nav_bar_view)
    View navBarView;
    @BindView(R.id.nav_title_bar)
    LinearLayout navTitleBar;
    @BindView(R.id.tool_bar_layout)
    RelativeLayout toolBarLayout;
    @BindView(R.id.rv_market)
    RecyclerView rvMarket;
    @BindView(R.id.tv_city_name)
    TextView tvCityName;
    @BindView(R.id.ll_city_box)
    LinearLayout llCityBox;
    @BindView(R.id.et_search_market)
    EditText etSearchMarket;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.scd_layout)
    SwipeControlDataLayout scdLayout;
    /**
     * Merchant and order ids from the launching intent, sent with every shop request.
     */
    private String mMerchantId;
    private String mOrderId;
    /**
     * All shops loaded for the current city and area; the search watcher rebuilds mList from it.
     */
    private List<ShopMo.DataBean> mShopList = new ArrayList<>();
    /**
     * The adapter's own list, cleared and refilled in place so the adapter keeps seeing the same
     * object.
     */
    private List<ShopMo.DataBean> mList = new ArrayList<>();
    private CommonAdapter<ShopMo.DataBean> mAdapter;
    /**
     * mPage is the last page requested and mTotalPage the server's page count. At 1 and 1,
     * load-more only stops the spinner.
     */
    private int mPage = 1;
    private int mTotalPage = 1;
    /**
     * Used only until a saved location or a picker result replaces it; onCreate requests nothing
     * unless a saved city code exists.
     */
    private String mCityCode = "110100";//默认北京
    private List<AreaMo.DataBean> mAreaList = new ArrayList<>();
    /**
     * Null means no area filter; loadMarket then sends no area parameter.
     */
    private AreaMo.DataBean mCurrentArea;
    private ShopMo.DataBean mCurrentShop;
    /**
     * Last shop request, kept so a newer request can cancel it.
     */
    private Call<ShopMo> mShopsCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Binding must come before initView, which attaches listeners to the bound views.
        ButterKnife.bind(this);
        initView();
        mMerchantId = getIntent().getStringExtra("merchantId");
        mOrderId = getIntent().getStringExtra("orderId");
        // Without a saved city code the screen stays empty. A later picker result still loads,
        // even for this same default code, because mAreaList is empty.
        if (MainActivity.mLocation.get("locationCityCode")!=null){
            mCityCode = (String) MainActivity.mLocation.get("locationCityCode");
            tvCityName.setText((String) MainActivity.mLocation.get("locationCity"));
            loadArea();
        }
    }

    private void initView() {
        ivBack.setOnClickListener(view -> {
            finish();
        });
        rvMarket.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CommonAdapter<ShopMo.DataBean>(mContext, R.layout.item_shop_detail, mList) {
            @Override
            protected void convert(ViewHolder holder, ShopMo.DataBean dataBean, final int position) {
                // Only the name and address are rendered, and rows get no tap handler.
                holder.setText(R.id.tv_name, MUtils.getNotNull(dataBean.getMerchantName()));
                holder.setText(R.id.tv_address, "地址：" + MUtils.getNotNull(dataBean.getAddress()));
            }
        };
        rvMarket.setAdapter(mAdapter);
        scdLayout.setDefaultColorScheme();
        scdLayout.setCanLoadMore(true);

        // Pull-to-refresh only ends the spinner; nothing is reloaded.
        scdLayout.setOnRefreshListener(() -> {
            scdLayout.finishLoading();
        });
        // The next page is requested only while pages remain. For example, after a reply with
        // currentPage 3 and totalPage 3, load-more just ends the spinner.
        scdLayout.setOnLoadMoreListener(() -> {
            if (mPage < mTotalPage) {
                mPage++;
                loadMarket();
            } else {
                scdLayout.finishLoading();
            }
        });
        tvArea.setOnClickListener(v -> {
            showListMenu(tvArea, (parent, view, position, id) -> {
                // The area already chosen, compared by name, only closes the menu. A different
                // area clears both lists, resets to page 1 and reloads.
                if (mCurrentArea == null || !mAreaList.get(position).getName().equals(mCurrentArea.getName())) {
                    mCurrentArea = mAreaList.get(position);
                    mShopList.clear();
                    mList.clear();
                    mPage = 1;
                    tvArea.setText(mCurrentArea.getName());
                    loadMarket();
                }
                popupWindow.dismiss();
            });
        });
        llCityBox.setOnClickListener(v -> {
            Intent intent = new Intent(mContext,CitySelectActivity.class);
            // onActivityResult checks for this same code.
            startActivityForResult(intent,CitySelectActivity.SELECT_CITY_CODE);
        });
        etSearchMarket.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty key shows every loaded shop. Otherwise only shops whose name contains
                // the key stay, with a case-sensitive match.
                String key = s.toString().trim();
                if (key.length() == 0){
                    mList.clear();
                    mList.addAll(mShopList);
                }else{
                    mList.clear();
                    for (ShopMo.DataBean dataBean : mShopList) {
                        if (MUtils.getNotNull(dataBean.getMerchantName()).contains(key)) {
                            mList.add(dataBean);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fetches the areas of mCityCode, appends each to mAreaList and its name to areaData at the
     * same index, then loads the first shop page. A reply without code "0000" loads no shops. The
     * lists are only appended to, so callers clear them first.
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
                    loadMarket();
                }

            }
        });
    }

    /**
     * Requests page mPage for the merchant, order, city and optional area. The reply's page
     * numbers then replace mPage and mTotalPage.
     */
    private void loadMarket() {
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", String.valueOf(mPage));
        map.put("merchantId", mMerchantId);
        map.put("orderId", mOrderId);
        map.put("city", mCityCode);
        if (mCurrentArea != null) {
            map.put("area", mCurrentArea.getCode());
        }

        // A request still running for the area or city before is dropped, so its shops never mix in.
        if (mShopsCall != null) {
            mShopsCall.cancel();
        }
        mShopsCall = HttpHelper.getApiService().shops(map);
        mShopsCall.enqueue(new ApiCallBack<ShopMo>() {
            @Override
            public void onSuccess(ShopMo mo) {
                scdLayout.finishLoading();
                if (mo.getCode().equals("0000")) {
                    mPage = mo.getCurrentPage();
                    mTotalPage = mo.getTotalPage();
                    // Each page is appended to the full list, and its shops that match the search
                    // key to the shown list.
                    mShopList.addAll(mo.getData());
                    String key = etSearchMarket.getText().toString().trim();
                    for (ShopMo.DataBean dataBean : mo.getData()) {
                        if (MUtils.getNotNull(dataBean.getMerchantName()).contains(key)) {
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
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the city request code that carry data are handled; other results stop
        // after super.
        if (requestCode == CitySelectActivity.SELECT_CITY_CODE && data != null) {
            String locationCityCode = data.getStringExtra("locationCityCode");
            // A different city, or any city while nothing has loaded yet, resets the lists, the
            // area state and the page, then reloads areas and, through them, shops.
            if (locationCityCode != null && mCityCode != null && (!locationCityCode.equals(mCityCode) || mAreaList.isEmpty())) {
                mCityCode = locationCityCode;
                tvCityName.setText(data.getStringExtra("locationCity"));
                tvArea.setText("全部");
                mShopList.clear();
                mList.clear();
                mAreaList.clear();
                areaData.clear();
                mCurrentArea = null;
                mCurrentShop = null;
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
     * One map per area holding its name, in the same order as mAreaList, so a menu position picks
     * the matching area.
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
     * fixed 300 by 500 pixel size, and sends item taps to the listener.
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
