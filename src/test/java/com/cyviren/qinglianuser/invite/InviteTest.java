/*
 * Exercises the invite page, its share records and the recommend-to-friends screen. It checks the
 * page URL, compares the share card pixel by pixel with one PosterDrawer draws, checks the popup's
 * share options, covers the records list with data, error and empty states, and checks saving the
 * poster. Every WeChat share is expected to end in the NO_WECHAT toast, since no WeChat app is
 * present in the test environment.
 */
package com.cyviren.qinglianuser.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.cyviren.qinglianuser.AppTest;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.util.PosterDrawer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class InviteTest extends AppTest {

    private static final String NO_WECHAT = "您还没有安装微信";

    /** The nickname and share text band of the card (the avatar and the QR lie outside it). */
    private static Bitmap band(Bitmap card) {
        // The band covers columns 0 to 499 and rows 780 to 919 of the card.
        return Bitmap.createBitmap(card, 0, 780, 500, 140);
    }

    private static Activity records(Activity from) {
        // The records screen is opened directly, then settle and idle let its list request finish
        // before the caller reads the screen.
        Activity records = start(InviteRecordActivity.class, new Intent(from, InviteRecordActivity.class));
        settle();
        idle(100);
        return records;
    }

    @Test
    public void invitePageShowsItsPageAndACardWithTheUsersNicknameAndOffersFourShares() {
        Activity home = login("13800000001");
        InviteActivity invite = start(InviteActivity.class, new Intent(home, InviteActivity.class));
        WebView web = view(invite, R.id.invite_main_wv);
        assertEquals(SERVER.baseUrl() + "fenxiao/invite.html", shadowOf(web).getLastLoadedUrl());
        waitFor(() -> view(invite, R.id.invite_share_ll).getVisibility() == View.VISIBLE);
        // Only the band is compared, so passing null for the first three arguments still gives a
        // valid reference as long as the nickname and share text match.
        Bitmap expected = PosterDrawer.createPosterWithQrCode(invite, null, null, null, "小练", "和我一起在氢练健身",
                R.drawable.pic_weixin_card);
        assertTrue(band(invite.shareCardBitmap).sameAs(band(expected)));
        // The texts start at x 100: left of it the card is its bare background.
        Bitmap bare = PosterDrawer.createPosterWithQrCode(invite, null, null, null, null, null, R.drawable.pic_weixin_card);
        assertTrue(Bitmap.createBitmap(invite.shareCardBitmap, 0, 780, 100, 140)
                .sameAs(Bitmap.createBitmap(bare, 0, 780, 100, 140)));

        click(invite, R.id.invite_share_tv1);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("分享图片给微信好友\n分享图片到朋友圈\n分享链接给微信好友\n分享链接到朋友圈\n取消\n",
                texts(popup.getWindow().getDecorView()));
        popup.findViewById(R.id.popup_share_image_friend).performClick();
        assertEquals(NO_WECHAT, ShadowToast.getTextOfLatestToast());
        click(invite, R.id.invite_share_tv1);
        // Clearing the toasts makes the next assertion see the toast from this tap, not the one
        // left over from the first share.
        ShadowToast.reset();
        popup.findViewById(R.id.popup_share_page_moments).performClick();
        assertEquals(NO_WECHAT, ShadowToast.getTextOfLatestToast());

        click(invite, R.id.invite_share_tv2);
        Activity records = next(invite);
        // The adapter is set only once the records arrive, so waiting for it and idling again lets
        // the rows lay out before screen() reads them.
        waitFor(() -> ((RecyclerView) view(records, R.id.invite_info_rv)).getAdapter() != null);
        idle(100);
        // Phone numbers are masked to their first three and last four digits, e.g. 139****0002.
        assertEquals("返回\n我的分享记录\n小绿\n139****0002\n2024-05-01 10:00:00\n小蓝\n137****0003\n2024-05-02 11:00:00\n",
                screen(records));
    }

    @Test
    public void recordsShowTheirRetryViewOnErrorAndTheirEmptyView() {
        // For a guest the records request fails: the retry view shows and exactly one toast is
        // raised.
        Activity guest = records(guest());
        assertEquals("返回\n我的分享记录\n网络异常，请点击重试\n重试\n", screen(guest));
        assertEquals(1, ShadowToast.shownToastCount());
        // Retry hides the error view at once, as the next check shows; the second failure raises a
        // second toast and brings the retry view back.
        view(guest, R.id.layout_exception_retry).performClick();
        assertEquals("返回\n我的分享记录\n", screen(guest));
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        idle(100);
        assertEquals("返回\n我的分享记录\n网络异常，请点击重试\n重试\n", screen(guest));

        // This account has no records, so the empty view shows instead of the retry view.
        Activity none = records(login("13800000002"));
        assertEquals("返回\n我的分享记录\n暂无记录\n", screen(none));
    }

    @Test
    public void recommendFriendsSharesThroughWeChatAndSavesThePoster() {
        // Menu index 3 is the recommend screen, which the title check confirms.
        Activity a = myMenu(guest(), 3);
        assertEquals("推荐给朋友", text(a, R.id.v_title_default_middle));
        click(a, R.id.recommended_wx_tv);
        assertEquals(NO_WECHAT, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(a, R.id.recommended_pyq_tv);
        assertEquals(NO_WECHAT, ShadowToast.getTextOfLatestToast());

        click(a, R.id.recommended_save_tv);
        // allowStorage is called only after the save tap, so the save goes on once the permission
        // request is answered.
        allowStorage(a);
        assertEquals("保存到相册成功", ShadowToast.getTextOfLatestToast());
        // A non-empty file proves the poster was actually written, not just that the toast
        // appeared.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Nimbus/app_share.jpg").length() > 0);
    }
}
