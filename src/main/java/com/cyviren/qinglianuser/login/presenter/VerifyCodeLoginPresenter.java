/*
 * Handles the verification-code login: one method asks the server to send a code to a phone, and
 * another logs in with that phone and code. Parameters are signed before each request. A
 * successful login follows the same steps as the password login: build a UserInfo, cache it as
 * JSON and set it on the session, store the is_first and is_pwd flags, mark logged in, post a
 * LoginEvent and notify the view. Unlike the code request, login failures are passed on to the
 * view.
 */
package com.cyviren.qinglianuser.login.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyviren.common.UserInfo;
import com.cyviren.common.UserSession;
import com.cyviren.common.cache.CacheManager;
import com.cyviren.common.util.ToastUtil;
import com.cyviren.common.http.HttpManager;
import com.cyviren.common.http.ApiService;
import com.cyviren.common.http.ParamSigner;
import com.cyviren.common.http.ResultCallback;
import com.cyviren.common.http.entity.LoginInfoEntity;
import com.cyviren.common.mvp.BaseModel;
import com.cyviren.common.mvp.BasePresenter;
import com.cyviren.qinglianuser.event.LoginEvent;
import com.cyviren.qinglianuser.login.view.VerifyCodeLoginView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodeLoginPresenter extends BasePresenter<VerifyCodeLoginView> {

    /**
     * Only the phone is sent. A successful send is not reported back, so the view learns only of
     * failures, and only through a toast.
     */
    public void sendVerifyCode(String phone) {
        // The phone is saved in the session before the code is sent, so it is available even if
        // the user never completes the login.
        UserSession.getInstance().setPhone(phone);
        Map<String, String> map  = new HashMap<>();
        map.put("phone" , phone);
        ParamSigner.signParams(map);

        HttpManager.subscribeWithCallback(HttpManager
                .createService(ApiService.class)
                .sendVerifyCode(map), new ResultCallback<BaseModel>() {
            // Nothing needs to happen here, because the user enters the received code and calls
            // loginWithVerifyCode next.
            @Override
            public void onSuccess(BaseModel entity) {

            }

            @Override
            public void onFailure(boolean needLogout, String message) {
                if(!TextUtils.isEmpty(message)) {
                    ToastUtil.show(message);
                }
            }
        });
    }

    /**
     * The phone is sent as "phone" and the code as "verify_code". The phone is set on the session
     * again here, so a different number typed after the code request replaces the earlier one.
     */
    public void loginWithVerifyCode(String phone, String verifyCode) {
        UserSession.getInstance().setPhone(phone);
        Map<String, String> map  = new HashMap<>();
        map.put("phone" , phone);
        map.put("verify_code", verifyCode);

        //对参数签名
        ParamSigner.signParams(map);

        HttpManager.subscribeWithCallback(HttpManager
                .createService(ApiService.class)
                .loginByCode(map), new ResultCallback<BaseModel<LoginInfoEntity>>() {
            @Override
            public void onSuccess(BaseModel<LoginInfoEntity> entity) {
                LoginInfoEntity info = entity.getData();
                // If the server returns no data, the cache and session are left as they were, yet
                // the user is still marked logged in and the view receives null.
                if(info != null) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setApiToken(info.getApi_token());
                    userInfo.setAvatarUrl(info.getAvatar_url());
                    userInfo.setCloudIdentifier(info.getCloud_identifier());
                    userInfo.setNickname(info.getNickname());
                    userInfo.setPhone(info.getPhone());
                    UserSession.getInstance().setPhone(info.getPhone());
                    userInfo.setUserSign(info.getUser_sign());
                    userInfo.setSlogn(info.getSlogn());
                    //将登录信息保存到本地
                    CacheManager.getInstance().put("userInfo", new Gson().toJson(userInfo));
                    UserSession.getInstance().setUserInfo(userInfo);
                    // 服务端控制首次登陆 0 非首次 1 首次
                    CacheManager.getInstance().put("is_first", info.getIs_first() == 1);
                    // 是否设置过密码 0没有设置密码 1已经设置过密码
                    CacheManager.getInstance().put("is_pwd", info.getIs_pwd() == 1);
                }
                // Logged-in state and the LoginEvent are set whether or not data came back, and
                // before the view callback runs.
                CacheManager.getInstance().setLoggedIn(true);
                EventBus.getDefault().post(new LoginEvent(true));
                if(getBaseView() != null) {
                    getBaseView().onLoginSuccess(info, "action1");
                }
            }

            @Override
            public void onFailure(boolean needLogout, String message) {
                // The raw message, possibly empty, goes to the view, which decides how to show it.
                // The needLogout flag is not used.
                if(getBaseView() != null) {
                    getBaseView().onLoginFailed(message);
                }
            }
        });
    }

}
