/*
 * Logs in with a phone number and password, signing the parameters before sending them. On success
 * it turns the server's login data into a UserInfo, caches it as JSON, sets it on the shared
 * UserSession and stores the first-login and password-set flags. It then marks the cache as logged
 * in, posts a LoginEvent and tells the attached view. On failure it only toasts the server
 * message.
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
import com.cyviren.qinglianuser.login.view.PasswordLoginView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class PasswordLoginPresenter extends BasePresenter<PasswordLoginView> {

    public void loginWithPassword(String phone, String password) {
        // The typed phone is stored in the session before the request, so it stays there even if
        // the login fails; a successful response overwrites it with the server's phone.
        UserSession.getInstance().setPhone(phone);
        //登录请求业务
        Map<String, String> map = new HashMap<>();
        map.put("phone" ,phone);
        map.put("password" ,password);

        //对参数签名
        ParamSigner.signParams(map);

        HttpManager.subscribeWithCallback(HttpManager
                .createService(ApiService.class)
                .loginByPassword(map), new ResultCallback<BaseModel<LoginInfoEntity>>() {
            // Runs the local login bookkeeping in this order: cache the user, update the session,
            // set the flags, mark logged in, then notify the event bus and the view.
            @Override
            public void onSuccess(BaseModel<LoginInfoEntity> entity) {
                LoginInfoEntity info = entity.getData();
                // With null data nothing is cached, but the code below still marks the user logged
                // in and passes null to the view.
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
                CacheManager.getInstance().setLoggedIn(true);
                EventBus.getDefault().post(new LoginEvent(true));
                // The view may have been detached before the response arrived, so it is only
                // called when still present.
                if(getBaseView() != null) {
                    getBaseView().onLoginSuccess(info, "action1");
                }
            }

            @Override
            public void onFailure(boolean needLogout, String message) {
                // The needLogout flag is ignored here, and an empty message shows nothing.
                if(!TextUtils.isEmpty(message)) {
                    ToastUtil.show(message);
                }
            }
        });
    }

}
