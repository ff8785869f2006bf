/*
 * Drives OrderConfirmActivity through paying a two-seat order placed on the backend: with a card
 * that covers the full amount, with WeChat, and with Alipay. WeChat leaves the order unpaid until
 * the backend is marked paid and the WeChat response reaches WXPayEntryActivity, and Alipay stops
 * at an error dialog. openOrder logs in, places the order, stores its id in orderId and waits for
 * the screen to load; pay taps the pay button and waits out the loading dialog. In these checks
 * order status "0" is unpaid and "2" is paid.
 */
package com.garmevan.yyplayer.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevan.yyplayer.AppTestBase;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.filmpeople.SelectCardActivity;
import com.garmevan.yyplayer.utils.DateUtil;
import com.garmevan.yyplayer.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying an order (issue 10, J18/J19) on the backend stand-in: an unpaid two-seat order of the member,
 * paid by a card that covers it, by WeChat (paid only once WeChat answers) or by Alipay (unpaid).
 */
public class PayOrderTest extends AppTestBase {

    /**
     * Set by openOrder and read by the same test's assertions, since each test places its own
     * order.
     */
    private String orderId;

    private OrderConfirmActivity openOrder(String phone) throws IOException {
        login(phone);
        orderId = backend.placeOrder(phone, "C1", "F1", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class).putExtra("orderId", orderId);
        OrderConfirmActivity activity = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        // ns_view turns visible once the order has loaded; payment options are tapped only after
        // that.
        waitUntil(() -> activity.findViewById(R.id.ns_view).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Taps pay and waits for the server's answer (the loading dialog goes). */
    private static void pay(Activity activity) {
        click(activity.findViewById(R.id.tv_save_card));
        // The latest dialog right after the tap is taken as the loading one, and its closing as
        // the server's answer.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
    }

    /** The pay countdown's format; the stand-in's 15-minute lock never reaches an hour. */
    @Test
    public void countdownOfAnHourOrMoreShowsTheHours() {
        // 3661000 ms is 3661 s, that is 1 hour, 1 minute and 1 second, shown as hours then minutes
        // and seconds padded to two digits.
        assertEquals("1:01:01", DateUtil.getCountTimeByLong(3661_000L));
    }

    @Test
    public void aCardThatCoversTheAmountPaysTheOrder() throws IOException {
        String card = "6200880000000001"; // the seed member's 200.00 card, valid in every cinema
        try {
            OrderConfirmActivity activity = openOrder("13800138000");
            // The card row shows its unpicked label once the order has loaded, and only then is it
            // tapped.
            waitUntil(() -> "选择卡券".equals(text(activity.getWindow().getDecorView(), R.id.tv_card_pc_select)));
            click(activity.findViewById(R.id.rl_movie_pay_card));
            Intent pick = started(activity, SelectCardActivity.class);
            // The card picker is opened with type 1.
            assertEquals(1, pick.getIntExtra("type", 0));

            SelectCardActivity cards = Robolectric.buildActivity(SelectCardActivity.class, pick).setup().get();
            RecyclerView rv = cards.findViewById(R.id.recyclerView);
            waitUntil(() -> rv.getAdapter().getItemCount() > 0);
            // Scans rows in order for the seed card's number, which the list is expected to
            // contain.
            int i = 0;
            while (!card.equals(text(row(rv, i), R.id.tv_card_no))) {
                i++;
            }
            click(row(rv, i).findViewById(R.id.ll_card_item));
            // A card worth more than the order shows the fully-covered label, and once the result
            // is delivered the WeChat option is hidden.
            assertEquals("已足额抵扣", text(cards.getWindow().getDecorView(), R.id.tv_confirm_price));
            click(cards.findViewById(R.id.tv_confirm));
            assertEquals(Activity.RESULT_OK, shadowOf(cards).getResultCode());
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(cards).getResultIntent());
            assertEquals(View.GONE, activity.findViewById(R.id.rl_movie_pay_wx).getVisibility());

            pay(activity);
            started(activity, OrderCompleteActivity.class);
            assertTrue(activity.isFinishing());
            // Status "2" is paid, and the card's balance must have moved off its starting 200.00.
            assertEquals("2", backend.orderStatus(orderId));
            assertFalse("200.00".equals(backend.cardBalance(card)));

            OrderCompleteActivity done = Robolectric.buildActivity(OrderCompleteActivity.class).setup().get();
            click(done.findViewById(R.id.tv_go_my_order));
            started(done, OrderListActivity.class);
        } finally {
            backend.reset(); // the seed card and member are shared with other tests
        }
    }

    @Test
    public void weChatLeavesTheOrderUnpaidUntilWeChatAnswers() throws IOException {
        OrderConfirmActivity activity = openOrder("13900001101");
        click(activity.findViewById(R.id.rl_movie_pay_wx));
        pay(activity);
        // After paying by WeChat the order is still "0" and the screen stays open, waiting for
        // WeChat's response.
        assertEquals("0", backend.orderStatus(orderId));
        assertFalse(activity.isFinishing());

        backend.markPaid(orderId); // WeChat's notice to the server
        // WXPayEntryActivity is only created, not fully set up; onResp with ERR_OK finishes it and
        // sends the confirm screen on to the complete page.
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).create().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        wx.onResp(resp);
        assertTrue(wx.isFinishing());
        started(activity, OrderCompleteActivity.class);
        assertTrue(activity.isFinishing());
        assertEquals("2", backend.orderStatus(orderId));
    }

    @Test
    public void alipayAnswersUnpaidWithoutCrashing() throws IOException {
        OrderConfirmActivity activity = openOrder("13900001102");
        click(activity.findViewById(R.id.rl_movie_pay_zfb));
        // Choosing Alipay leaves the WeChat row visible, unlike the covering card.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_movie_pay_wx).getVisibility());
        click(activity.findViewById(R.id.tv_save_card));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The alert shows the app's missing-key error string, so the Alipay path ends at this
        // dialog and the order stays unpaid.
        assertEquals(activity.getString(R.string.error_missing_appid_rsa_private), shadowOf(alert).getMessage().toString());
        assertEquals("0", backend.orderStatus(orderId));
        assertFalse(activity.isFinishing());
    }
}
