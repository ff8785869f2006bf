/*
 * Tests seat selection on SelectSeatActivity and provides three public helpers that FilmPeopleTest
 * reuses. sessionIntent builds the intent a session row sends, openSeats opens the screen and
 * gives the seat view a fixed size, and tapSeat sends a down and up touch at a seat's center. The
 * tests cover choosing and ordering seats, the sold-seat, no-seat and lone-empty-seat refusals,
 * love-seat pairs and the four-seat cap. chosen counts the rows of the chosen-seat list, and order
 * confirms the phone dialog and returns the new order's id.
 */
package com.garmevan.yyplayer.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garmevan.network.bean.CinemaDetailSessionsItemMo;
import com.garmevan.seatview.SeatView;
import com.garmevan.yyplayer.AppTestBase;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.dialog.SelectSeatConfirmDialog;
import com.garmevan.yyplayer.order.OrderConfirmActivity;
import com.garmevan.yyplayer.utils.DateUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Choosing seats (issue 10, J17): a session row's extras open SelectSeatActivity on the backend stand-in's
 * seat map. C1 shows F1 in hall A: row 2 "OOOO_OOOO", row 3 "OOOO_OOSO" (3-8 sold), row 4 "OOOO_OOOO",
 * row 6 "LRLR_LRLR" (love seats, section 02 at 10 more).
 */
public class SelectSeatTest extends AppTestBase {

    /** What a session row of CinemaDetailTabFragment sends: the last session of the film at the cinema. */
    public static Intent sessionIntent(String cinemaId, String filmId, String cinemaName) throws IOException {
        // The sessions come grouped by day; the loop keeps the last key the key set yields, and
        // the last session of that day is used.
        JSONObject days = post("getCinemaDetailSessionsList", "cinemaId", cinemaId, "filmId", filmId).getJSONObject("data");
        String date = null;
        for (String day : days.keySet()) {
            date = day;
        }
        JSONArray sessions = days.getJSONArray(date);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectSeatActivity.class);
        // The fastjson object is written back to JSON and parsed with Gson into the app's session
        // bean for the data extra.
        intent.putExtra("data", new Gson().fromJson(sessions.getJSONObject(sessions.size() - 1).toJSONString(), CinemaDetailSessionsItemMo.class));
        intent.putExtra("cinemaName", cinemaName);
        intent.putExtra("date", date);
        return intent;
    }

    /** Opens seat selection and waits for the seat map. */
    public static SelectSeatActivity openSeats(Intent intent) {
        SelectSeatActivity activity = Robolectric.buildActivity(SelectSeatActivity.class, intent).setup().get();
        // A non-empty cinema text marks that the session data has arrived.
        waitUntil(() -> text(activity.getWindow().getDecorView(), R.id.tv_ss_cinema).length() > 0);
        View seats = activity.findViewById(R.id.seat_view);
        // The seat view is measured and laid out at 1080 by 1200 pixels by hand, so seatRect
        // returns real screen coordinates for tapSeat.
        seats.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        seats.layout(0, 0, 1080, 1200);
        return activity;
    }

    /** Taps the seat at this grid row and column, as a finger would. */
    public static void tapSeat(Activity activity, int row, int col) {
        SeatView seatView = activity.findViewById(R.id.seat_view);
        // Row and column count from 1 and include the aisle, as in the class comment's sold seat
        // 3-8; the touch goes to the rectangle's center.
        RectF r = seatView.seatRect(new Point(row, col));
        long t = SystemClock.uptimeMillis();
        // Down and up are sent at the same point, 50 ms apart, like a short finger tap.
        seatView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        seatView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
    }

    private static int chosen(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.recyclerView_seat);
        // Before any seat is chosen the list may have no adapter, which counts as zero.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void pickTwoSeatsAndSubmitShowsTheOrder() throws IOException {
        login("13900001001");
        SelectSeatActivity activity = openSeats(sessionIntent("C1", "F1", "王府井影城"));
        assertEquals("王府井影城", text(activity.getWindow().getDecorView(), R.id.tv_name_title));
        // Seats 3-1 and 3-2 are next to each other at the row's start, so they leave no lone empty
        // seat.
        tapSeat(activity, 3, 1);
        tapSeat(activity, 3, 2);
        assertEquals(2, chosen(activity));
        assertTrue(text(activity.getWindow().getDecorView(), R.id.tv_sst_price).endsWith("元"));

        click(activity.findViewById(R.id.tv_save));
        SelectSeatConfirmDialog dialog = (SelectSeatConfirmDialog) ShadowDialog.getLatestDialog();
        // The phone dialog is filled in with the logged-in member's phone.
        assertEquals("13900001001", text(dialog.getWindow().getDecorView(), R.id.et_phone));
        click(dialog.findViewById(R.id.tv_tip_ok));
        waitUntil(activity::isFinishing);
        String orderId = started(activity, OrderConfirmActivity.class).getStringExtra("orderId");
        // The new order is "0", unpaid, on the backend.
        assertEquals("0", backend.orderStatus(orderId));

        Intent show = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class).putExtra("orderId", orderId);
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, show).setup().get();
        waitUntil(() -> confirm.findViewById(R.id.ns_view).getVisibility() == View.VISIBLE);
        assertEquals("王府井影城", text(confirm.getWindow().getDecorView(), R.id.tv_movie_title));
        RecyclerView seats = confirm.findViewById(R.id.recyclerView);
        assertEquals("3排1座", text(row(seats, 0), R.id.tv_movie_pai));
        assertEquals("3排2座", text(row(seats, 1), R.id.tv_movie_pai));
    }

    /** The time line under the title starts with the session's day; the stand-in always sends a good one. */
    @Test
    public void anEmptySessionDayGivesNoDayText() {
        // An empty day string gives empty text rather than an error.
        assertEquals("", DateUtil.StringToChinese(""));
    }

    @Test
    public void tappingASoldSeatIsRefused() throws IOException {
        SelectSeatActivity activity = openSeats(sessionIntent("C1", "F1", "王府井影城"));
        // Seat 3-8 is the sold S in "OOOO_OOSO"; the tap is refused and nothing is chosen.
        tapSeat(activity, 3, 8);
        assertEquals("选择的座位已被售出", ShadowToast.getTextOfLatestToast());
        assertEquals(0, chosen(activity));
    }

    @Test
    public void savingWithNoSeatAsksForOne() throws IOException {
        login("13900001003");
        SelectSeatActivity activity = openSeats(sessionIntent("C1", "F1", "王府井影城"));
        // With nothing chosen, saving only shows a toast and the screen stays open.
        click(activity.findViewById(R.id.tv_save));
        assertEquals("请先选座", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** Confirms the chosen seats in the phone dialog and returns the new order's id. */
    private static String order(SelectSeatActivity activity) {
        click(activity.findViewById(R.id.tv_save));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_ok));
        waitUntil(activity::isFinishing);
        return started(activity, OrderConfirmActivity.class).getStringExtra("orderId");
    }

    @Test
    public void aLoneEmptySeatIsRefusedOnConfirmAndAWholeBlockIsChosenInAnyOrder() throws IOException {
        login("13900001004");
        SelectSeatActivity activity = openSeats(sessionIntent("C1", "F1", "王府井影城"));
        // Seat 4-2 alone would leave 4-1 stranded at the row's end, so confirm refuses it; adding
        // 4, 1 and 3 in that order fills 1 to 4, and the block is accepted.
        tapSeat(activity, 4, 2);
        assertEquals(1, chosen(activity));
        click(activity.findViewById(R.id.tv_save));
        assertEquals("不能留空座", ShadowToast.getTextOfLatestToast());
        // No confirm dialog opens, checked by the type of the latest dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SelectSeatConfirmDialog);

        tapSeat(activity, 4, 4);
        tapSeat(activity, 4, 1);
        tapSeat(activity, 4, 3);
        assertEquals(4, chosen(activity));
        assertEquals("0", backend.orderStatus(order(activity)));
    }

    @Test
    public void oneTapChoosesALovePairOrderedAsTwoSeats() throws IOException {
        login("13900001005");
        SelectSeatActivity activity = openSeats(sessionIntent("C1", "F1", "王府井影城"));
        tapSeat(activity, 2, 1);
        tapSeat(activity, 2, 2);
        tapSeat(activity, 2, 3);
        // Three seats are already chosen and the love pair adds two, which would make five, so the
        // tap is refused and the count stays at three.
        tapSeat(activity, 6, 2);
        assertEquals("情侣座超出座位数量限制", ShadowToast.getTextOfLatestToast());
        assertEquals(3, chosen(activity));

        // Tapping 2-3 again drops it, and then a single tap on 6-2 adds both seats of the pair,
        // making four.
        tapSeat(activity, 2, 3);
        tapSeat(activity, 6, 2);
        assertEquals(4, chosen(activity));
        RecyclerView seats = activity.findViewById(R.id.recyclerView_seat);
        assertEquals("6排1座", text(row(seats, 3), R.id.tv_movie_pai));
        // Love seats cost 10 more: two at 45 plus the two normal seats at 35 make 160.00.
        assertEquals("45元", text(row(seats, 3), R.id.tv_movie_price));
        assertEquals("160.00元", text(activity.getWindow().getDecorView(), R.id.tv_sst_price));
        assertEquals("0", backend.orderStatus(order(activity)));
    }

    @Test
    public void atMostFourSeats() throws IOException {
        SelectSeatActivity activity = openSeats(sessionIntent("C1", "F1", "王府井影城"));
        tapSeat(activity, 2, 1);
        tapSeat(activity, 2, 2);
        // Seats 2-1, 2-2, 2-6 and 2-7 fill the cap of four, so 4-1 is refused; tapping 2-7 again
        // removes it, leaving three.
        tapSeat(activity, 2, 6);
        tapSeat(activity, 2, 7);
        tapSeat(activity, 4, 1);
        assertEquals("最多选择4个座位", ShadowToast.getTextOfLatestToast());
        assertEquals(4, chosen(activity));
        tapSeat(activity, 2, 7);
        assertEquals(3, chosen(activity));
    }
}
