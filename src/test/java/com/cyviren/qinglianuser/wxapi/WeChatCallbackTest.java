/*
 * Plays WeChat's side of the SDK handshake. fromWeChat packs a response into a bundle, sends it
 * through the SDK's message channel to one of the app's wxapi activities, and starts that activity
 * from the intent the send produced. pay and reportPaid build on it for payment tests elsewhere;
 * reportPaid needs a booking that already created a prepay order for the signed-in phone. The
 * tests here check which responses close the entry screen, and that each pay result is posted on
 * EventBus as a Flag along with its toast.
 */
package com.cyviren.qinglianuser.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.cyviren.common.UserSession;
import com.cyviren.qinglianuser.AppTest;
import com.cyviren.qinglianuser.Flags;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WeChatCallbackTest extends AppTest {

    /** What WeChat does when it is done: it starts the app's wxapi screen with its response, through the SDK. */
    public static <T extends Activity> T fromWeChat(Class<T> screen, BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = screen.getName();
        args.bundle = bundle;
        // Robolectric records the intent that send starts instead of launching it; the screen is
        // then built from that recorded intent.
        assertTrue(MMessageActV2.send(app, args));
        return start(screen, shadowOf(app).getNextStartedActivity());
    }

    /** WeChat's answer to a payment, errCode 0 = paid. */
    public static Activity pay(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return fromWeChat(WXPayEntryActivity.class, resp);
    }

    /**
     * What WeChat does once the signed-in user has paid: its notify marks the order paid with the server,
     * and its app answers the pay request.
     */
    public static Activity reportPaid() {
        // markPaid must succeed, so a prepay order must already exist for the current phone;
        // errCode 0 is then delivered, and the idle lets the app refresh.
        assertTrue(SERVER.markPaid(SERVER.lastPrepayId(UserSession.getInstance().getPhone())));
        Activity pay = pay(0);
        idle(100);
        return pay;
    }

    /**
     * Values of the Flag events received while this instance is registered, in arrival order.
     */
    private final List<Boolean> flags = new ArrayList<>();

    @Subscribe
    public void onFlag(Flags.Flag flag) {
        flags.add(flag.getValue());
    }

    @Test
    public void payResponsesBecomeFlagsWithTheirToast() {
        // Unregistering in finally keeps a failed assert from leaving this instance on the default
        // bus for later tests.
        EventBus.getDefault().register(this);
        try {
            assertTrue(pay(0).isFinishing());
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
            assertTrue(pay(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
            assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
            assertTrue(pay(BaseResp.ErrCode.ERR_COMM).isFinishing());
            assertEquals("系统错误", ShadowToast.getTextOfLatestToast());
            // Only errCode 0 posts true; a cancel and a communication error both post false, and
            // every pay screen finishes.
            assertEquals(Arrays.asList(true, false, false), flags);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void entryScreenClosesOnShareResultsAsCoded() {
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        assertTrue(fromWeChat(WXEntryActivity.class, shared).isFinishing());
        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // Only a cancelled share keeps the entry screen open; a successful share, a denied login
        // and an intent with no response all close it.
        assertFalse(fromWeChat(WXEntryActivity.class, cancelled).isFinishing());
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        assertTrue(fromWeChat(WXEntryActivity.class, denied).isFinishing());
        assertTrue(start(WXEntryActivity.class, new Intent()).isFinishing());
    }
}
