/*
 * Robolectric tests of the my tab, opened as home tab index 2. One checks the signed-in user's
 * name, avatar and two banner pages, each opening a web page derived from its own image address.
 * The other taps menu rows 2 to 7 and the header to the screens they start, then the two service
 * rows, which copy an id to the clipboard, show a dialog and a toast, and open WeChat only after a
 * launcher activity for it is registered with the shadow package manager.
 */
package com.cyviren.qinglianuser.mydetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.cyviren.qinglianuser.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyTabTest extends MyScreens {

    @Test
    public void showsTheUserAndEachBannerOpensItsLink() throws Exception {
        Activity home = tab(login("13800000001"), 2);
        assertEquals("小练 坚持就是胜利", text(home, R.id.fragment_my_name_tv1) + " " + text(home, R.id.fragment_my_name_tv2));
        assertEquals(SERVER.baseUrl() + "img/avatar1.png", shown(view(home, R.id.fragment_my_head_iv)));
        ViewPager pager = (ViewPager) ((ViewGroup) view(home, R.id.fragment_my_banner)).getChildAt(0);
        // The pager is the banner's first child; waiting for two children makes sure both pages
        // exist before their images are compared.
        waitFor(() -> pager.getChildCount() == 2);
        assertNotEquals(shown((ImageView) pager.getChildAt(0)), shown((ImageView) pager.getChildAt(1)));
        for (int i = 0; i < 2; i++) {
            // Each page opens the link of its own banner.
            String image = (String) shown((ImageView) pager.getChildAt(i));
            tap(pager.getChildAt(i));
            String link = shadowOf((WebView) view(next(home), R.id.wv_privacy)).getLastLoadedUrl();
            // The link is derived from the page's image: an image at img/b1.png must open
            // pages/b1.
            assertEquals(image.replace("img/", "pages/").replace(".png", ""), link);
        }
    }

    @Test
    public void menuItemsOpenTheirScreensAndServiceItemsCopyTheIdAndOpenWeChatWhereInstalled() {
        Activity home = tab(newUser(), 2);
        String[] screens = {".mydetails.MyOrderActivity", ".invite.RecommendFriendsActivity", ".trainingcamp.MyTrainingActivity",
                ".mydetails.MyPurseActivity", ".mydetails.MyOrderActivity", ".setting.MoreSettingActivity"};
        // Row i expects screens[i - 2]; rows 0 and 1 are the service items checked below. Rows 2
        // and 6 open the same order screen, which must show a different title for each.
        for (int i = 2; i < 8; i++) {
            tap(row(view(home, R.id.fragment_my_rv), i));
            assertEquals(screens[i - 2], nextScreen(home));
            if (i == 2 || i == 6) {
                assertEquals((i == 2 ? "健身需求" : "我的订单") + "\n暂无记录\n", screen(next(home)));
            }
            // Consumes this row's started intent, so the next row's check sees only what its own
            // tap started.
            shadowOf(home).getNextStartedActivity();
        }
        tap(view(home, R.id.fragment_my_head_ll));
        assertEquals(".mydetails.MyDetailsActivity", nextScreen(home));
        shadowOf(home).getNextStartedActivity();

        // The two service items.
        RecyclerView menu = view(home, R.id.fragment_my_rv);
        ClipboardManager clip = (ClipboardManager) home.getSystemService(ClipboardManager.class);
        // With checkActivities(true) the shadow app refuses to start activities nothing resolves,
        // so without WeChat registered the dialog button has to take the not-installed path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The id is copied and its toast shown on the row tap itself, before the dialog button is
        // pressed.
        tap(row(menu, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("很高兴与您见面\n我是您的课程助手\n请在微信粘贴微信号demo_assistant添加好友，课程助手为您答疑解惑~\n添加课程助手\n",
                texts(dialog.getWindow().getDecorView()));
        assertEquals("demo_assistant", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已经复制成功，请直接粘贴搜索", ShadowToast.getTextOfLatestToast());
        tap(dialog.findViewById(R.id.dialog_service_button));
        assertFalse(dialog.isShowing());
        assertEquals("您还未安装微信，请安装", ShadowToast.getTextOfLatestToast());

        // Registering this component with a MAIN/LAUNCHER filter makes WeChat resolvable, so the
        // same button now starts it.
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(weChat);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(weChat, launcher);
        tap(row(menu, 1));
        assertEquals("公众号已粘贴至剪切板\n请前往微信公众号添加页面粘贴添加公众号，了解更多咨询哦~\n前往微信\n",
                texts(dialog.getWindow().getDecorView()));
        assertEquals("demo_official_account", clip.getPrimaryClip().getItemAt(0).getText().toString());
        tap(dialog.findViewById(R.id.dialog_service_button));
        assertEquals(weChat, shadowOf(home).getNextStartedActivity().getComponent());
    }
}
