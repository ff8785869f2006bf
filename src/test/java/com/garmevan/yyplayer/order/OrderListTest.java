/*
 * Covers the order list and order detail screens against orders placed directly on the backend:
 * filtering by status tab, details with ticket codes, cancelling from either screen, deleting, and
 * dialing the cinema. Orders come from backend.placeOrder for cinema C1 and film F1, and
 * backend.markPaid moves one to paid, so each test fixes the states it then expects in the tabs.
 * Server state is checked through backend queries and by posting the app's own calls, orderById
 * and orderList. Each test logs in with its own phone number, keeping the row counts it waits for
 * apart from other tests' orders.
 */
package com.garmevan.yyplayer.order;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.garmevan.yyplayer.AppTestBase;
import com.garmevan.yyplayer.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Orders (issue 11): the list by status tab, the details with ticket codes, cancel, delete and calling
 * the cinema, against orders placed on the backend stand-in.
 */
public class OrderListTest extends AppTestBase {

    /**
     * Places an unpaid order for the given number of seats and fails at once if the backend
     * returns null, which the message ties to there being no free seats.
     */
    private static String order(String phone, int seats) {
        String id = backend.placeOrder(phone, "C1", "F1", seats);
        assertNotNull("no free seats for the order", id);
        return id;
    }

    /**
     * Reads the order the way the app does, through orderById with the member's id, and returns
     * only its data object.
     */
    private static JSONObject orderData(String phone, String orderId) throws IOException {
        return post("orderById", "memberId", backend.member(phone).getString("memberId"), "orderId", orderId)
                .getJSONObject("data");
    }

    private static RecyclerView list(OrderListActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * Selecting the tab reloads the list; waiting on the row count keeps the next row lookup from
     * reading the previous tab's rows.
     */
    private static void showTab(OrderListActivity activity, int index, int rows) {
        ((TabLayout) activity.findViewById(R.id.tab_filter)).getTabAt(index).select();
        waitUntil(() -> list(activity).getAdapter().getItemCount() == rows);
    }

    /** Taps the confirm button of the dialog on screen. */
    private static void confirmDialog() {
        // Uses the latest dialog Robolectric recorded and asserts it is still showing, so a dialog
        // that already closed is never tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.tv_tip_ok));
    }

    /**
     * The details are taken as loaded once the ns_md scroll view turns visible; tests read fields
     * only after that.
     */
    private static OrderDetailActivity detail(String orderId) {
        Intent intent = new Intent().putExtra("orderId", orderId);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        waitUntil(() -> activity.findViewById(R.id.ns_md).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void tabsListOrdersByStatus() throws IOException {
        String phone = "13900011001";
        login(phone);
        order(phone, 1);
        // One order stays unpaid and the other is marked paid, so the all-orders tab holds 2 rows
        // and tabs 1 and 3 hold 1 each.
        String issued = order(phone, 2);
        backend.markPaid(issued);
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        waitUntil(() -> list(activity).getAdapter().getItemCount() == 2);

        // Tab 1 holds the unpaid one-seat order with pay and cancel; tab 3 holds the paid two-seat
        // order with the ticket mark and pick-up code but no pay button.
        showTab(activity, 1, 1);
        View unpaid = row(list(activity), 0);
        assertEquals("1张选座票", text(unpaid, R.id.tv_mo_seat_count));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.tv_order_pay).getVisibility());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.tv_cancel_order).getVisibility());

        showTab(activity, 3, 1);
        View done = row(list(activity), 0);
        assertEquals("2张选座票", text(done, R.id.tv_mo_seat_count));
        assertEquals(View.VISIBLE, done.findViewById(R.id.tv_mo_chupiao).getVisibility());
        assertTrue(text(done, R.id.tv_verify_code).startsWith("取票码: "));
        assertEquals(View.GONE, done.findViewById(R.id.tv_order_pay).getVisibility());

        // Toasts are cleared first so the empty-list toast awaited on tab 2 cannot be one left
        // from an earlier step.
        ShadowToast.reset();
        showTab(activity, 2, 0);
        waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rowOpensDetailsWithTicketCodes() throws IOException {
        String phone = "13900011002";
        login(phone);
        String id = order(phone, 2);
        backend.markPaid(id);
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        waitUntil(() -> list(list).getAdapter().getItemCount() == 1);
        click(row(list(list), 0).findViewById(R.id.rl_movie_list_item));
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), started.getComponent().getClassName());

        OrderDetailActivity activity = detail(started.getStringExtra("orderId"));
        JSONObject data = orderData(phone, id);
        // ticketCode holds two codes joined by a pipe; the details print them as pick-up code then
        // verification code, each followed by two spaces.
        String[] codes = data.getString("ticketCode").split("\\|");
        assertEquals("取票码: " + codes[0] + "  验证码: " + codes[1] + "  ", text(activity.getWindow().getDecorView(), R.id.tv_od_verification_code));
        assertEquals("订单号：" + id, text(activity.getWindow().getDecorView(), R.id.tv_od_order_code));
        // The price shown is the order's realAmt with the yuan sign appended.
        assertEquals(data.getString("realAmt") + "元", text(activity.getWindow().getDecorView(), R.id.tv_om_price));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_mo_chupiao).getVisibility());
        // tv_save is gone for a paid order, while the cancel test below finds it visible on an
        // unpaid one.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_save).getVisibility());
    }

    @Test
    public void cancelMovesOrderToCancelledTabAndFreesSeats() throws IOException {
        String phone = "13900011003";
        login(phone);
        String id = order(phone, 1);
        // The seat is read before cancelling so it can be compared with the seat the next order
        // gets.
        JSONObject seat = orderData(phone, id);
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        waitUntil(() -> list(activity).getAdapter().getItemCount() == 1);
        showTab(activity, 1, 1);

        click(row(list(activity), 0).findViewById(R.id.tv_cancel_order));
        confirmDialog();
        // Status "3" is cancelled; both the backend status and the emptied unpaid tab are awaited,
        // since the list only reloads after the server answers.
        waitUntil(() -> "3".equals(backend.orderStatus(id)) && list(activity).getAdapter().getItemCount() == 0);

        showTab(activity, 4, 1);
        assertEquals("已取消", text(row(list(activity), 0), R.id.tv_mo_status));
        // The next one-seat order lands on the same row and column, showing the cancel freed that
        // seat.
        JSONObject again = orderData(phone, order(phone, 1));
        assertEquals(seat.getString("rowNo") + "排" + seat.getString("columnNo"), again.getString("rowNo") + "排" + again.getString("columnNo"));
    }

    @Test
    public void cancelFromDetailsHidesPayAndCancel() throws IOException {
        String phone = "13900011004";
        login(phone);
        String id = order(phone, 1);
        OrderDetailActivity activity = detail(id);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_save).getVisibility());

        // On the details screen the title's right button is the cancel; after confirming, the
        // status text, the backend status and both buttons change.
        click(activity.findViewById(R.id.tv_title_right));
        confirmDialog();
        waitUntil(() -> "已取消".equals(text(activity.getWindow().getDecorView(), R.id.tv_mo_status)));
        assertEquals("3", backend.orderStatus(id));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_save).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_title_right).getVisibility());
    }

    @Test
    public void deleteRemovesOrderFromList() throws IOException {
        String phone = "13900011005";
        login(phone);
        String id = order(phone, 1);
        backend.markPaid(id);
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        waitUntil(() -> list(activity).getAdapter().getItemCount() == 1);

        click(row(list(activity), 0).findViewById(R.id.tv_order_del));
        confirmDialog();
        waitUntil(() -> list(activity).getAdapter().getItemCount() == 0);
        // The same orderList call is posted with an empty status, so the server itself must report
        // no orders left after the delete.
        assertEquals(0, post("orderList", "memberId", backend.member(phone).getString("memberId"), "orderStatus", "")
                .getJSONArray("data").size());
    }

    @Test
    public void phoneIconAsksThenDialsCinema() throws IOException {
        String phone = "13900011006";
        login(phone);
        OrderDetailActivity activity = detail(order(phone, 1));

        click(activity.findViewById(R.id.iv_od_phone));
        // The test waits for a showing dialog, then checks that it names the cinema's number
        // before confirming.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("你确认拨出此电话010-65100001？",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_tip_content));
        confirmDialog();
        // Confirming starts ACTION_DIAL, which opens the dialer with the number filled in rather
        // than placing the call.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-65100001", dial.getDataString());
    }

    @Test
    public void clicksBeforeDetailsLoadOnlyWarn() {
        // The id "none" matches no order, so the details never load; tapping the button must only
        // show the failure toast.
        click(Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderId", "none")).setup().get()
                .findViewById(R.id.tv_save));
        assertEquals("获取订单失败", ShadowToast.getTextOfLatestToast());
    }
}
