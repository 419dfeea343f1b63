package com.cyviren.qinglianuser.mydetails;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cyviren.common.UserSession;
import com.cyviren.common.cache.CacheManager;
import com.cyviren.qinglianuser.ImageSelectManager;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.login.SMSLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

public class MyDetailsTest extends MyScreens {

    static Activity details(Activity home) {
        tap(view(myTab(home), R.id.fragment_my_head_ll));
        return next(home);
    }

    /** A picture as a camera or the crop writes it. */
    static byte[] picture(File file, int rgb) throws Exception {
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        file.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(file)) {
            f.write(out.toByteArray());
        }
        return out.toByteArray();
    }

    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The crop the app asks for gets its picture; returns the avatar the stand-in then keeps. */
    static String crop(Activity details, Uri source, int rgb) throws Exception {
        IntentForResult crop = shadowOf(details).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(source, crop.intent.getData());
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] written = picture(new File(out.getPath()), rgb);
        String before = UserSession.getInstance().getAvatarUrl();
        shadowOf(details).receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitFor(() -> !before.equals(UserSession.getInstance().getAvatarUrl()));
        String avatar = post("customer/users", "{}").getAsJsonObject("data").get("avatar_url").getAsString();
        assertEquals(avatar, UserSession.getInstance().getAvatarUrl());
        assertArrayEquals(written, fetch(avatar));
        return avatar;
    }

    @Test
    public void avatarFromCameraOrAlbumIsUploadedAndShownOnBothScreens() throws Exception {
        Activity home = newUser();
        Activity details = details(home);
        String phone = UserSession.getInstance().getPhone();
        assertEquals("个人信息\n头像\n昵称\n用户" + phone.substring(7) + "\n我的关注\n手机号\n" + phone.substring(0, 3) + "****"
                + phone.substring(7) + "\n密码修改\n隐私\n安全退出\n", screen(details));
        RecyclerView rows = view(details, R.id.fragment_my_detail_rv);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // Camera: the system asks for the permissions, the user allows, the camera writes its picture.
        tap(row(rows, 0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_take_photo));
        PermissionsRequest ask = shadowOf(details).getLastRequestedPermission();
        shadowOf(details.getApplication()).grantPermissions(ask.requestedPermissions);
        details.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        IntentForResult camera = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(ImageSelectManager.SAVE_DIR, "temp.jpg"), 0xFFFFFF);
        shadowOf(details).receiveResult(camera.intent, Activity.RESULT_OK, null);
        String first = crop(details, photo, 0xFF0000);
        ImageView rowAvatar = row(rows, 0).findViewById(R.id.item_my_detail1_head);
        assertEquals(first, shown(rowAvatar));
        assertEquals(first, shown(view(home, R.id.fragment_my_head_iv)));

        // Album: the picked picture goes to the crop.
        tap(row(rows, 0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_album));
        IntentForResult pick = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "DCIM/picked.jpg"));
        picture(new File(picked.getPath()), 0x0000FF);
        shadowOf(details).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        String second = crop(details, picked, 0x00FF00);
        assertNotEquals(first, second);
        assertEquals(second, shown((ImageView) row(rows, 0).findViewById(R.id.item_my_detail1_head)));
        assertEquals(second, shown(view(home, R.id.fragment_my_head_iv)));
    }

    /** What a singleTask HomeActivity does with the intent a screen sent it: the next screen it shows. */
    static Activity toHome(Activity from, Activity home) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(".main.HomeActivity", intent.getComponent().getShortClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, intent);
        return next(home);
    }

    static String rowValue(Activity details, int p) {
        return ((TextView) row(view(details, R.id.fragment_my_detail_rv), p).findViewById(R.id.item_my_detail2_value)).getText().toString();
    }

    @Test
    public void nicknameIsSavedAndShownOnBothScreens() throws Exception {
        Activity home = newUser();
        Activity details = details(home);
        tap(row(view(details, R.id.fragment_my_detail_rv), 1));
        assertEquals("修改昵称", text(details, R.id.v_title_default_middle));
        type(details, R.id.fragment_nickname_et, "   ");
        click(details, R.id.fragment_nickname_btn);
        assertEquals("您所输入的昵称内容为空，请重新输入", ShadowToast.getTextOfLatestToast());
        type(details, R.id.fragment_nickname_et, " 练 习生 ");
        click(details, R.id.fragment_nickname_btn);
        waitFor(() -> "更新昵称成功".equals(ShadowToast.getTextOfLatestToast()));
        idle(500);
        assertEquals("个人信息", text(details, R.id.v_title_default_middle));
        assertEquals("练习生", rowValue(details, 1));
        assertEquals("练习生", text(home, R.id.fragment_my_name_tv1));
        assertEquals("练习生", post("customer/users", "{}").getAsJsonObject("data").get("nickname").getAsString());
    }

    @Test
    public void passwordPageChecksThenLogsOut() throws Exception {
        Activity home = newUser();
        String phone = UserSession.getInstance().getPhone();
        Activity details = details(home);
        tap(row(view(details, R.id.fragment_my_detail_rv), 4));
        String[][] cases = {
                {"abc12345", "abcd12345", "abcd12346", "您两次输入的新密码不一致"},
                {"abc12345", "abcdefgh", "abcdefgh", "您输入的新密码不符合规则"},
                {"abc12345", "abc12345", "abc12345", "原密码和新密码不能一致"},
                {"abc99999", "new12345", "new12345", "原密码错误"},
                {"abc12345", "new12345", "new12345", "修改登录密码成功"}};
        type(details, R.id.fragment_modify_login_old_pwd_et, "abc1234");
        type(details, R.id.fragment_modify_login_new_pwd1_et, "new12345");
        type(details, R.id.fragment_modify_login_new_pwd2_et, "new12345");
        assertFalse(view(details, R.id.fragment_modify_login_save_btn).isClickable());
        for (String[] c : cases) {
            type(details, R.id.fragment_modify_login_old_pwd_et, c[0]);
            type(details, R.id.fragment_modify_login_new_pwd1_et, c[1]);
            type(details, R.id.fragment_modify_login_new_pwd2_et, c[2]);
            ShadowToast.reset();
            click(details, R.id.fragment_modify_login_save_btn);
            assertEquals(c[3], waitToast());
        }
        assertEquals(SMSLoginActivity.class, toHome(details, home).getClass());
        assertFalse(CacheManager.getInstance().isLogin());
        assertEquals(200, post("customer/users/userPwdLogin", "{phone:'" + phone + "',password:'new12345'}", "").get("code").getAsInt());
    }

    @Test
    public void privacyOpensItsPageAndSignOutAsksThenLogsOut() throws Exception {
        Activity home = newUser();
        String token = UserSession.getInstance().getUserInfo().getApiToken();
        Activity details = details(home);
        RecyclerView rows = view(details, R.id.fragment_my_detail_rv);
        tap(row(rows, 5));
        Activity privacy = next(details);
        assertEquals(SERVER.baseUrl() + "privacy_policy.html", shadowOf((WebView) view(privacy, R.id.wv_privacy)).getLastLoadedUrl());

        tap(row(rows, 6));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要退出当前应用吗?", shadowOf(ask).getMessage());
        tap(ask.getButton(AlertDialog.BUTTON_NEGATIVE));
        idle(1000);
        assertNull(shadowOf(details).getNextStartedActivity());
        tap(row(rows, 6));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals(SMSLoginActivity.class, toHome(details, home).getClass());
        assertFalse(CacheManager.getInstance().isLogin());
        assertEquals(401, post("customer/users", "{}", token).get("code").getAsInt());
    }
}
