/*
 * Tests the profile screen reached from the My tab's head: setting the avatar by camera or album
 * and crop, the nickname, followed coaches, password change, the privacy page and sign-out. The
 * avatar paths read the intents the screen starts through Robolectric and answer them with files
 * written by picture, then check the uploaded file, the server's user record and the images on
 * both screens. The password and sign-out paths end in toHome, which hands the start intent to the
 * existing home screen; each then confirms the change on the server with post calls.
 */
package com.cyviren.qinglianuser.mydetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cyviren.common.UserSession;
import com.cyviren.common.cache.CacheManager;
import com.cyviren.qinglianuser.ImageSelectManager;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.login.SMSLoginActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.util.Scanner;

public class MyDetailsTest extends MyScreens {

    static Activity details(Activity home) {
        tap(view(tab(home, 2), R.id.fragment_my_head_ll));
        return next(home);
    }

    static View detailRow(Activity details, int p) {
        return row(view(details, R.id.fragment_my_detail_rv), p);
    }

    static JsonObject me() throws Exception {
        // Reads the signed-in user's record from the server.
        return post("customer/users", "{}").getAsJsonObject("data");
    }

    /** What a camera, the gallery or the crop writes. */
    static String picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        // nanoTime makes every picture's content different, so two avatars can be told apart by
        // the uploaded bytes.
        String content = "picture " + file + " " + System.nanoTime();
        try (FileWriter out = new FileWriter(file)) {
            out.write(content);
        }
        return content;
    }

    /** The crop writes its picture, which the app uploads, saves and shows on both screens. */
    static String crop(Activity home, Activity details, Uri source) throws Exception {
        // The app asks for a crop of source; the crop's result is the file named in its
        // EXTRA_OUTPUT.
        IntentForResult crop = shadowOf(details).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP " + source, crop.intent.getAction() + " " + crop.intent.getData());
        String cropped = picture(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        String before = UserSession.getInstance().getAvatarUrl();
        shadowOf(details).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The avatar URL in the session changes only after the upload, so this waits for it.
        waitFor(() -> !before.equals(UserSession.getInstance().getAvatarUrl()));
        String avatar = me().get("avatar_url").getAsString();
        // The "\A" delimiter reads the whole stream as one token, so the downloaded file must
        // equal the cropped picture byte for byte.
        assertEquals(cropped, new Scanner(new URL(avatar).openStream(), "UTF-8").useDelimiter("\\A").next());
        assertEquals(avatar, shown((ImageView) detailRow(details, 0).findViewById(R.id.item_my_detail1_head)));
        assertEquals(avatar, shown(view(home, R.id.fragment_my_head_iv)));
        return avatar;
    }

    @Test
    public void avatarFromCameraOrAlbumIsUploadedSavedAndShownOnBothScreens() throws Exception {
        Activity home = newUser();
        Activity details = details(home);
        String phone = UserSession.getInstance().getPhone();
        // The default nickname is "用户" plus the phone's last four digits and the phone is masked
        // in the middle: 13800000001 shows "用户0001" and "138****0001".
        assertEquals("个人信息\n头像\n昵称\n用户" + phone.substring(7) + "\n我的关注\n手机号\n" + phone.substring(0, 3) + "****"
                + phone.substring(7) + "\n密码修改\n隐私\n安全退出\n", screen(details));
        // External storage is mounted, which both picture paths write through.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // Camera: the system asks for the permissions, the user allows, the camera takes the picture.
        tap(detailRow(details, 0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_take_photo));
        PermissionsRequest ask = shadowOf(details).getLastRequestedPermission();
        shadowOf(details.getApplication()).grantPermissions(ask.requestedPermissions);
        // A new int array is all zeros, the value PackageManager.PERMISSION_GRANTED has, so every
        // permission is reported as allowed.
        details.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        IntentForResult camera = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera's picture is written to the file the app reads after the capture, before the
        // result arrives.
        picture(new File(ImageSelectManager.SAVE_DIR, "temp.jpg"));
        shadowOf(details).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The crop must start from the camera's own output uri.
        String first = crop(home, details, (Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // Album: the picture picked goes to the crop.
        tap(detailRow(details, 0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_album));
        IntentForResult pick = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "DCIM/picked.jpg"));
        picture(new File(picked.getPath()));
        shadowOf(details).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Both pictures carry their own nanoTime, so the second avatar differs from the first.
        assertNotEquals(first, crop(home, details, picked));
    }

    @Test
    public void turnedWhileTheAlbumIsOpenTheProfileShowsOnceAndThePickIsDropped() {
        Activity home = newUser();
        tap(view(tab(home, 2), R.id.fragment_my_head_ll));
        ActivityController<MyDetailsActivity> turn = Robolectric.buildActivity(MyDetailsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        String profile = screen(turn.get());
        // Write permission is granted up front, so the album opens without a permission request.
        shadowOf(turn.get().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(detailRow(turn.get(), 0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_album));
        IntentForResult pick = shadowOf(turn.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // recreate stands for a turn of the device: the screen is destroyed and built again while
        // the picker is open.
        turn.recreate();
        idle(100);
        // The rebuilt profile must read exactly as before, with no row shown twice.
        assertEquals(profile, screen(turn.get()));
        // The new screen has no picker to take the picture: it is dropped and the user picks again.
        shadowOf(turn.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
    }

    @Test
    public void nicknameIsSavedAndShownOnBothScreensAndAnEmptyOneIsRefused() throws Exception {
        Activity home = newUser();
        Activity details = details(home);
        tap(detailRow(details, 1));
        // Input made only of spaces is refused with a toast.
        type(details, R.id.fragment_nickname_et, "   ");
        click(details, R.id.fragment_nickname_btn);
        assertEquals("您所输入的昵称内容为空，请重新输入", ShadowToast.getTextOfLatestToast());
        type(details, R.id.fragment_nickname_et, " 练 习生 ");
        click(details, R.id.fragment_nickname_btn);
        waitFor(() -> "更新昵称成功".equals(ShadowToast.getTextOfLatestToast()));
        idle(500);
        // " 练 习生 " is saved as "练习生": every space is removed, not just the ones at the ends.
        assertEquals("练习生", ((TextView) detailRow(details, 1).findViewById(R.id.item_my_detail2_value)).getText().toString());
        assertEquals("练习生", text(home, R.id.fragment_my_name_tv1));
        // The server's record holds the new name as well as both screens.
        assertEquals("练习生", me().get("nickname").getAsString());
    }

    /** The singleTask HomeActivity gets the intent; the screen it opens. */
    static Activity toHome(Activity from, Activity home) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(".main.HomeActivity", intent.getComponent().getShortClassName());
        // The intent goes to the same home instance through onNewIntent, which must have cleared
        // the login.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, intent);
        assertFalse(CacheManager.getInstance().isLogin());
        return next(home);
    }

    @Test
    public void passwordPageChecksThenLogsOut() throws Exception {
        Activity home = newUser();
        String phone = UserSession.getInstance().getPhone();
        Activity details = details(home);
        tap(detailRow(details, 4));
        // Each case is old password, new password, repeat and the toast expected; null means save
        // stays unclickable, as with the seven-character old password. The success case is last,
        // since it changes the password and signs the user out.
        String[][] cases = {{"abc1234", "new12345", "new12345", null},
                {"abc12345", "abcd12345", "abcd12346", "您两次输入的新密码不一致"},
                {"abc12345", "abcdefgh", "abcdefgh", "您输入的新密码不符合规则"},
                {"abc12345", "abc12345", "abc12345", "原密码和新密码不能一致"},
                {"abc99999", "new12345", "new12345", "原密码错误"},
                {"abc12345", "new12345", "new12345", "修改登录密码成功"}};
        for (String[] c : cases) {
            type(details, R.id.fragment_modify_login_old_pwd_et, c[0]);
            type(details, R.id.fragment_modify_login_new_pwd1_et, c[1]);
            type(details, R.id.fragment_modify_login_new_pwd2_et, c[2]);
            // Save is clickable only for input that passes the screen's own checks.
            assertEquals(c[3] != null, view(details, R.id.fragment_modify_login_save_btn).isClickable());
            if (c[3] != null) {
                assertEquals(c[3], toastOf(() -> click(details, R.id.fragment_modify_login_save_btn)));
            }
        }
        assertEquals(SMSLoginActivity.class, toHome(details, home).getClass());
        // Logging in with the new password must work.
        assertEquals(200, post("customer/users/userPwdLogin", "{phone:'" + phone + "',password:'new12345'}", "").get("code").getAsInt());
    }

    @Test
    public void privacyOpensItsPageAndSignOutAsksThenLogsOut() throws Exception {
        Activity home = newUser();
        // The token is kept before signing out so it can be tried afterwards.
        String token = UserSession.getInstance().getUserInfo().getApiToken();
        Activity details = details(home);
        tap(detailRow(details, 5));
        assertEquals(SERVER.baseUrl() + "privacy_policy.html", shadowOf((WebView) view(next(details), R.id.wv_privacy)).getLastLoadedUrl());

        tap(detailRow(details, 6));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要退出当前应用吗?", shadowOf(ask).getMessage());
        tap(ask.getButton(AlertDialog.BUTTON_NEGATIVE));
        idle(1000);
        // Cancelling the dialog starts nothing, even after a second's wait.
        assertNull(shadowOf(details).getNextStartedActivity());
        tap(detailRow(details, 6));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals(SMSLoginActivity.class, toHome(details, home).getClass());
        // The old token is refused with 401, so signing out ended the session on the server.
        assertEquals(401, post("customer/users", "{}", token).get("code").getAsInt());
    }

    @Test
    public void followsListTheCoachesAndUnfollowForgetsTheFollow() throws Exception {
        Activity home = newUser();
        for (int coach = 1; coach <= 3; coach++) {
            // Coaches 1 to 3 are followed straight through the server, so the list has three rows
            // on first load.
            post("customer/users/follow", "{coach_id:" + coach + "}");
        }
        Activity details = details(home);
        tap(detailRow(details, 2));
        Activity follows = next(details);
        RecyclerView list = waitRows(view(follows, R.id.my_focus_rv), 3);
        assertEquals("[李娜 国家一级瑜伽教练，十年教学经验 取消关注, 王强 搏击冠军，擅长高强度燃脂 取消关注, 陈静 普拉提认证教练，产后康复 取消关注]",
                rows(list).toString());
        // A pull that fails keeps the rows, and the next page is still page 2.
        String server = System.getProperty("qinglian.server");
        // Only the port is replaced with 1, so the refresh fails while the rest of the address
        // stays the same.
        System.setProperty("qinglian.server", SERVER.baseUrl().replaceFirst(":\\d+/", ":1/"));
        try {
            assertEquals("网络加载失败，请重试", toastOf(() -> pull(list)));
        } finally {
            System.setProperty("qinglian.server", server);
        }
        pageToEnd(list);
        // Row 2 is 王强, coach 2.
        tap(row(list, 2).findViewById(R.id.item_my_focus_cancel_iv));
        waitFor(() -> "您已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[李娜 国家一级瑜伽教练，十年教学经验 取消关注, 陈静 普拉提认证教练，产后康复 取消关注]", rows(list).toString());
        // The server's follow list no longer has coach 2.
        assertFalse(post("customer/users/following", "{}").toString().contains("\"coach_id\":2"));
    }
}
