/*
 * Receives WeChat open SDK callbacks for login and sharing. onCreate creates and registers the API
 * object, then hands the launching intent to handleIntent, which calls back onReq or onResp on
 * this activity; an intent the SDK does not handle closes the activity at once. onResp only logs
 * outcomes, and it closes the activity on share success and on a cancelled or denied login.
 */
package com.cyviren.qinglianuser.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

  private IWXAPI api;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    registerWxApi();

    try {
      // Exceptions thrown by handleIntent are only printed, and the activity stays open.
      if (!api.handleIntent(getIntent(), this)) {
        Log.d("WXEntryActivity", "参数不合法，未被SDK处理，退出");
        finish();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 注册微信接口识别符
   */
  private void registerWxApi() {
    api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
    api.registerApp("YOUR_WX_APP_ID");
  }

  @Override
  public void onReq(BaseReq req) {
  }

  @Override
  public void onResp(BaseResp resp) {
    System.out.println(resp.errStr);
    System.out.println("错误码 : " + resp.errCode);
    switch (resp.errCode) {
      case BaseResp.ErrCode.ERR_OK:
        System.out.println("-----------------------------------------==============");
        System.out.println(resp.getType());
        switch (resp.getType()) {
          case ConstantsAPI.COMMAND_SENDAUTH://微信登陆成功

            // The cast holds because the type is COMMAND_SENDAUTH; only whether the code is
            // non-null is printed, so the value itself never reaches the log.
            String code = ((SendAuth.Resp) resp).code;
            System.out.println("code received: " + (code != null));


            break;
          case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX://微信分享成功
            System.out.println("微信分享成功");
            finish();
            break;
          default:
            break;
        }
        break;
      case BaseResp.ErrCode.ERR_USER_CANCEL://取消

        // A cancelled share leaves the activity open, while any other cancelled request is treated
        // as a login and closes it.
        if (ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == resp.getType()) {
          System.out.println("分享失败");
        } else {
          System.out.println("登录失败");
          finish();
        }
        break;
      case BaseResp.ErrCode.ERR_AUTH_DENIED://拒绝
        if (ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == resp.getType()) {
          System.out.println("分享失败");
        } else {
          System.out.println("登录失败");
          finish();
        }
        break;
      default:
        break;
    }
  }
}
