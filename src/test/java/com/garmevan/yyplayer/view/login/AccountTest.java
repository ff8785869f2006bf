/*
 * Runs registration, password login, SMS login and password change through the screens, starting
 * from PreLoginActivity. fromPreLogin() taps a choice, checks that PreLoginActivity finishes, and
 * then builds the screen it started through next(). sendCode() types a phone, taps send and reads
 * the code that backend recorded for it, and the tests type that code back into the form. Tests
 * that need an existing account call login(phone) and then clearAllSp(), so the account exists on
 * backend while the app starts logged out.
 */
package com.garmevan.yyplayer.view.login;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garmevan.yyplayer.AppTestBase;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.utils.MMKVKey;
import com.garmevan.yyplayer.utils.ToastUtil;
import com.garmevan.yyplayer.view.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs through the screens, from PreLoginActivity, against the backend stand-in.
 */
public class AccountTest extends AppTestBase {

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the next recorded start from this activity, checks the target class and builds
        // that activity from the same intent so its extras carry over.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T fromPreLogin(int choice, Class<T> type) {
        PreLoginActivity pre = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        pre.findViewById(choice).performClick();
        // PreLoginActivity finishes itself as soon as a choice is tapped.
        assertTrue(pre.isFinishing());
        return next(pre, type);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the phone, taps send and returns the code the backend "sent". */
    private static String sendCode(Activity activity, int phoneId, String phone) {
        type(activity, phoneId, phone);
        activity.findViewById(R.id.sms_send_tv).performClick();
        // Sending is asynchronous, so the wait is on backend recording a code for this phone
        // rather than on anything in the UI.
        waitUntil(() -> backend.lastCode(phone) != null);
        return backend.lastCode(phone);
    }

    private static RegisterActivity fillRegister(String phone, boolean rightCode) {
        RegisterActivity register = fromPreLogin(R.id.ll_register_box, RegisterActivity.class);
        String sent = sendCode(register, R.id.et_phone, phone);
        // A wrong code differs from the sent one in its first character: "1" becomes "2" and any
        // other first character becomes "1", so "123456" turns into "223456" and "523456" into
        // "123456".
        type(register, R.id.et_verify, rightCode ? sent : (sent.startsWith("1") ? "2" : "1") + sent.substring(1));
        type(register, R.id.et_password, "pw1234");
        type(register, R.id.et_password_confirm, "pw1234");
        register.findViewById(R.id.rb_check).performClick();
        register.findViewById(R.id.ll_register_box).performClick();
        return register;
    }

    private static LoginActivity passwordLogin(LoginActivity login, String phone, String password) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.ll_login_box).performClick();
        return login;
    }

    @Test
    public void registerThenLogInWithPassword() {
        String phone = "13900000701";
        RegisterActivity register = fillRegister(phone, true);
        waitUntil(register::isFinishing);
        // Registering does not log in: the success toast appears, but no user info is stored.
        assertEquals("注册成功,请登录！", ShadowToast.getTextOfLatestToast());
        assertNull(MMKVKey.getUserInfo());

        LoginActivity login = passwordLogin(next(register, LoginActivity.class), phone, "pw1234");
        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Password login stores the account from backend and sets the push alias to the phone.
        assertEquals(phone, MMKVKey.getUserInfo().getPhone());
        assertEquals(backend.member(phone).getString("memberId"), MMKVKey.getUserInfo().getMemberId());
        assertEquals(phone, JPushInterface.alias);
    }

    @Test
    public void logInWithSmsCode() throws Exception {
        String phone = "13900000702";
        login(phone);
        // Clearing the local store logs the app out while the account stays on backend.
        MMKVKey.clearAllSp();
        LoginActivity login = fromPreLogin(R.id.ll_login_box, LoginActivity.class);
        login.findViewById(R.id.tv_login_verify).performClick();
        // Peeking leaves the intent queued for next(), and the same intent is handed back in
        // receiveResult below.
        Intent verifyIntent = shadowOf(login).peekNextStartedActivityForResult().intent;
        LoginVerifyActivity verify = next(login, LoginVerifyActivity.class);
        type(verify, R.id.et_verify, sendCode(verify, R.id.et_phone_num, phone));
        verify.findViewById(R.id.tv_save_card).performClick();
        waitUntil(verify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertEquals(phone, MMKVKey.getUserInfo().getPhone());

        // When SMS login returns RESULT_OK, LoginActivity passes RESULT_OK on and finishes at
        // once.
        shadowOf(login).receiveResult(verifyIntent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void wrongSmsCodeAtRegistrationShowsServerMessage() {
        String phone = "13900000703";
        RegisterActivity register = fillRegister(phone, false);
        waitUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        // No member exists on backend for this phone, so a wrong code stops registration before an
        // account is created.
        assertNull(backend.member(phone));
    }

    @Test
    public void registerAndSmsLoginSayWhenTheServerCannotBeReached() {
        RegisterActivity register = fromPreLogin(R.id.ll_register_box, RegisterActivity.class);
        // Both screens are built while backend still runs, so only their submissions meet the
        // unreachable server.
        LoginVerifyActivity verify = Robolectric.buildActivity(LoginVerifyActivity.class).setup().get();
        backend.stop();
        backend = null; // the next test starts it again
        type(register, R.id.et_phone, "13900000705");
        type(register, R.id.et_verify, "123456");
        type(register, R.id.et_password, "pw1234");
        type(register, R.id.et_password_confirm, "pw1234");
        register.findViewById(R.id.rb_check).performClick();
        register.findViewById(R.id.ll_register_box).performClick();
        // Counting toasts shows that each failed submission produces exactly one toast. Only the
        // prefix is checked, because the rest of the message can vary.
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络请求失败"));
        assertFalse(register.isFinishing());

        type(verify, R.id.et_phone_num, "13900000705");
        type(verify, R.id.et_verify, "123456");
        verify.findViewById(R.id.tv_save_card).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络请求失败"));
    }

    /** No screen shows an image toast yet, so it is called directly. */
    @Test
    public void imageToastShowsTheImageAndText() {
        ToastUtil.showToast(R.drawable.ic_phone, "已发送", Toast.LENGTH_LONG);
        Toast toast = ShadowToast.getLatestToast();
        assertFalse(shadowOf(toast).isCancelled());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        // The toast's custom view holds the text as its second child.
        assertEquals("已发送", ((TextView) ((ViewGroup) toast.getView()).getChildAt(1)).getText().toString());
    }

    @Test
    public void shortPhoneIsRefusedAndNothingIsSent() {
        // Ten digits, one fewer than the numbers used elsewhere. The refusal toast is shown before
        // any request, so no wait is needed.
        String phone = "1390000070";
        RegisterActivity register = fromPreLogin(R.id.ll_register_box, RegisterActivity.class);
        type(register, R.id.et_phone, phone);
        register.findViewById(R.id.sms_send_tv).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        LoginActivity login = passwordLogin(fromPreLogin(R.id.ll_login_box, LoginActivity.class), phone, "x");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // backend has no code for this phone, which shows that no send request went out.
        assertNull(backend.lastCode(phone));
    }

    @Test
    public void agreementPageOpens() {
        RegisterActivity register = fromPreLogin(R.id.ll_register_box, RegisterActivity.class);
        register.findViewById(R.id.tv_privacy).performClick();
        WebActivity web = next(register, WebActivity.class);
        WebView view = web.findViewById(R.id.wv_view);
        // The agreement is a bundled asset page, shown at half text zoom.
        assertEquals("file:///android_asset/register_protocol.html", shadowOf(view).getLastLoadedUrl());
        assertEquals(50, view.getSettings().getTextZoom());
    }

    @Test
    public void changePasswordThenOldFailsAndNewLogsIn() throws Exception {
        String phone = "13900000704";
        login(phone);
        MMKVKey.clearAllSp();
        LoginActivity login = fromPreLogin(R.id.ll_login_box, LoginActivity.class);
        login.findViewById(R.id.tv_reset_password).performClick();
        ChangePasswordActivity change = next(login, ChangePasswordActivity.class);
        type(change, R.id.et_verify, sendCode(change, R.id.et_phone, phone));
        type(change, R.id.et_password, "new789");
        // Submitting a confirmation that differs is refused on the spot. The field is then
        // corrected and the form submitted again.
        type(change, R.id.et_password_confirm, "new788");
        change.findViewById(R.id.tv_save).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_password_confirm, "new789");
        change.findViewById(R.id.tv_save).performClick();
        waitUntil(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // The old password is refused with the toast and no user is stored. The new one then logs
        // in on the same LoginActivity.
        passwordLogin(login, phone, "123456");
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MMKVKey.getUserInfo());
        passwordLogin(login, phone, "new789");
        waitUntil(login::isFinishing);
        assertEquals(phone, MMKVKey.getUserInfo().getPhone());
    }
}
