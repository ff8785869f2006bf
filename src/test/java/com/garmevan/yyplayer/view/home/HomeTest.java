package com.garmevan.yyplayer.view.home;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevan.yyplayer.AppTestBase;
import com.garmevan.yyplayer.MainActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.cityselect.CitySelectActivity;
import com.garmevan.yyplayer.view.FilmDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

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
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> names(activity).size() > 0);
        return activity;
    }

    private static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** Lays the list out tall enough for every row. */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    private static java.util.List<String> names(MainActivity activity) {
        RecyclerView rv = laidOut(list(activity));
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(text(rv.getChildAt(i), R.id.tv_movie_text));
        }
        return names;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String cityLabel(MainActivity activity) {
        return text(activity.getWindow().getDecorView(), R.id.tv_city_name);
    }

    @Test
    public void homeShowsLocatedCityWithItsHotFilmsAndTheComingTabItsComingFilms() {
        MainActivity activity = home();
        assertEquals("北京市", cityLabel(activity));
        assertEquals(java.util.Arrays.asList("星河远航", "长街旧梦", "熊猫小队", "深海迷踪"), names(activity));
        View presale = list(activity).getChildAt(3);
        assertEquals(View.VISIBLE, presale.findViewById(R.id.iv_goupiao).getVisibility());
        assertEquals(View.GONE, presale.findViewById(R.id.rl_showst_time).getVisibility());

        activity.findViewById(R.id.tv_coming_soon).performClick();
        waitUntil(() -> names(activity).equals(java.util.Arrays.asList("深海迷踪", "追风少年", "雪山来信")));
        View coming = list(activity).getChildAt(1);
        assertEquals(View.GONE, coming.findViewById(R.id.iv_goupiao).getVisibility());
        assertTrue(text(coming, R.id.tv_showst_time2).endsWith("上映"));
        assertEquals(10, text(coming, R.id.tv_showst_time).length());
    }

    @Test
    public void filmRowOpensItsDetailsWithPhotos() {
        MainActivity activity = home();
        list(activity).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilmDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("110100", intent.getStringExtra("cityId"));

        FilmDetailActivity detail = Robolectric.buildActivity(FilmDetailActivity.class, intent).setup().get();
        waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.tv_film_title).length() > 0);
        assertEquals("星河远航", text(detail.getWindow().getDecorView(), R.id.tv_film_title));
        assertEquals("136分钟", text(detail.getWindow().getDecorView(), R.id.tv_duration));
        assertEquals("导演：李明远", text(detail.getWindow().getDecorView(), R.id.tv_director));
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.rv_photos)).getAdapter().getItemCount());
    }
}
