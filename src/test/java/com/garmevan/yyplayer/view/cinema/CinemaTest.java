/*
 * Drives the cinema screens under Robolectric: the main screen's cinema tab, the cinemas showing
 * one film, a cinema's film carousel with date tabs of sessions, its information page and its map.
 * The helpers lay a list out at 1080 by 8000 pixels so its rows are bound before their texts are
 * read, advance the main looper's clock by two seconds for scrolls and animations, and wait for an
 * adapter change. Area filters go through the popup list and city choices through replayed
 * activity results, while the search field is checked right after setText without waiting. The map
 * test sets the amap.latitude property and clears it in a finally block, so later tests start
 * without it.
 */
package com.garmevan.yyplayer.view.cinema;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;
import com.garmevan.yyplayer.AppTestBase;
import com.garmevan.yyplayer.MainActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.cityselect.CitySelectActivity;
import com.garmevan.yyplayer.map.BaiDuMapActivity;
import com.garmevan.yyplayer.utils.DateUtil;
import com.garmevan.network.bean.CinemaDetailSessionsItemMo;
import com.garmevan.yyplayer.view.CinemaDetailActivity;
import com.garmevan.yyplayer.view.SelectSeatActivity;
import com.garmevan.yyplayer.view.cinema.adapter.FragmentAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cinema tab, cinemas showing a film, a cinema's sessions, its information and map (issue 9), against the
 * backend and AMap stand-ins (the located city is 北京市 at 39.9087, 116.3975).
 */
public class CinemaTest extends AppTestBase {

    /** The texts of one view id in every row of a list, laid out tall enough for all rows. */
    private static List<String> column(RecyclerView rv, int id) {
        // Exact measure specs force this size whatever the parent allows, so the list binds as
        // many rows as fit in 8000 pixels.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        List<String> texts = new ArrayList<>();
        // getChildCount counts laid-out children, not adapter items, so rows beyond the 8000 pixel
        // height would be left out; a row whose id is missing or not a TextView throws.
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Runs the main looper with its clock moving, for scrolls and animations. */
    private static void settle() {
        // idleFor moves the looper's clock forward two seconds and runs every task due within that
        // time, including delayed posts that a plain idle would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static CinemaDetailsActivity cinema(String cinemaId, String filmId) {
        // Callers pass an empty filmId; the name extra is fixed, since the tests only check texts
        // the screen loads itself.
        Intent intent = new Intent().putExtra("CinemaId", cinemaId).putExtra("CinemaName", "王府井影城")
                .putExtra("filmId", filmId);
        CinemaDetailsActivity activity = Robolectric.buildActivity(CinemaDetailsActivity.class, intent).setup().get();
        // Both the cinema name and at least one date tab must be present, because the header and
        // the sessions arrive separately.
        waitUntil(() -> text(activity.getWindow().getDecorView(), R.id.tv_cinema_content_name).length() > 0
                && ((TabLayout) activity.findViewById(R.id.tl_tablayout)).getTabCount() > 0);
        return activity;
    }

    /** The start times listed on the last date tab. */
    private static List<String> lastDaySessions(CinemaDetailsActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.tl_tablayout);
        // Selecting the last tab and settling lets the pager scroll to that page before its
        // fragment is read.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        settle();
        ViewPager pager = activity.findViewById(R.id.vp_viewpager);
        Fragment page = ((FragmentAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return column(page.getView().findViewById(R.id.rlv_view), R.id.tv_start_time);
    }

    /** Waits for the list's next change: the answer to the request just sent. */
    private static void nextChange(RecyclerView list) {
        // A one-element array lets the observer's callback set a flag that the lambda below can
        // read.
        boolean[] changed = {false};
        // The observer must be registered before the looper runs the answer, so callers call this
        // right after sending the request. Only onChanged is overridden, so item-range
        // notifications do not count as a change.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        waitUntil(() -> changed[0]);
    }

    @Test
    public void cinemaTabListsTheCitysCinemasNearestFirstAndNarrowsThemByAreaAndName() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> "110100".equals(MainActivity.mLocation.get("locationCityCode")));
        main.findViewById(R.id.tab_cinema).performClick();
        RecyclerView list = main.findViewById(R.id.rlv_view);
        // The tab waits for the located city code first, since its cinemas are asked for by that
        // city.
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("北京市", text((View) list.getParent(), R.id.tv_city_name));
        assertEquals(Arrays.asList("王府井影城", "西单大悦影城", "朝阳大悦城影院", "中关村星美影城"),
                column(list, R.id.tv_cinema_name));
        List<Double> km = new ArrayList<>();
        for (String d : column(list, R.id.tv_distance)) {
            // Distances are parsed by stripping the km suffix, for example 1.2km gives 1.2, and
            // each one must be no smaller than the one before; the message shows the whole list.
            km.add(Double.parseDouble(d.replace("km", "")));
        }
        for (int i = 1; i < km.size(); i++) {
            assertTrue(km.toString(), km.get(i - 1) <= km.get(i));
        }

        ((EditText) main.findViewById(R.id.et_search_cinema)).setText("大悦");
        // The search filters the loaded rows at once, so its result is read right after setText.
        assertEquals(Arrays.asList("西单大悦影城", "朝阳大悦城影院"), column(list, R.id.tv_cinema_name));
        ((EditText) main.findViewById(R.id.et_search_cinema)).setText("");

        main.findViewById(R.id.tv_area).performClick();
        ListView areas = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < areas.getAdapter().getCount(); i++) {
            // Each popup entry is a map whose title key holds the area name.
            names.add(String.valueOf(((Map<?, ?>) areas.getAdapter().getItem(i)).get("title")));
        }
        assertEquals(Arrays.asList("全部", "东城区", "西城区", "朝阳区", "海淀区"), names);
        // Position 4 is 海淀区, since position 0 is 全部; only one cinema lies there.
        areas.performItemClick(null, 4, 4);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("海淀区", text(main.getWindow().getDecorView(), R.id.tv_area));
        assertEquals(Arrays.asList("中关村星美影城"), column(list, R.id.tv_cinema_name));
    }

    @Test
    public void buyButtonOfAFilmListsTheCinemasShowingIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView films = main.findViewById(R.id.recyclerView);
        // The film list must show three rows before row 1 can be tapped.
        waitUntil(() -> column(films, R.id.tv_movie_text).size() == 3);
        films.getChildAt(1).findViewById(R.id.iv_goupiao).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CinemaActivity.class.getName(), intent.getComponent().getClassName());
        // Row 1's buy button starts the cinema list for its film, passing the film's id.
        assertEquals("F2", intent.getStringExtra("filmId"));

        CinemaActivity activity = Robolectric.buildActivity(CinemaActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_view);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("王府井影城", "朝阳大悦城影院", "中关村星美影城"), column(list, R.id.tv_cinema_name));
        for (String price : column(list, R.id.tv_price)) {
            // Each price is digits, optionally followed by a decimal part, then 元; for example 39元
            // or 39.5元 match.
            assertTrue(price, price.matches("\\d+(\\.\\d+)?元"));
        }

        activity.findViewById(R.id.tv_area).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .performItemClick(null, 3, 3);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("朝阳大悦城影院"), column(list, R.id.tv_cinema_name));

        // 西城区 does not show the film: the answer carries no list, and a search then finds nothing
        activity.findViewById(R.id.tv_area).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .performItemClick(null, 2, 2);
        // An answer with no list leaves the row count unchanged, so the test waits for the adapter
        // change instead of a count.
        nextChange(list);
        ((EditText) activity.findViewById(R.id.et_search_cinema)).setText("影");
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aCityPickedOnTheCinemaTabGoesToThatTabOnly() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> "110100".equals(MainActivity.mLocation.get("locationCityCode")));
        main.findViewById(R.id.tab_cinema).performClick();
        RecyclerView list = main.findViewById(R.id.rlv_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        ((View) list.getParent()).findViewById(R.id.ll_city_box).performClick();
        // The city box asks for its answer with request code 100, which the replayed results below
        // use.
        assertEquals(100, shadowOf(main).getNextStartedActivityForResult().requestCode);

        Intent guangzhou = new Intent().putExtra("locationCity", "广州").putExtra("locationCityCode", "440100")
                .putExtra("latitude", 23.1291).putExtra("longitude", 113.2644);
        // A fresh intent for the city screen is matched to the request started for result; the
        // city's coordinates come along as latitude and longitude extras.
        shadowOf(main).receiveResult(new Intent(main, CitySelectActivity.class), 100, guangzhou);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("天河正佳影城"), column(list, R.id.tv_cinema_name));
        assertEquals("广州", text((View) list.getParent(), R.id.tv_city_name));

        // 南京 has no cinemas: the answer carries no list, and a search then finds nothing
        shadowOf(main).receiveResult(new Intent(main, CitySelectActivity.class), 100,
                new Intent().putExtra("locationCity", "南京").putExtra("locationCityCode", "320100"));
        nextChange(list);
        ((EditText) main.findViewById(R.id.et_search_cinema)).setText("影");
        assertEquals(0, list.getAdapter().getItemCount());

        main.findViewById(R.id.tab_home).performClick();
        // The home page's city label sits two levels above its film list.
        View home = (View) main.findViewById(R.id.recyclerView).getParent().getParent();
        // The home page keeps the located city, so a city picked on the cinema tab changes only
        // that tab.
        assertEquals("北京市", text(home, R.id.tv_city_name));
    }

    @Test
    public void cinemaShowsItsFilmsAndSessionsByDateAndAnotherFilmShowsItsOwnSessions() {
        CinemaDetailsActivity activity = cinema("C1", "");
        View root = activity.getWindow().getDecorView();
        assertEquals("北京市东城区王府井大街88号5层", text(root, R.id.tv_cinema_content_address));
        RecyclerView carousel = activity.findViewById(R.id.recycler);
        // The cinema shows four films, and the first one is selected when the screen opens.
        assertEquals(4, carousel.getAdapter().getItemCount());
        assertEquals("星河远航", text(root, R.id.tv_cinema_name_content));
        assertEquals("136分钟 | 2D/IMAX | 张伟,王芳,陈立", text(root, R.id.tv_cinema_info));
        TabLayout tabs = activity.findViewById(R.id.tl_tablayout);
        // Tab titles are month and day, two digits each, for example 03-05.
        assertTrue(tabs.getTabAt(0).getText().toString().matches("\\d\\d-\\d\\d"));
        // the carousel's first selection asks for the sessions a second time: wait for the tabs to settle
        waitUntil(() -> lastDaySessions(activity).equals(Arrays.asList("10:30", "16:20", "21:50")));

        // Tapping the second film's image selects it; settling lets the carousel scroll before the
        // new film's name and sessions are awaited.
        carousel.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_img).performClick();
        settle();
        waitUntil(() -> "长街旧梦".equals(text(root, R.id.tv_cinema_name_content)));
        waitUntil(() -> lastDaySessions(activity).equals(Arrays.asList("13:40", "19:30")));

        // a session row opens seat selection for that session
        ViewPager pager = activity.findViewById(R.id.vp_viewpager);
        RecyclerView rows = ((FragmentAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(R.id.rlv_view);
        // Row 1 of the last date's list is the 19:30 session, which the intent below must carry.
        rows.getChildAt(1).findViewById(R.id.ll_pull_order).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The session goes to seat selection as a serializable extra under the key data.
        assertEquals("19:30", ((CinemaDetailSessionsItemMo) intent.getSerializableExtra("data")).getStartTime());
        SelectSeatActivity seats = Robolectric.buildActivity(SelectSeatActivity.class, intent).setup().get();
        waitUntil(() -> "长街旧梦".equals(text(seats.getWindow().getDecorView(), R.id.tv_ss_cinema)));
    }

    /** The stand-in's session days are always yyyy-MM-dd; another day key gets an empty tab title. */
    @Test
    public void aSessionDayThatIsNotADateGivesAnEmptyTabTitle() {
        // A day written with slashes does not parse, so the conversion gives an empty string
        // rather than throwing.
        assertEquals("", DateUtil.StringToDate("2024/03/05"));
    }

    @Test
    public void dateTabsKeepTheirSessionsWhenTheScreenIsRecreated() {
        Intent intent = new Intent().putExtra("CinemaId", "C1").putExtra("CinemaName", "王府井影城").putExtra("filmId", "");
        ActivityController<CinemaDetailsActivity> screen = Robolectric.buildActivity(CinemaDetailsActivity.class, intent).setup();
        TabLayout tabs = screen.get().findViewById(R.id.tl_tablayout);
        // The sessions must be shown before the screen is recreated, so there is state for the
        // restored pages to bring back.
        waitUntil(() -> tabs.getTabCount() > 0 && lastDaySessions(screen.get()).equals(Arrays.asList("10:30", "16:20", "21:50")));
        screen.recreate();
        // the date pages the fragment manager brings back list their sessions too
        for (Fragment page : screen.get().getSupportFragmentManager().getFragments()) {
            // Only restored date pages that have a view are checked; each of them must list at
            // least one session.
            if (page instanceof CinemaDetailTabFragment && page.getView() != null) {
                assertFalse(column(page.getView().findViewById(R.id.rlv_view), R.id.tv_start_time).isEmpty());
            }
        }
    }

    @Test
    public void aCinemaTheServerDoesNotKnowShowsNoFilms() {
        // C9 is a cinema the server does not know, so its answer carries no films.
        Intent intent = new Intent().putExtra("CinemaId", "C9").putExtra("CinemaName", "旧影城").putExtra("filmId", "F1");
        RecyclerView carousel = Robolectric.buildActivity(CinemaDetailsActivity.class, intent).setup().get().findViewById(R.id.recycler);
        // A layout manager set on the carousel marks that the screen has handled the answer, so
        // the count can be read.
        waitUntil(() -> carousel.getLayoutManager() != null);
        assertEquals(0, carousel.getAdapter().getItemCount());
    }

    @Test
    public void infoPageListsTheCinemasServicesAndNotice() {
        CinemaDetailsActivity activity = cinema("C1", "");
        // The detail link opens the information page of the view package, not the card's detail
        // screen.
        activity.findViewById(R.id.ll_detail).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CinemaDetailActivity.class.getName(), intent.getComponent().getClassName());

        CinemaDetailActivity info = Robolectric.buildActivity(CinemaDetailActivity.class, intent).setup().get();
        View root = info.getWindow().getDecorView();
        assertEquals("王府井影城", text(root, R.id.tv_name));
        assertEquals("北京市东城区王府井大街88号5层", text(root, R.id.tv_location));
        assertEquals("影院营业时间9:30-24:00，请提前15分钟取票入场。", text(root, R.id.tv_notice));
        RecyclerView services = info.findViewById(R.id.rv_service);
        // The services are read in server order; the first one's description is checked on its
        // own.
        assertEquals(Arrays.asList("停车", "3D眼镜", "儿童优惠"), column(services, R.id.tv_name));
        assertEquals("凭票免费停车3小时", column(services, R.id.tv_des).get(0));
    }

    @Test
    public void mapShowsTheCinemasMarker() {
        CinemaDetailsActivity activity = cinema("C1", "");
        activity.findViewById(R.id.iv_map).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaiDuMapActivity.class.getName(), intent.getComponent().getClassName());

        BaiDuMapActivity map = Robolectric.buildActivity(BaiDuMapActivity.class, intent).setup().get();
        // Settling runs the map's delayed setup before the marker and camera are read.
        settle();
        assertEquals("北京市东城区王府井大街88号5层", text(map.getWindow().getDecorView(), R.id.tv_name_title));
        List<Marker> markers = ((MapView) map.findViewById(R.id.mv)).getMap().getMapScreenMarkers();
        Marker cinema = markers.get(0);
        // The cinema's marker sits at its own coordinates, 39.9139, 116.4109, within 1e-6, not at
        // the located user's.
        assertEquals(39.9139, cinema.getPosition().latitude, 1e-6);
        assertEquals(116.4109, cinema.getPosition().longitude, 1e-6);
        assertTrue(cinema.isVisible());
        // The map is expected to move its camera exactly once, to the cinema.
        assertEquals(1, ((MapView) map.findViewById(R.id.mv)).getMap().getCameraUpdates().size());

        // a later fix moves the location dot (the stand-in gives one fix per start, so location restarts)
        System.setProperty("amap.latitude", "39.95");
        try {
            AMap amap = ((MapView) map.findViewById(R.id.mv)).getMap();
            amap.setMyLocationEnabled(false);
            amap.setMyLocationEnabled(true);
            settle();
            assertEquals(39.95, amap.getMyLocation().getLatitude(), 1e-6);
        } finally {
            // Clearing the property in finally keeps 39.95 from reaching later tests, even when an
            // assertion above fails.
            System.clearProperty("amap.latitude");
        }
    }
}
