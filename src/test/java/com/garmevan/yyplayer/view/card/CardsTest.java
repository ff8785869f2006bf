/*
 * Exercises the card screens under Robolectric: binding a card by number and password, filling the
 * number from a scanned QR code, choosing a recharge amount, opening a card's details, and
 * browsing the cinemas, merchants and shops where a card is valid. Each test builds a screen with
 * open, drives its views, then waits for the background answer before asserting. Where one screen
 * starts another, the test takes the intent it started and either builds the next screen from it
 * or replays a result into the first screen with receiveResult. cameraSees must run before
 * scanInto, because it sets the qrcode.image property that the scan then reads. Several tests set
 * MainActivity's static location first, since the valid-cinema and shop lists are asked for by
 * city.
 */
package com.garmevan.yyplayer.view.card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevan.yyplayer.AppTestBase;
import com.garmevan.yyplayer.MainActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.filmpeople.AddCardRollActivity;
import com.garmevan.yyplayer.filmpeople.RechargeCardActivity;
import com.garmevan.yyplayer.filmpeople.RechargeCardPayActivity;
import com.garmevan.yyplayer.filmpeople.ScanActivity;
import com.garmevan.yyplayer.filmpeople.SelectCardActivity;
import com.garmevan.yyplayer.widget.SwipeControlDataLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cards and coupons (issue 13): my cards, binding, scanning, recharging, a card's details and where it
 * is valid, against the cards of the backend stand-in (stubs/backend/backend-data.json).
 */
public class CardsTest extends AppTestBase {

    /**
     * Runs Robolectric's full setup lifecycle (create, start, resume, visible) so the screen's
     * views exist and are attached before the test reads or taps them.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Counts the adapter's items rather than laid-out children, so rows that are off screen count
     * too; it throws if the list has no adapter yet.
     */
    private static int count(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    /**
     * Opens a fresh bind screen with an empty intent, so nothing is pre-filled, and taps save. It
     * returns without waiting, so each caller waits for its own outcome: the screen finishing on
     * success, or a toast on failure.
     */
    private static AddCardRollActivity bind(String cardNo, String password) {
        AddCardRollActivity activity = open(AddCardRollActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.et_card_num)).setText(cardNo);
        ((EditText) activity.findViewById(R.id.et_card_password)).setText(password);
        click(activity.findViewById(R.id.tv_save_card));
        return activity;
    }

    /** The stand-in camera (ZXingView) sees a QR code of this text. */
    private static void cameraSees(String text) throws Exception {
        // The matrix is 240 by 240 modules, and the image below has the same size, so each module
        // maps to exactly one pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // Set modules become black pixels and clear ones white, giving ImageIO an ordinary
                // RGB picture it can write as PNG.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // A temp file keeps parallel or repeated scans from sharing a path, and deleteOnExit
        // removes it when the JVM ends.
        File file = File.createTempFile("card-qr", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        // A later call overwrites the property, so each scan sees only the most recently written
        // code.
        System.setProperty("qrcode.image", file.getPath());
    }

    /** Taps the scan icon of the bind or recharge screen and lets ScanActivity read the camera. */
    private static void scanInto(Activity activity) {
        click(activity.findViewById(R.id.iv_card_num));
        // The intent that was actually started is reused both to build ScanActivity and to deliver
        // its result, so receiveResult can match it to the request the tapping screen made.
        Intent scanIntent = started(activity, ScanActivity.class);
        ScanActivity scan = open(ScanActivity.class, scanIntent);
        waitUntil(scan::isFinishing);
        // The scan screen's result code and data are handed back to the screen that started it, as
        // if it had returned, which is how a scanned number reaches the number field.
        shadowOf(activity).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }

    private static CardDetailActivity details(String cardNo) {
        CardDetailActivity activity = open(CardDetailActivity.class, new Intent().putExtra("cardNo", cardNo));
        // A non-empty balance marks that the detail answer has arrived and been shown, so callers
        // can tap the detail screen's links straight away.
        waitUntil(() -> text(activity.getWindow().getDecorView(), R.id.tv_card_balance).length() > 0);
        return activity;
    }

    @Test
    public void bindCardThenSeeItInMyCards() throws IOException {
        login("13900013001");
        // Type 0 opens the list of the user's own cards; this account starts with none, so the
        // empty tip shows first.
        SelectCardActivity mine = open(SelectCardActivity.class, new Intent().putExtra("type", 0));
        waitUntil(() -> "暂无卡券".equals(text(mine.getWindow().getDecorView(), R.id.tv_card_tip)));
        click(mine.findViewById(R.id.cv_add_card));
        Intent add = started(mine, AddCardRollActivity.class);

        AddCardRollActivity activity = bind("6200880000000005", "222222");
        waitUntil(activity::isFinishing);
        // The list gets back a cancelled result with no data, yet it is expected to reload and
        // show the new card, so the refresh must not depend on the result code.
        shadowOf(mine).receiveResult(add, Activity.RESULT_CANCELED, null);
        waitUntil(() -> count(mine, R.id.recyclerView) == 1);
        assertEquals("6200880000000005", text(row(mine.findViewById(R.id.recyclerView), 0), R.id.tv_card_no));
        assertEquals("点击卡券查看详情", text(mine.getWindow().getDecorView(), R.id.tv_card_tip));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws IOException {
        login("13900013002");
        AddCardRollActivity activity = bind("6200880000000002", "000000");
        // The toast text comes from the server's reply to the wrong password, and the screen stays
        // open so the user can try again.
        waitUntil(() -> "卡密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void scannedCardCodeFillsNumber() throws Exception {
        AddCardRollActivity activity = open(AddCardRollActivity.class, new Intent());
        // A code with the card marker followed by a number fills the number field with just that
        // number.
        cameraSees("https://card.example/bind?card=6200880000000003");
        scanInto(activity);
        assertEquals("6200880000000003", ((EditText) activity.findViewById(R.id.et_card_num)).getText().toString());

        // A code without the card marker only raises a toast, and the number scanned before stays
        // in the field.
        cameraSees("https://card.example/bind?id=1");
        scanInto(activity);
        assertEquals("没有找到对应的卡号", ShadowToast.getTextOfLatestToast());
        assertEquals("6200880000000003", ((EditText) activity.findViewById(R.id.et_card_num)).getText().toString());

        // A code that ends with its marker has nothing after it: the field is emptied, nothing crashes.
        cameraSees("https://card.example/bind?card=");
        scanInto(activity);
        assertEquals("", ((EditText) activity.findViewById(R.id.et_card_num)).getText().toString());
        // The recharge screen's scan uses its own marker, and an empty value after it empties that
        // field in the same way.
        RechargeCardActivity recharge = open(RechargeCardActivity.class, new Intent());
        cameraSees("https://card.example/recharge?key=");
        scanInto(recharge);
        assertEquals("", ((EditText) recharge.findViewById(R.id.et_card_num)).getText().toString());
    }

    @Test
    public void rechargeShowsTipsAndWeChatPaymentStaysUnpaid() throws IOException {
        login("13900013003");
        RechargeCardActivity first = open(RechargeCardActivity.class, new Intent());
        ((EditText) first.findViewById(R.id.et_card_num)).setText("6200880000000002");
        click(first.findViewById(R.id.tv_save_card));
        // Save on the first recharge screen starts the pay screen, which is built from the very
        // intent that was started, so it gets the card number chosen here.
        RechargeCardPayActivity pay = open(RechargeCardPayActivity.class, started(first, RechargeCardPayActivity.class));

        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_rp_tips).getVisibility());
        RecyclerView amounts = pay.findViewById(R.id.recyclerView);
        // Nine fixed amounts are offered; row 5 is the 100 one.
        assertEquals(9, amounts.getAdapter().getItemCount());
        View hundred = row(amounts, 5);
        assertEquals("100元", text(hundred, R.id.tv_cd_price));
        assertEquals("赠送20%", text(hundred, R.id.tv_cd_juan));
        click(hundred.findViewById(R.id.ll_item));
        // 100 plus the 20% gift listed on the row gives 120.00 received.
        assertEquals("您已选择100元，到账120.00元", text(pay.getWindow().getDecorView(), R.id.tv_select_price));

        // The log is cleared so that only a sendReq logged after this tap can satisfy the wait
        // below.
        ShadowLog.clear();
        click(pay.findViewById(R.id.rl_movie_pay_wx));
        click(pay.findViewById(R.id.tv_save_card));
        // The PayReq reaches the WeChat SDK, which finds no WeChat app here: nothing is paid.
        waitUntil(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.startsWith("sendReq")));
        // The card's balance as the backend holds it still reads 30.00, so sending the payment
        // request credits nothing.
        assertEquals("30.00", backend.cardBalance("6200880000000002"));
    }

    @Test
    public void discountCardTipsAndTypedAmountsAndNoAmount() throws IOException {
        login("13900013004");
        RechargeCardActivity first = open(RechargeCardActivity.class, new Intent());
        ((EditText) first.findViewById(R.id.et_card_num)).setText("6200880000000003");
        click(first.findViewById(R.id.tv_save_card));
        RechargeCardPayActivity pay = open(RechargeCardPayActivity.class, started(first, RechargeCardPayActivity.class));

        // On a discount card, the tips column shows a price after discount instead of a gift.
        assertEquals("折后9.0元", text(row(pay.findViewById(R.id.recyclerView), 2), R.id.tv_cd_juan));
        EditText amount = pay.findViewById(R.id.et_card_num);
        amount.setText("50");
        // setText fires the text watcher at once, so the summary is checked without waiting; 50 at
        // this card's 10% discount gives 50 × 0.9 = 45.00 to pay.
        assertEquals("您已选择50元，实付45.00元", text(pay.getWindow().getDecorView(), R.id.tv_select_price));
        amount.setText("0");
        assertEquals("您已选择0元", text(pay.getWindow().getDecorView(), R.id.tv_select_price));
        // Typing 0 empties the amount field, leaving no amount chosen, so save only raises the
        // toast below.
        assertEquals("", amount.getText().toString());
        click(pay.findViewById(R.id.tv_save_card));
        waitUntil(() -> "请选择充值金额".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myCardOpensDetailsWithNumberBalanceAndQrCode() throws IOException {
        login("13800138000");
        SelectCardActivity mine = open(SelectCardActivity.class, new Intent().putExtra("type", 0));
        // This account already holds cards, so the test waits only until the list has any rows.
        waitUntil(() -> count(mine, R.id.recyclerView) > 0);
        View card = row(mine.findViewById(R.id.recyclerView), 0);
        assertEquals("6200880000000001", text(card, R.id.tv_card_no));
        click(card.findViewById(R.id.ll_card_item));
        CardDetailActivity activity = open(CardDetailActivity.class, started(mine, CardDetailActivity.class));
        waitUntil(() -> text(activity.getWindow().getDecorView(), R.id.tv_card_balance).length() > 0);
        View screen = activity.getWindow().getDecorView();
        // The number is masked to its first four and last four digits: 6200880000000001 becomes
        // 6200********0001, with eight stars for the eight middle digits.
        assertEquals("卡号：6200********0001", text(screen, R.id.tv_card_no));
        // The balance is compared with the backend's own value rather than a literal, so the test
        // follows whatever the data holds.
        assertEquals("余额：" + backend.cardBalance("6200880000000001"), text(screen, R.id.tv_card_balance));
        assertEquals("类型：通兑储值卡", text(screen, R.id.tv_card_type));
        assertEquals("有效期：2030-12-31", text(screen, R.id.tv_card_expire));
        ImageView qr = activity.findViewById(R.id.iv_qrcode);
        // The QR image is set after the details load, so the test waits until a bitmap drawable is
        // in place.
        waitUntil(() -> qr.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
    }

    @Test
    public void validCinemasListAndRowExpands() throws IOException {
        login("13900013005");
        // The valid-cinema list is asked for by city, so the location must be set before the
        // detail screen opens.
        MainActivity.setLocation("北京", "110100", 39.9087, 116.3975);
        CardDetailActivity card = details("6200880000000003");
        click(card.findViewById(R.id.tv_cinema_valid));
        CinemaValidActivity activity = open(CinemaValidActivity.class, started(card, CinemaValidActivity.class));
        waitUntil(() -> count(activity, R.id.rv_cinema) == 2);

        RecyclerView rv = activity.findViewById(R.id.rv_cinema);
        assertEquals("王府井影城", text(row(rv, 0), R.id.tv_name));
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.ll_detail).getVisibility());
        // Only the tapped row expands; the second row stays collapsed, as checked below.
        click(row(rv, 0));
        // row(rv, 0) is looked up again on each poll, since rebinding after the tap may put a new
        // view in that position.
        waitUntil(() -> row(rv, 0).findViewById(R.id.ll_detail).getVisibility() == View.VISIBLE);
        assertEquals("电话：010-65100001", text(row(rv, 0), R.id.tv_tel));
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.ll_detail).getVisibility());
    }

    /** Drags the list up and waits until the page's answer stops the spinner. */
    private static void loadMore(CinemaValidActivity activity) {
        SwipeControlDataLayout layout = activity.findViewById(R.id.scd_layout);
        // Setting the spinner on first makes the wait below pass only once a page answer,
        // successful or failed, turns it off; without it the wait could pass at once.
        layout.setRefreshing(true);
        dragUp(activity.findViewById(R.id.rv_cinema));
        waitUntil(() -> !layout.isRefreshing());
    }

    @Test
    public void validCinemasLoadMoreKeepsTheSearchKeyAndRetriesAPageThatFailed() throws IOException {
        login("13900013006");
        MainActivity.setLocation("北京", "110100", 39.9087, 116.3975);
        CardDetailActivity card = details("6200880000000001"); // valid in Beijing's four cinemas, three a page
        click(card.findViewById(R.id.tv_cinema_valid));
        CinemaValidActivity activity = open(CinemaValidActivity.class, started(card, CinemaValidActivity.class));
        waitUntil(() -> count(activity, R.id.rv_cinema) == 3);
        EditText search = activity.findViewById(R.id.et_search_cinema);
        search.setText("大悦");
        // The search filters the rows already loaded, straight away and without a request: two of
        // the first page's three names contain the key.
        assertEquals(2, count(activity, R.id.rv_cinema));

        int port = backend.port();
        // With the server stopped, the first loadMore asks for page 2 and fails.
        backend.stop();
        backend = null; // started again below, or by the next test
        loadMore(activity);
        // The server comes back on the same port, so the address the app already uses still
        // reaches it, and the second loadMore asks for page 2 again.
        backend = BackendServer.start(port);
        loadMore(activity);
        assertEquals(2, count(activity, R.id.rv_cinema)); // page 2's 中关村星美影城 does not match
        search.setText("");
        // Clearing the search shows every loaded row: three from page 1 plus the one from page 2
        // gives 4.
        assertEquals(4, count(activity, R.id.rv_cinema));
    }

    @Test
    public void merchantOpensItsShops() {
        // No login is needed here; only the city is set, because merchants and shops are listed
        // for it.
        MainActivity.setLocation("北京", "110100", 39.9087, 116.3975);
        CardDetailActivity card = details("6200880000000001");
        click(card.findViewById(R.id.tv_more_valid));
        MarketValidActivity merchants = open(MarketValidActivity.class, started(card, MarketValidActivity.class));
        waitUntil(() -> count(merchants, R.id.rv_market) == 2);

        // Tapping a merchant's image starts its shop list, with the merchant's id passed in the
        // intent.
        click(row(merchants.findViewById(R.id.rv_market), 0).findViewById(R.id.iv_market));
        Intent intent = started(merchants, MarketActivity.class);
        assertEquals("M1", intent.getStringExtra("merchantId"));
        MarketActivity shops = open(MarketActivity.class, intent);
        waitUntil(() -> count(shops, R.id.rv_market) == 3);
        View first = row(shops.findViewById(R.id.rv_market), 0);
        // Name and address are checked by their start only, since the shop names carry a branch
        // suffix and the addresses carry a street after the city.
        assertTrue(text(first, R.id.tv_name).startsWith("星巴克"));
        assertTrue(text(first, R.id.tv_address).startsWith("地址：北京市"));
    }

    @Test
    public void shopsLoadWhenACityIsPickedWithoutLocation() {
        // With the static location cleared, the shop screen has no city to ask with until one is
        // picked.
        MainActivity.mLocation.clear();
        MarketActivity shops = open(MarketActivity.class,
                new Intent().putExtra("orderId", "T1").putExtra("merchantId", "M2"));
        click(shops.findViewById(R.id.ll_city_box));
        Intent pick = started(shops, com.garmevan.yyplayer.cityselect.CitySelectActivity.class);
        // The city screen's answer is replayed as RESULT_OK with the same extras a pick would
        // return, and that is enough for the shop list to load for that city.
        shadowOf(shops).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("locationCityCode", "110100").putExtra("locationCity", "北京"));
        waitUntil(() -> count(shops, R.id.rv_market) == 1);
        assertEquals("良品铺子(东单店)", text(row(shops.findViewById(R.id.rv_market), 0), R.id.tv_name));
    }
}
