/*
 * Hosts the three main tabs and switches between them by showing and hiding fragments found by
 * tag, so each tab keeps its state once it exists. A new intent always returns to the home tab.
 * Activity results are handed to the tab current at that moment. A static map holds the last
 * location for any screen to read.
 */
package com.garmevan.yyplayer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garmevan.yyplayer.view.cinema.CinemaFragment;
import com.garmevan.yyplayer.view.home.HomeFragment;
import com.garmevan.yyplayer.view.me.MeFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页：首页、影院、我的 三个标签
 */
public class MainActivity extends BaseActivity {

    /** 定位结果：locationCity, locationCityCode, latitude, longitude */
    public static Map<String, Object> mLocation = new HashMap<>();

    /**
     * Tags, tabIds and newTab use the same index order: 0 home, 1 cinema, 2 me.
     */
    private static final String[] TAGS = {"home", "cinema", "me"};
    private final int[] tabIds = {R.id.tab_home, R.id.tab_cinema, R.id.tab_me};
    /**
     * -1 means no tab shown yet, so the first selectTab(0) is not skipped.
     */
    private int mCurrent = -1;

    /**
     * Stored statically, so the last location stays until the process ends, and each call
     * overwrites all four keys.
     */
    public static void setLocation(String locationCity, String locationCityCode, double latitude, double longitude) {
        mLocation.put("locationCity", locationCity);
        mLocation.put("locationCityCode", locationCityCode);
        mLocation.put("latitude", latitude);
        mLocation.put("longitude", longitude);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < tabIds.length; i++) {
            final int index = i;
            // index is copied into a final local so each listener keeps its own tab number.
            findViewById(tabIds[i]).setOnClickListener(v -> selectTab(index));
        }
        selectTab(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectTab(0);
    }

    /** 标签的页面在第一次选中时才创建 */
    private void selectTab(int index) {
        // Selecting the current tab again does nothing.
        if (index == mCurrent) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAGS[i]);
            if (i == index) {
                if (fragment == null) {
                    // A fragment is created only when its tab is first chosen; after that it is
                    // only shown or hidden.
                    transaction.add(R.id.main_container, newTab(i), TAGS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            ((TextView) findViewById(tabIds[i])).setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.mF92566 : R.color.m82818B));
        }
        // commitNow applies the change at once, so the next findFragmentByTag already sees a newly
        // added tab.
        transaction.commitNow();
        mCurrent = index;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new CinemaFragment();
            default:
                return new MeFragment();
        }
    }

    /** 首页和影院页用本页 startActivityForResult 选城市，结果交给发起请求的当前标签 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the tab current when it arrives; if the user has switched tabs since
        // the request, that tab gets it instead.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAGS[mCurrent]);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
