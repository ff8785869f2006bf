/*
 * Drives MainActivity's home tab, CitySelectActivity and FilmDetailActivity under Robolectric,
 * checking which film rows appear as the located city, the tab and the page change. home() builds
 * MainActivity and waits until rows appear. names() forces a tall layout through laidOut() so that
 * rows become child views, then reads each row's title. citySelect() taps the city label, checks
 * the for-result request and builds the started activity from that same intent. tapCity() then
 * clicks a city row and idles the main looper. waitUntil, text, dragUp and backend are inherited
 * from AppTestBase.
 */
package com.garmevan.yyplayer.view.home;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevan.network.bean.CityEntity;
import com.garmevan.yyplayer.AppTestBase;
import com.garmevan.yyplayer.MainActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.cityselect.CitySelectActivity;
import com.garmevan.yyplayer.view.FilmDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home tab, city selection and film details (issue 8), through MainActivity against the backend and
 * location stand-ins (the located city is 北京市).
 */
public class HomeTest extends AppTestBase {

    /** MainActivity on the home tab once the located city's hot films are listed. */
    private static MainActivity home() {
        // setup() carries the activity through create, start and resume. The film list arrives
        // asynchronously, so the wait blocks until at least one row is laid out, and callers start
        // from the first page already shown.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> names(activity).size() > 0);
        return activity;
    }

    private static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** Lays the list out tall enough for every row. */
    private static RecyclerView laidOut(RecyclerView rv) {
        // A RecyclerView only creates child views for rows that fit its bounds. Measuring and
        // laying it out at exactly 1080x8000 px gives room for every row the tests use, so
        // getChildCount reflects the loaded data rather than whatever size the view last had.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    private static List<String> names(MainActivity activity) {
        // The list is laid out again on each call, so a waitUntil condition built on names() sees
        // rows added since the last poll, in adapter order.
        RecyclerView rv = laidOut(list(activity));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(text(rv.getChildAt(i), R.id.tv_movie_text));
        }
        return names;
    }

    private static String cityLabel(MainActivity activity) {
        return text(activity.getWindow().getDecorView(), R.id.tv_city_name);
    }

    /** CitySelectActivity as started for result 100 by a tap on the home tab's city label. */
    private static CitySelectActivity citySelect(MainActivity activity) {
        activity.findViewById(R.id.ll_city_change).performClick();
        // Taking the recorded request removes it from the queue, so later checks on this activity
        // do not see it again.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        assertEquals(CitySelectActivity.class.getName(), request.intent.getComponent().getClassName());
        // Building from the recorded intent passes on whatever extras MainActivity put in.
        return Robolectric.buildActivity(CitySelectActivity.class, request.intent).setup().get();
    }

    /** Taps the row of the named city in the full city list. */
    private static void tapCity(CitySelectActivity activity, String name) {
        ListView cities = activity.findViewById(R.id.total_city_lv);
        // Matching starts at adapter position 2 and the first match wins, so a name that occurs
        // only at position 0 or 1 ends in the AssertionError below.
        for (int i = 2; i < cities.getAdapter().getCount(); i++) {
            if (name.equals(((CityEntity) cities.getAdapter().getItem(i)).getName())) {
                // getView with a null convertView builds a fresh row with its listeners. Idling
                // the looper then runs anything the click posted before the caller checks the
                // outcome.
                cities.getAdapter().getView(i, null, cities).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void homeShowsLocatedCityWithItsHotFilmsAndTheComingTabItsComingFilms() {
        MainActivity activity = home();
        assertEquals("北京市", cityLabel(activity));
        assertEquals(Arrays.asList("星河远航", "长街旧梦", "熊猫小队"), names(activity));
        // The first row is a hot film: its buy icon is shown and its release-time block is hidden.
        // Coming rows reverse both.
        View hot = list(activity).getChildAt(0);
        assertEquals(View.VISIBLE, hot.findViewById(R.id.iv_goupiao).getVisibility());
        assertEquals(View.GONE, hot.findViewById(R.id.rl_showst_time).getVisibility());

        activity.findViewById(R.id.tv_coming_soon).performClick();
        // Switching tabs reloads the list asynchronously, so the wait is for the exact coming list
        // rather than any change.
        waitUntil(() -> names(activity).equals(Arrays.asList("深海迷踪", "追风少年", "雪山来信")));
        View coming = list(activity).getChildAt(1);
        assertEquals(View.GONE, coming.findViewById(R.id.iv_goupiao).getVisibility());
        assertTrue(text(coming, R.id.tv_showst_time2).endsWith("上映"));
        // Only the 10-character width of the time text is checked, so the exact date does not
        // affect the test.
        assertEquals(10, text(coming, R.id.tv_showst_time).length());
    }

    @Test
    public void loadingMoreAppendsTheNextPageUntilThereIsNoMore() {
        MainActivity activity = home();
        // The first drag loads a second page holding one film, which is appended after the three
        // from page one.
        dragUp(list(activity));
        waitUntil(() -> names(activity).size() == 4);
        assertEquals(Arrays.asList("星河远航", "长街旧梦", "熊猫小队", "深海迷踪"), names(activity));
        assertEquals(View.VISIBLE, list(activity).getChildAt(3).findViewById(R.id.iv_goupiao).getVisibility());

        dragUp(list(activity));
        // The second drag finds no further page. The toast is the signal, and the row count stays
        // at 4, so nothing was cleared or duplicated.
        waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, names(activity).size());
    }

    @Test
    public void anAnswerArrivingAfterTheHomeTabClosedIsDropped() {
        // the coming films are asked for and the screen closes; the answer arrives while a new one loads
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        closed.get().findViewById(R.id.tv_coming_soon).performClick();
        closed.pause().stop().destroy();
        home();
    }

    @Test
    public void pickingAnotherCityFromTheHomeTabChangesTheLabelAndTheFilms() {
        MainActivity activity = home();
        CitySelectActivity city = citySelect(activity);
        tapCity(city, "上海");
        waitUntil(city::isFinishing);
        // The picked city ends the screen with SELECT_CITY_CODE, and the result carries the city
        // code that MainActivity receives below.
        assertEquals(CitySelectActivity.SELECT_CITY_CODE, shadowOf(city).getResultCode());
        Intent result = shadowOf(city).getResultIntent();
        assertEquals("310100", result.getStringExtra("locationCityCode"));

        // Request code 100 matches what citySelect() verified, so MainActivity handles this as the
        // city pick. The label changes at once, while the films reload asynchronously.
        shadowOf(activity).receiveResult(new Intent(activity, CitySelectActivity.class), 100, result);
        assertEquals("上海", cityLabel(activity));
        // 深海迷踪 is shown in Beijing only, so Shanghai's second page stays empty
        waitUntil(() -> names(activity).equals(Arrays.asList("星河远航", "长街旧梦", "熊猫小队")));
        dragUp(list(activity));
        waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCityTheGeocoderDoesNotKnowIsNotReturned() {
        CitySelectActivity city = citySelect(home());
        tapCity(city, "南京");
        // An unknown city produces the error toast, and the screen stays open, so no result
        // reaches MainActivity.
        waitUntil(() -> "地址名出错".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(city.isFinishing());
    }

    @Test
    public void aCityFoundBySearchIsPickedAsFromTheFullList() {
        CitySelectActivity city = citySelect(home());
        EditText search = city.findViewById(R.id.et_search_locate);
        ListView results = city.findViewById(R.id.lv_search_city);
        search.setText("南京");
        // Search results are clicked by adapter position with a null view. Position 0 is the
        // single match for the typed name.
        results.performItemClick(null, 0, 0);
        waitUntil(() -> "地址名出错".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(city.isFinishing());

        // A pinyin prefix also finds cities, and the pick sets both the name and the code extras
        // in the result.
        search.setText("guang");
        assertEquals("广州", ((CityEntity) results.getAdapter().getItem(0)).getName());
        results.performItemClick(null, 0, 0);
        waitUntil(city::isFinishing);
        assertEquals(CitySelectActivity.SELECT_CITY_CODE, shadowOf(city).getResultCode());
        assertEquals("广州", shadowOf(city).getResultIntent().getStringExtra("locationCity"));
        assertEquals("440100", shadowOf(city).getResultIntent().getStringExtra("locationCityCode"));
    }

    @Test
    public void typedSearchNarrowsTheCityListAndTheLetterBarJumpsToASection() {
        // Built without an intent, because this test stays on the search field and the letter bar.
        CitySelectActivity city = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        ListView results = city.findViewById(R.id.lv_search_city);
        EditText search = city.findViewById(R.id.et_search_locate);
        // While text is typed, the search list replaces the full list. Here "sh" matches two
        // cities, and the order is checked.
        search.setText("sh");
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, city.findViewById(R.id.total_city_lv).getVisibility());
        assertEquals(2, results.getAdapter().getCount());
        assertEquals("上海", ((CityEntity) results.getAdapter().getItem(0)).getName());
        assertEquals("深圳", ((CityEntity) results.getAdapter().getItem(1)).getName());
        search.setText("南");
        assertEquals(1, results.getAdapter().getCount());
        // With no match at all, the no-result view is shown and the search list is hidden.
        search.setText("xyz");
        assertEquals(View.VISIBLE, city.findViewById(R.id.tv_no_search_result).getVisibility());
        assertEquals(View.GONE, results.getVisibility());

        search.setText("");
        ListView cities = city.findViewById(R.id.total_city_lv);
        assertEquals(View.VISIBLE, cities.getVisibility());
        View letters = city.findViewById(R.id.lv_total_city_letters);
        // Laid out at 2800 px tall, the bar gives 100 px to each of its 28 letters.
        letters.layout(0, 0, 60, 2800);
        long t = SystemClock.uptimeMillis();
        // 28 letters of 100px: "定位", "热门", A..Z; "S" is the 21st
        letters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, 2050, 0));
        // A 60 px high list fits only a row or so, so getFirstVisiblePosition shows where the
        // letter tap scrolled to.
        cities.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        cities.layout(0, 0, 1080, 60);
        assertEquals(5, cities.getFirstVisiblePosition());
        assertEquals("上海", ((CityEntity) cities.getItemAtPosition(5)).getName());
    }

    @Test
    public void aLocatedCityOutsideTheCityListStillOpensTheHomeTab() {
        // The property is set only for this test and cleared in finally, so later tests see the
        // default located city again.
        System.setProperty("amap.city", "杭州市");
        try {
            MainActivity activity = home();
            assertEquals("杭州市", cityLabel(activity));
            // A located city that is not in the city list still labels the tab but leaves no city
            // code in mLocation.
            assertEquals(null, MainActivity.mLocation.get("locationCityCode"));
        } finally {
            System.clearProperty("amap.city");
        }
    }

    @Test
    public void filmRowOpensItsDetailsWithPhotos() {
        MainActivity activity = home();
        list(activity).getChildAt(0).performClick();
        // Tapping the first row starts the detail screen with the located city's code as cityId.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilmDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("110100", intent.getStringExtra("cityId"));

        FilmDetailActivity detail = Robolectric.buildActivity(FilmDetailActivity.class, intent).setup().get();
        // The detail screen fetches its film asynchronously, so the test waits for a non-empty
        // title before checking the fields and the three photos.
        waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.tv_film_title).length() > 0);
        assertEquals("星河远航", text(detail.getWindow().getDecorView(), R.id.tv_film_title));
        assertEquals("136分钟", text(detail.getWindow().getDecorView(), R.id.tv_duration));
        assertEquals("导演：李明远", text(detail.getWindow().getDecorView(), R.id.tv_director));
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.rv_photos)).getAdapter().getItemCount());
    }
}
