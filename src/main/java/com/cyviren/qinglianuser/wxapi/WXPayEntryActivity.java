/*
 * Shows the outcome of a WeChat Pay request and broadcasts it as a Flags.Flag on the default
 * EventBus. The SDK routes results from both onCreate and onNewIntent into onResp; responses of
 * any other type are ignored and leave the activity open.
 */
package com.cyviren.qinglianuser.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cyviren.qinglianuser.Flags;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent when the activity is reused
        // rather than recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);

        // Success posts Flag(true) and returns early; every other error code, including unlisted
        // ones that show no toast, falls through to Flag(false), and both paths finish the
        // activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                Toast.makeText(this, "系统错误", Toast.LENGTH_LONG).show();

            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "用户取消", Toast.LENGTH_LONG).show();

            } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show();
              EventBus.getDefault().post(new Flags.Flag(true));
                finish();
                return;
            }
          EventBus.getDefault().post(new Flags.Flag(false));
            finish();
        }
    }

}
