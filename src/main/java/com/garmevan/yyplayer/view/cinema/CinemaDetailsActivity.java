/*
 * Shows one cinema's screen. It reads the cinema id, cinema name and film id from the launching
 * Intent, then starts two requests at once: one for the cinema's details and one for its film
 * banner. When the banner arrives, a horizontal gallery is attached at the film that matches the
 * incoming film id. Each selection in that gallery fills the film text block and requests that
 * film's sessions at this cinema. The sessions response becomes one tab and one
 * CinemaDetailTabFragment per date key, shown through a ViewPager tied to the TabLayout. The map
 * and detail clicks read the stored details response, so they do nothing until it has loaded.
 */
package com.garmevan.yyplayer.view.cinema;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.garmevan.network.ApiCallBack;
import com.garmevan.network.HttpHelper;
import com.garmevan.network.bean.CinemaDetailSessionsItemMo;
import com.garmevan.network.bean.CinemaDetailSessionsMo;
import com.garmevan.network.bean.CinemaDetailsBannerMo;
import com.garmevan.network.bean.CinemaDetailsMo;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.map.BaiDuMapActivity;
import com.garmevan.yyplayer.utils.DateUtil;
import com.garmevan.yyplayer.utils.NavUtils;
import com.garmevan.yyplayer.utils.ParamsUtil;
import com.garmevan.yyplayer.view.CinemaDetailActivity;
import com.garmevan.yyplayer.view.cinema.adapter.CinemaDetailBannerAdapter;
import com.garmevan.yyplayer.view.cinema.adapter.FragmentAdapter;

import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CinemaDetailsActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_cinema_name)
    TextView tvCinemaName;
    @BindView(R.id.ll_city_box)
    LinearLayout llCityBox;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_cinema_content_name)
    TextView tvCinemaContentName;
    @BindView(R.id.tv_cinema_content_address)
    TextView tvCinemaContentAddress;
    @BindView(R.id.tv_cinema_name_content)
    TextView tvCinemaNameContent;
    @BindView(R.id.tv_cinema_branch)
    TextView tvCinemaBranch;
    @BindView(R.id.tv_cinema_info)
    TextView tvCinemaInfo;
    @BindView(R.id.tl_tablayout)
    TabLayout tlTablayout;
    @BindView(R.id.vp_viewpager)
    ViewPager vpViewpager;


    /**
     * Sent as the cinemaId parameter in all three requests: details, banner and sessions.
     */
    private String cinemaId;
    private String cinemaName;
    private String filmId;
    private GalleryLayoutManager manager;
    private CinemaDetailBannerAdapter cinemaDetailBannerAdapter;
    /**
     * Stays null until the details request succeeds, and onViewClickd checks it before acting.
     */
    private CinemaDetailsMo cinemaDetailsMo;
    /**
     * Holds the banner response, and getCinemaInfo indexes its data list by gallery position.
     */
    private CinemaDetailsBannerMo mCinemaDetailsBannerMo;
    /**
     * Parallel to tabString: index i holds the fragment and the title for the same date. Both
     * lists are cleared and rebuilt on each successful sessions response.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> tabString = new ArrayList<>();
    @BindView(R.id.nav_bar_view)
    View navBarView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cinema_details);
        // Binding has to follow setContentView because ButterKnife looks the ids up in the
        // inflated layout, and initData uses the bound fields, so it must come after this.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        cinemaId = intent.getStringExtra("CinemaId");
        cinemaName = intent.getStringExtra("CinemaName");
        filmId = intent.getStringExtra("filmId");
        // Loads the back arrow as a vector drawable and tints it white before placing it in
        // ivBack.
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_back, getTheme());
        vectorDrawableCompat.setTint(getResources().getColor(R.color.myWhite));
        ivBack.setImageDrawable(vectorDrawableCompat);
        navBarView.setLayoutParams(NavUtils.getStateBarHeight(this, navBarView));
        llCityBox.setOnClickListener(v -> finish());
        tvCinemaName.setText(cinemaName);
        // Taps reported by the adapter only scroll the gallery to that position; text updates and
        // session requests come from the manager's selection listener set below.
        cinemaDetailBannerAdapter = new CinemaDetailBannerAdapter(this, scrollPosition -> recycler.smoothScrollToPosition(scrollPosition));
        // The manager is configured here but attached to the RecyclerView only once banner data
        // arrives, so that it can start at the matching film's index.
        manager = new GalleryLayoutManager(RecyclerView.HORIZONTAL);
        manager.setItemTransformer(new Transformer());
        manager.setOnItemSelectedListener((recyclerView, item, position) -> getCinemaInfo(position));
        recycler.setAdapter(cinemaDetailBannerAdapter);
        // Both requests run asynchronously and may finish in either order; each writes only its
        // own fields and views.
        getCinemaDetailInfo();
        getCinemaDetailBannerList();
    }

    private void getCinemaInfo(int position) {
        // Requires loaded, non-empty banner data. Before the banner arrives, or if it is empty, a
        // selection changes nothing and no sessions request is sent.
        if (mCinemaDetailsBannerMo != null && mCinemaDetailsBannerMo.getData() != null && mCinemaDetailsBannerMo.getData().size() > 0) {
            tvCinemaNameContent.setText(mCinemaDetailsBannerMo.getData().get(position).getName());
            tvCinemaBranch.setText(mCinemaDetailsBannerMo.getData().get(position).getSc());
            // Builds a line from duration, version and star fields. For example, dur 120, ver "2D"
            // and star "8.5" give "120分钟 | 2D | 8.5".
            tvCinemaInfo.setText(mCinemaDetailsBannerMo.getData().get(position).getDur() + "分钟 | " + mCinemaDetailsBannerMo.getData().get(position).getVer() + " | " + mCinemaDetailsBannerMo.getData().get(position).getStar());
            // Every selection change sends a new sessions request for the selected film at this
            // cinema.
            getCinemaDetailSessionsList(cinemaId, mCinemaDetailsBannerMo.getData().get(position).getId());
        }
    }

    /*
     *  获取影院详情
     * */
    private void getCinemaDetailInfo() {
        HttpHelper.getApiService().getCinemaDetails(cinemaId).enqueue(new ApiCallBack<CinemaDetailsMo>() {
            @Override
            public void onSuccess(CinemaDetailsMo model) {
                // Kept for onViewClickd, which reads the coordinates, address and the whole data
                // bean from it.
                cinemaDetailsMo = model;
                tvCinemaContentName.setText(model.getData().getCinemaName());
                tvCinemaContentAddress.setText(model.getData().getCinemaAddr());

            }

            // A failure leaves the header name and address unchanged. Clicks on the map and detail
            // views stay ignored because cinemaDetailsMo remains null.
            @Override
            public void onFail(int code, String message) {

            }
        });
    }

    /*
     *  获取影院轮播图
     * */
    private void getCinemaDetailBannerList() {
        // Starts from the shared channel parameter map from ParamsUtil and adds this cinema's id.
        Map<String, String> stringStringMap = ParamsUtil.getChannelIdMap2();
        stringStringMap.put("cinemaId", cinemaId);
        HttpHelper.getApiService().getCinemaDetailsBanner(stringStringMap).enqueue(new ApiCallBack<CinemaDetailsBannerMo>() {
            @Override
            public void onSuccess(CinemaDetailsBannerMo model) {
                mCinemaDetailsBannerMo = model;
                // The list is handed to the adapter before attach, so the index lookup and the
                // first layout both see the new data.
                cinemaDetailBannerAdapter.setData(model.getData());
                cinemaDetailBannerAdapter.getFilmIndex(filmId);
                int index = cinemaDetailBannerAdapter.getFilmIndex(filmId);
                // Attaching at index makes that film the starting selection.
                manager.attach(recycler, index);
                // Called directly so the text block and sessions load for the starting film as
                // well.
                getCinemaInfo(index);
            }

            @Override
            public void onFail(int code, String message) {

            }
        });
    }

    /**
     * These parameters shadow the fields. Here filmId is the id of the film selected in the
     * gallery, which may differ from the film id the activity was launched with.
     */
    private void getCinemaDetailSessionsList(String cinemaId, String filmId) {
        Map<String, String> stringStringMap = ParamsUtil.getChannelIdMap2();
        stringStringMap.put("cinemaId", cinemaId);
        stringStringMap.put("filmId", filmId);
        HttpHelper.getApiService().getCinemaDetailSessionsList(stringStringMap).enqueue(new ApiCallBack<CinemaDetailSessionsMo>() {
            @Override
            public void onSuccess(CinemaDetailSessionsMo model) {
                // Only a response whose code equals "0000" rebuilds the tabs. Any other code
                // leaves the current pager and tabs as they are.
                if ("0000".equals(model.getCode())) {
                    // Clearing keeps the new adapter limited to the dates in this response.
                    fragments.clear();
                    tabString.clear();
                    Map<String, List<CinemaDetailSessionsItemMo>> data = model.getData();
                    Set<String> strings = data.keySet();
                    // Tabs follow the iteration order of the returned map's key set.
                    for (String string : strings) {
                        List<CinemaDetailSessionsItemMo> sessions = data.get(string);
                        // If converting a key at the addTab line throws, that date is skipped
                        // entirely and the error is only printed.
                        try {
                            tlTablayout.addTab(tlTablayout.newTab().setText(DateUtil.StringToDate(string)));
                            // The raw date key is passed twice, together with this date's sessions
                            // and the cinema name.
                            fragments.add(new CinemaDetailTabFragment(string, sessions, cinemaName, string));
                            tabString.add(DateUtil.StringToDate(string));
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction();
                    // A new adapter is built on every response from the current fragment and title
                    // lists.
                    FragmentAdapter fragmentAdapter = new FragmentAdapter(fragmentManager, fragments, tabString);
                    vpViewpager.setAdapter(fragmentAdapter);
                    // Binding the TabLayout to the pager makes it take its tabs from the adapter's
                    // page titles, which come from tabString.
                    tlTablayout.setupWithViewPager(vpViewpager);
                }
            }
        });
    }

    /**
     * Handles both the map icon and the detail row. Until the details response has loaded, clicks
     * on either are ignored.
     */
    @OnClick({R.id.iv_map, R.id.ll_detail})
    public void onViewClickd(View view) {
        if (cinemaDetailsMo != null && cinemaDetailsMo.getData() != null) {
            switch (view.getId()) {
                case R.id.iv_map:
                    CinemaDetailsMo.DataBean data = cinemaDetailsMo.getData();
                    Intent intent = new Intent(this, BaiDuMapActivity.class);
                    // Sends the cinema's coordinates to the map screen, with its address as the
                    // title.
                    intent.putExtra("longitude", data.getLongitude());
                    intent.putExtra("latitude", data.getLatitude());
                    intent.putExtra("title", data.getCinemaAddr());
                    startActivity(intent);
                    break;
                case R.id.ll_detail:
                    Intent intent1 = new Intent(this, CinemaDetailActivity.class);
                    intent1.putExtra("cinema", cinemaDetailsMo.getData());
                    startActivity(intent1);
                    break;
            }
        }
    }

    /**
     * Scales gallery items by their distance from the centre. The gallery manager supplies this as
     * fraction, where 0 is the centred item.
     */
    static class Transformer implements GalleryLayoutManager.ItemTransformer {
        @Override
        public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
            item.setPivotX(item.getWidth() / 2f);
            item.setPivotY(item.getHeight() / 2f);
            // Scale falls linearly with distance: a fraction of 0 gives 1.0, 0.5 gives 0.85, and
            // ±1 gives 0.7. Because the pivot is set at the centre, items shrink in place.
            float scale = 1 - Math.abs(fraction) * 0.3f;
            item.setScaleX(scale);
            item.setScaleY(scale);
        }
    }
}
