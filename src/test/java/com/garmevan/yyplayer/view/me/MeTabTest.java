/*
 * Opens MainActivity's Me tab and checks what it shows when logged out and logged in, which screen
 * each row starts, and the logout, profile edit, avatar upload and customer-service dial flows.
 * meTab() keeps the controller in main, so userName() and nameAfterReturn() read the same
 * activity, and a pause/resume makes the tab show the user again as after returning from another
 * screen. click() idles the looper after each tap and returns whatever the tap started. confirm()
 * taps OK on the latest dialog.
 */
package com.garmevan.yyplayer.view.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garmevan.yyplayer.AppTestBase;
import com.garmevan.yyplayer.MainActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.filmpeople.RechargeCardActivity;
import com.garmevan.yyplayer.filmpeople.SelectCardActivity;
import com.garmevan.yyplayer.filmpeople.SelectFilmPeopleActivity;
import com.garmevan.yyplayer.order.OrderListActivity;
import com.garmevan.yyplayer.utils.MMKVKey;
import com.garmevan.yyplayer.view.login.PreLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab of MainActivity and the screens it opens, against the backend stand-in.
 */
public class MeTabTest extends AppTestBase {

    /**
     * Set by each meTab() call. userName() and nameAfterReturn() need it set, so meTab() must run
     * first in each test.
     */
    private ActivityController<MainActivity> main;

    private MainActivity meTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_me).performClick();
        return main.get();
    }

    /** Coming back to the tab from another screen. */
    private String nameAfterReturn() {
        // The pause/resume cycle makes the tab refresh, so the name read afterwards reflects
        // changes made on other screens.
        main.pause().resume();
        return userName();
    }

    private String userName() {
        return ((TextView) main.get().findViewById(R.id.tv_user_name)).getText().toString();
    }

    /** A tap on a view ButterKnife debounces: the looper then runs its posted re-enable. */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be showing before OK is tapped, so a dialog that was already dismissed
        // fails here rather than passing silently.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_tip_ok).performClick();
    }

    private ChangeUserInfoActivity changeUserInfo() {
        // Tapping the name on a logged-in tab opens the profile editor, and its intent is used to
        // build that screen.
        Intent intent = click(meTab(), R.id.tv_user_name);
        assertEquals(ChangeUserInfoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChangeUserInfoActivity.class, intent).setup().get();
    }

    @Test
    public void loggedOutShowsLoginAndRowsOpenPreLogin() {
        MainActivity activity = meTab();
        assertEquals("立即登录", userName());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_setting).getVisibility());
        assertEquals(PreLoginActivity.class.getName(), click(activity, R.id.rl_my_order).getComponent().getClassName());
        assertEquals(PreLoginActivity.class.getName(), click(activity, R.id.tv_user_name).getComponent().getClassName());
    }

    @Test
    public void loggedInShowsPhoneAndRowsOpenTheirScreens() throws Exception {
        login("13900001401");
        // With this flag set the viewer row is shown. The next test shows it hidden without the
        // flag.
        MMKVKey.setIsName("1");
        MainActivity activity = meTab();
        assertEquals("13900001401", userName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_setting).getVisibility());
        assertEquals(OrderListActivity.class.getName(), click(activity, R.id.rl_my_order).getComponent().getClassName());
        Intent cards = click(activity, R.id.rl_my_card_roll);
        assertEquals(SelectCardActivity.class.getName(), cards.getComponent().getClassName());
        // The card and viewer screens are both opened with type 0.
        assertEquals(0, cards.getIntExtra("type", -1));
        assertEquals(RechargeCardActivity.class.getName(), click(activity, R.id.rl_my_roll_recharge).getComponent().getClassName());
        Intent viewers = click(activity, R.id.rl_film_viewer);
        assertEquals(SelectFilmPeopleActivity.class.getName(), viewers.getComponent().getClassName());
        assertEquals(0, viewers.getIntExtra("type", -1));
    }

    @Test
    public void viewerRowIsHiddenWithoutTheRealNameFlag() throws Exception {
        login("13900001402");
        assertEquals(View.GONE, meTab().findViewById(R.id.rl_film_viewer).getVisibility());
    }

    @Test
    public void logOutAfterConfirmingClearsTheUser() throws Exception {
        login("13900001403");
        // The alias is set first so the logout can be seen clearing it.
        JPushInterface.setAlias(null, 200, "13900001403");
        Intent intent = click(meTab(), R.id.iv_setting);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        click(setting, R.id.rl_sign_out);
        // Cancelling the dialog keeps the user logged in. Only OK on the second attempt logs out.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_cancel).performClick();
        assertEquals("13900001403", MMKVKey.getUserInfo().getPhone());

        click(setting, R.id.rl_sign_out);
        confirm();
        assertTrue(setting.isFinishing());
        assertNull(MMKVKey.getUserInfo());
        assertNull(JPushInterface.alias);
        assertEquals("立即登录", nameAfterReturn());
    }

    @Test
    public void newNicknameIsUploadedAndShownOnTheTab() throws Exception {
        login("13900001404");
        ChangeUserInfoActivity change = changeUserInfo();
        ((EditText) change.findViewById(R.id.et_change_name)).setText("小影");
        change.findViewById(R.id.tv_save_change_info).performClick();
        waitUntil(change::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小影", backend.member("13900001404").getString("name"));
        assertEquals("小影", nameAfterReturn());
    }

    @Test
    public void pickedImageIsUploadedAsTheAvatar() throws Exception {
        login("13900001405");
        ChangeUserInfoActivity change = changeUserInfo();
        // Started activities are recorded for the whole app: drop what came before the album.
        while (shadowOf(change).getNextStartedActivityForResult() != null) {
        }
        change.findViewById(R.id.iv_user_icon).performClick();
        // The album request can be started asynchronously, so the test waits for it to be recorded
        // before reading it.
        waitUntil(() -> shadowOf(change).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(change).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // An 8x8 PNG written to the cache dir serves as the image the album returns.
        File image = new File(change.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(change).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        change.findViewById(R.id.tv_save_change_info).performClick();
        waitUntil(change::isFinishing);
        String imgUrl = backend.member("13900001405").getString("imgUrl");
        // backend stores a .png URL for the uploaded avatar, and the local user info is updated to
        // the same URL.
        assertTrue(imgUrl, imgUrl.endsWith(".png"));
        assertEquals(imgUrl, MMKVKey.getUserInfo().imgUrl);
    }

    @Test
    public void savingWithNothingChangedIsRefused() throws Exception {
        login("13900001406");
        ChangeUserInfoActivity change = changeUserInfo();
        // Saving with neither the name nor the avatar changed is refused at once, and the screen
        // stays open.
        change.findViewById(R.id.tv_save_change_info).performClick();
        assertEquals("请修改头像或者名字后保存", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
    }

    @Test
    public void customerServiceAsksThenDials() {
        MainActivity activity = meTab();
        click(activity, R.id.rl_customer_service);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("你确认拨出此电话400-555-0100？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_content)).getText().toString());
        // Nothing is dialled before the dialog is confirmed.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        confirm();
        // Confirming starts ACTION_DIAL with the same number as a tel: URI, so the dialer opens
        // without placing the call.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-555-0100", dial.getDataString());
    }
}
