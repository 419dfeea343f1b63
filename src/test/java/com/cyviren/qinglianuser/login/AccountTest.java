/*
 * Drives the account screens against SERVER: SMS login, password login, forgotten password, first
 * password, unbinding, guest entry, an expired token and the protocol links. Tests that need an
 * existing account call registered() and then freshLaunch(). The account stays on SERVER while the
 * device's cached login is wiped, so the app starts at SMS login again. Each test takes a new
 * number from newPhone() so it never meets an account an earlier test changed. post(...) checks
 * results directly on SERVER after the UI flow.
 */
package com.cyviren.qinglianuser.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cyviren.common.UserSession;
import com.cyviren.common.cache.CacheManager;
import com.cyviren.common.http.HttpManager;
import com.cyviren.qinglianuser.AppTest;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.main.HomeActivity;
import com.cyviren.qinglianuser.mydetails.MyCourseActivity;
import com.cyviren.qinglianuser.privacy.PrivacyActivity;
import com.cyviren.qinglianuser.startpage.GuidePage0Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AccountTest extends AppTest {

    /**
     * A static counter, so numbers stay unique across every test in the same JVM run.
     */
    private static int phones;

    static String newPhone() {
        // The first call gives 13712340001, the second 13712340002; past 9999 the suffix grows to
        // five digits and the number becomes 12 digits long.
        return "1371234" + String.format("%04d", ++phones);
    }

    /** The app's data is cleared (a reinstall): the next launch shows the SMS login screen. */
    static Activity freshLaunch() {
        // commit() writes synchronously, so the following launch already reads the cleared cache
        // and finds no login.
        RuntimeEnvironment.getApplication().getSharedPreferences("qinglian_cache", Context.MODE_PRIVATE)
                .edit().clear().commit();
        return launch();
    }

    /** A user with password abc12345 on the stand-in, on a phone whose app data was cleared. */
    static String registered() {
        // The returned screen is not needed; the new account's phone is read back from the
        // session.
        newUser();
        return UserSession.getInstance().getPhoneNo();
    }

    @Test
    public void smsLogin() {
        Activity sms = launch();
        assertFalse(view(sms, R.id.sms_login_btn).isEnabled());
        type(sms, R.id.sms_login_nub_et, "1380000");
        // A seven-digit number is rejected before any code is requested.
        assertEquals("您输入的手机号不正确", toastOf(() -> click(sms, R.id.sms_login_nub_verification_tv)));

        String phone = newPhone();
        type(sms, R.id.sms_login_nub_et, phone);
        click(sms, R.id.sms_login_nub_verification_tv);
        // The request starts the countdown on the same view, which now reads 60s.
        assertEquals("60s", text(sms, R.id.sms_login_nub_verification_tv));
        String code = newCode(phone, null);
        // This always types a wrong code: 000001 if the real code happens to be 000000, otherwise
        // 000000.
        type(sms, R.id.sms_login_verification_et, code.equals("000000") ? "000001" : "000000");
        // The slider must be slid, and a code entered, before the login button becomes enabled.
        slide(view(sms, R.id.sms_login_sb));
        assertTrue(view(sms, R.id.sms_login_btn).isEnabled());
        assertEquals("验证码错误", toastOf(() -> click(sms, R.id.sms_login_btn)));

        type(sms, R.id.sms_login_verification_et, code);
        click(sms, R.id.sms_login_btn);
        assertEquals(SettingPwdActivity.class, waitNext(sms).getClass());
        assertEquals(phone, UserSession.getInstance().getPhoneNo());
        assertFalse(UserSession.getInstance().getUserInfo().getApiToken().isEmpty());
        // Each default is the opposite of the expected value, so the assertion also fails when the
        // key was never written.
        assertFalse(CacheManager.getInstance().getBoolean("is_pwd", true));
        assertTrue(CacheManager.getInstance().getBoolean("is_first", false));
        assertTrue(CacheManager.getInstance().isLogin());
    }

    @Test
    public void passwordLogin() {
        String phone = registered();
        Activity sms = freshLaunch();
        click(sms, R.id.sms_login_pwd_tv);
        Activity account = next(sms);
        type(account, R.id.account_login_nub_et, phone);
        type(account, R.id.account_login_pwd_et, "abcdefgh");
        slide(view(account, R.id.account_login_sb));
        assertEquals("密码错误", toastOf(() -> click(account, R.id.account_login_btn)));
        // A failed login leaves no phone in the session.
        assertNull(UserSession.getInstance().getPhoneNo());

        type(account, R.id.account_login_pwd_et, "abc12345");
        click(account, R.id.account_login_btn);
        // the guide was skipped, so the stand-in still says is_first
        assertEquals(GuidePage0Activity.class, waitNext(account).getClass());
        assertTrue(CacheManager.getInstance().isLogin());
    }

    @Test
    public void forgotPassword() {
        String phone = registered();
        // old is the code sent at registration; it is handed to newCode so that code is not taken
        // for the one this reset sends.
        String old = SERVER.lastCode(phone);
        Activity sms = freshLaunch();
        click(sms, R.id.sms_login_pwd_tv);
        Activity account = next(sms);
        click(account, R.id.account_login_forget_pwd_tv);
        Activity forget = next(account);
        type(forget, R.id.forget_pwd_nub_et, phone);
        click(forget, R.id.forget_pwd_verification_tv);
        type(forget, R.id.forget_pwd_verification_et, newCode(phone, old));
        type(forget, R.id.forget_pwd__pwd_et1, "abc11111");
        type(forget, R.id.forget_pwd__pwd_et2, "abc22222");
        // The checks run in order: a mismatch is reported first, then an all-digit password is
        // rejected for its format, then new12345 is accepted.
        assertEquals("两次密码不一致，请重新输入", toastOf(() -> click(forget, R.id.forget_pwd__btn)));
        type(forget, R.id.forget_pwd__pwd_et1, "11111111");
        type(forget, R.id.forget_pwd__pwd_et2, "11111111");
        assertEquals("您输入的密码格式不正确", toastOf(() -> click(forget, R.id.forget_pwd__btn)));
        type(forget, R.id.forget_pwd__pwd_et1, "new12345");
        type(forget, R.id.forget_pwd__pwd_et2, "new12345");
        assertEquals("密码更新成功", toastOf(() -> click(forget, R.id.forget_pwd__btn)));
        // Success finishes the reset screen, so the account screen opened before it is reused
        // below.
        assertTrue(forget.isFinishing());

        type(account, R.id.account_login_nub_et, phone);
        type(account, R.id.account_login_pwd_et, "new12345");
        slide(view(account, R.id.account_login_sb));
        click(account, R.id.account_login_btn);
        assertEquals(GuidePage0Activity.class, waitNext(account).getClass());
    }

    @Test
    public void firstPassword() throws Exception {
        String phone = newPhone();
        Activity setPwd = login(phone);
        type(setPwd, R.id.set_pwd__pwd_et1, "abc12345");
        type(setPwd, R.id.set_pwd__pwd_et2, "abc12346");
        assertEquals("您两次输入的密码不一致，请重新输入", toastOf(() -> click(setPwd, R.id.set_pwd__btn)));
        type(setPwd, R.id.set_pwd__pwd_et1, "abcdefgh");
        type(setPwd, R.id.set_pwd__pwd_et2, "abcdefgh");
        // A letters-only password is rejected here, as an all-digit one is on the reset screen.
        assertEquals("您输入的密码格式有误", toastOf(() -> click(setPwd, R.id.set_pwd__btn)));
        type(setPwd, R.id.set_pwd__pwd_et1, "abc12345");
        type(setPwd, R.id.set_pwd__pwd_et2, "abc12345");
        click(setPwd, R.id.set_pwd__btn);
        assertEquals(GuidePage0Activity.class, waitNext(setPwd).getClass());
        assertTrue(CacheManager.getInstance().getBoolean("is_pwd", false));
        // SERVER accepts the new password directly, independent of the app's cached is_pwd flag.
        assertEquals(200, post("customer/users/userPwdLogin",
                "{\"phone\":\"" + phone + "\",\"password\":\"abc12345\"}", "").get("code").getAsInt());
    }

    @Test
    public void unbind() throws Exception {
        String phone = registered();
        String old = SERVER.lastCode(phone);
        Activity sms = freshLaunch();
        click(sms, R.id.sms_login_untied_tv);
        Activity untied = next(sms);
        // A ten-digit number keeps the code button invisible; it shows only for the full number.
        type(untied, R.id.account_untied_et, phone.substring(1));
        assertEquals(View.INVISIBLE, view(untied, R.id.account_untied_verification_tv).getVisibility());
        type(untied, R.id.account_untied_et, phone);
        assertEquals(View.VISIBLE, view(untied, R.id.account_untied_verification_tv).getVisibility());
        click(untied, R.id.account_untied_verification_tv);
        String code = newCode(phone, old);
        type(untied, R.id.account_untied_verification_et, code.equals("000000") ? "000001" : "000000");
        // The button is enabled with any code, so rejecting a wrong code is left to SERVER.
        assertTrue(view(untied, R.id.account_untied_btn).isEnabled());
        assertEquals("验证码错误", toastOf(() -> click(untied, R.id.account_untied_btn)));
        type(untied, R.id.account_untied_verification_et, code);
        assertEquals("解绑成功", toastOf(() -> click(untied, R.id.account_untied_btn)));
        assertTrue(untied.isFinishing());
        // After unbinding, SERVER no longer knows the account.
        assertEquals("账号不存在", post("customer/users/userPwdLogin",
                "{\"phone\":\"" + phone + "\",\"password\":\"abc12345\"}", "").get("message").getAsString());
    }

    @Test
    public void guestSkipsLogin() {
        Activity sms = launch();
        click(sms, R.id.sms_login_jump_tv);
        // Skipping login leads home as a guest with no user info and no login flag.
        assertEquals(HomeActivity.class, next(sms).getClass());
        assertNull(UserSession.getInstance().getUserInfo());
        assertFalse(CacheManager.getInstance().isLogin());
    }

    @Test
    public void expiredTokenReturnsToSmsLogin() throws Exception {
        Activity home = newUser();
        // Logging out on SERVER invalidates the token the app still holds, so the next
        // authenticated request (the course list) fails.
        post("customer/logout", "{}");
        tab(home, 2);
        click(home, R.id.fragment_my_reserved_tv);
        Activity courses = next(home);
        assertEquals(MyCourseActivity.class, courses.getClass());
        // The failed request clears the session and starts an intent with logout=true; Robolectric
        // only records that intent, so the test delivers it to home itself, and home then opens
        // SMS login and finishes.
        waitFor(() -> shadowOf(courses).peekNextStartedActivity() != null);
        Intent intent = shadowOf(courses).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("logout", false));
        assertFalse(CacheManager.getInstance().isLogin());
        assertNull(UserSession.getInstance().getUserInfo());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, intent);
        assertEquals(SMSLoginActivity.class, next(home).getClass());
        assertTrue(home.isFinishing());
    }

    @Test
    public void protocolLinks() {
        // Both login screens' agreement links must load exactly the address HttpManager.onServer
        // returns for the protocol page.
        String url = HttpManager.onServer("https://api.service.example/protocol.html");
        Activity sms = launch();
        assertEquals(url, loadedUrl(tapLink(sms, R.id.sms_login_privacy_tv)));
        click(sms, R.id.sms_login_pwd_tv);
        assertEquals(url, loadedUrl(tapLink(next(sms), R.id.account_login_privacy_tv)));
    }

    /** Nothing in the app opens it without a url; its title picks the page customer/systems names. */
    @Test
    public void privacyWithoutUrlAsksSystems() {
        // The agreement title leads to pages/user_service; with no title at all the screen falls
        // back to pages/privacy.
        Intent agreement = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class);
        agreement.putExtra("title", "用户服务协议");
        WebView web = view(start(PrivacyActivity.class, agreement), R.id.wv_privacy);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(SERVER.baseUrl() + "pages/user_service", shadowOf(web).getLastLoadedUrl());
        WebView policy = view(start(PrivacyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class)), R.id.wv_privacy);
        waitFor(() -> shadowOf(policy).getLastLoadedUrl() != null);
        assertEquals(SERVER.baseUrl() + "pages/privacy", shadowOf(policy).getLastLoadedUrl());
    }

    /**
     * Takes the first clickable span, checks that its text is the agreement name, and calls its
     * onClick directly in place of a touch at its position.
     */
    private static Activity tapLink(Activity a, int id) {
        TextView tv = view(a, id);
        ClickableSpan[] links = ((Spanned) tv.getText()).getSpans(0, tv.length(), ClickableSpan.class);
        assertEquals("《青练用户服务协议》", tv.getText().subSequence(
                ((Spanned) tv.getText()).getSpanStart(links[0]), ((Spanned) tv.getText()).getSpanEnd(links[0])).toString());
        links[0].onClick(tv);
        return next(a);
    }

    /**
     * Fails unless the link opened PrivacyActivity and its WebView has loaded a URL.
     */
    private static String loadedUrl(Activity privacy) {
        assertEquals(PrivacyActivity.class, privacy.getClass());
        String url = shadowOf((WebView) view(privacy, R.id.wv_privacy)).getLastLoadedUrl();
        assertNotNull(url);
        return url;
    }
}
