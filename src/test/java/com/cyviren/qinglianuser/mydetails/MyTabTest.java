package com.cyviren.qinglianuser.mydetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.privacy.PrivacyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.TreeSet;

public class MyTabTest extends MyScreens {

    @Test
    public void showsUserAndBannerOpensItsLink() throws Exception {
        Activity home = myTab(signIn("13800000001"));
        assertEquals("小练", text(home, R.id.fragment_my_name_tv1));
        assertEquals("坚持就是胜利", text(home, R.id.fragment_my_name_tv2));
        assertEquals(SERVER.baseUrl() + "img/avatar1.png", shown(view(home, R.id.fragment_my_head_iv)));

        ViewPager pager = (ViewPager) ((ViewGroup) view(home, R.id.fragment_my_banner)).getChildAt(0);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        idle(100);
        Set<Object> images = new TreeSet<>();
        for (int i = 0; i < 2; i++) {
            // Each page opens the link of its own banner.
            String image = (String) shown((ImageView) pager.getChildAt(i));
            images.add(image);
            tap(pager.getChildAt(i));
            Activity page = next(home);
            assertEquals(PrivacyActivity.class, page.getClass());
            assertEquals(image.replace("img/", "pages/").replace(".png", ""),
                    shadowOf((WebView) view(page, R.id.wv_privacy)).getLastLoadedUrl());
        }
        assertEquals("[" + SERVER.baseUrl() + "img/banner1.png, " + SERVER.baseUrl() + "img/banner2.png]", images.toString());
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        Activity home = myTab(signIn("13800000001"));
        RecyclerView menu = view(home, R.id.fragment_my_rv);
        String[] screens = {null, null, ".mydetails.MyOrderActivity", ".invite.RecommendFriendsActivity",
                ".trainingcamp.MyTrainingActivity", ".mydetails.MyPurseActivity", ".mydetails.MyOrderActivity",
                ".setting.MoreSettingActivity"};
        for (int i = 2; i < 8; i++) {
            tap(row(menu, i));
            assertEquals(screens[i], nextScreen(home));
            Intent intent = shadowOf(home).getNextStartedActivity();
            if (i == 2 || i == 6) {
                Activity order = start(MyOrderActivity.class, intent);
                assertEquals((i == 2 ? "健身需求" : "我的订单") + "\n暂无记录\n", screen(order));
            }
        }
        tap(view(home, R.id.fragment_my_head_ll));
        assertEquals(".mydetails.MyDetailsActivity", nextScreen(home));
    }

    @Test
    public void serviceItemsCopyTheIdAndOpenWeChat() {
        Activity home = myTab(signIn("13800000001"));
        RecyclerView menu = view(home, R.id.fragment_my_rv);
        ClipboardManager clip = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);

        // WeChat not installed: the button says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(row(menu, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("很高兴与您见面", ((TextView) dialog.findViewById(R.id.dialog_service_title)).getText().toString());
        assertEquals("添加课程助手", ((TextView) dialog.findViewById(R.id.dialog_service_button)).getText().toString());
        assertEquals("demo_assistant", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已经复制成功，请直接粘贴搜索", ShadowToast.getTextOfLatestToast());
        tap(dialog.findViewById(R.id.dialog_service_button));
        assertTrue(!dialog.isShowing());
        assertEquals("您还未安装微信，请安装", ShadowToast.getTextOfLatestToast());

        // WeChat installed: the button opens it.
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(weChat);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(weChat, launcher);
        tap(row(menu, 1));
        assertTrue(dialog.isShowing());
        assertEquals("公众号已粘贴至剪切板", ((TextView) dialog.findViewById(R.id.dialog_service_title)).getText().toString());
        assertEquals("demo_official_account", clip.getPrimaryClip().getItemAt(0).getText().toString());
        tap(dialog.findViewById(R.id.dialog_service_button));
        assertEquals("com.tencent.mm.ui.LauncherUI", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
