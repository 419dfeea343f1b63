/*
 * Splash screen that routes the user by login state. When not logged in, it opens SMS login after
 * 1 s. When logged in, it starts fetching user info into UserSession, and after 1.5 s navigateNext
 * chooses password setup, the guide or home from cached flags, whether or not the fetch has
 * finished. Both delays run on one handler, which onDestroy clears so that no navigation fires
 * after the activity is gone.
 */
package com.cyviren.qinglianuser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyviren.common.cache.CacheManager;
import com.cyviren.common.http.ParamSigner;
import com.cyviren.common.http.HttpManager;
import com.cyviren.common.http.ApiService;
import com.cyviren.common.http.ResultCallback;
import com.cyviren.common.UserSession;
import com.cyviren.common.http.entity.UserInfoEntity;
import com.cyviren.common.mvp.BaseModel;
import com.cyviren.qinglianuser.login.SMSLoginActivity;
import com.cyviren.qinglianuser.login.SettingPwdActivity;
import com.cyviren.qinglianuser.main.HomeActivity;
import com.cyviren.qinglianuser.startpage.GuidePage0Activity;

import java.util.HashMap;

public class LunchActivity extends Activity {
    /**
     * Any message triggers navigation, because what is never checked. The no-argument Handler
     * binds to the looper of the thread that creates it, here the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            navigateNext(); // 路由去到下一个界面
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features are requested before super.onCreate, so they are in place before any
        // content exists.
        setupWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lunch);
        if (!CacheManager.getInstance().isLogin()) {
            // 没有登录跳到登录界面
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(LunchActivity.this, SMSLoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 1000);
        } else {
            // 已登录，请求登录获取用户信息
            loadUserInfo();
            handler.sendEmptyMessageDelayed(0, 1500); // 延时1.5s
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, covering both the posted
        // Runnable and the delayed message 0.
        handler.removeCallbacksAndMessages(null);
    }

    public void setupWindow() {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE); //去除标题,注意:要在setContenView之前
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Translucency is cleared so that the transparent bar colours set below take effect,
            // and the layout flags let content draw behind both bars.
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 从欢迎页面路由到下一个页面
     */
    private void navigateNext() {
        // A missing is_pwd counts as a password already set, and a missing is_first skips the
        // guide. The password check runs first, so it takes priority over the guide.
        if (!CacheManager.getInstance().getBoolean("is_pwd", true)) {
            startActivity(new Intent(this, SettingPwdActivity.class));
            finish();
        } else if (CacheManager.getInstance().getBoolean("is_first", false)) {
            // 是首次进入，新手指引
            startActivity(new Intent(this, GuidePage0Activity.class));
            finish();
        } else {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    private void loadUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        // The empty parameter map goes through ParamSigner before the request is built from it.
        ParamSigner.signParams(params);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class)
                .getUserInfo(params), new ResultCallback<BaseModel<UserInfoEntity>>() {
            @Override
            public void onSuccess(BaseModel<UserInfoEntity> result) {
                // Only a successful fetch updates UserSession. A failure is ignored, and
                // navigation goes ahead either way.
                UserSession.getInstance().setUserInfo(result.getData());
            }

            @Override
            public void onFailure(boolean needLogout, String message) {
            }
        });
    }
}
