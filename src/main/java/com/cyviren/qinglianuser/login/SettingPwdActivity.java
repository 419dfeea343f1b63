/*
 * Collects a new password twice and submits it. Each field needs more than seven characters before
 * the finish button is enabled. Pressing it checks that both match and pass
 * CommonUtils.isValidPassword, then sends them through ParamSigner to setPassword. On success the
 * is_pwd cache flag is set and the guide page opens; on failure any message is shown, and an
 * expired token logs the user out.
 */
package com.cyviren.qinglianuser.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyviren.common.http.ApiService;
import com.cyviren.common.http.HttpManager;
import com.cyviren.common.http.ParamSigner;
import com.cyviren.common.http.ResultCallback;
import com.cyviren.common.mvp.BaseModel;
import com.cyviren.common.cache.CacheManager;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseActivity;
import com.cyviren.qinglianuser.startpage.GuidePage0Activity;
import com.cyviren.qinglianuser.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class SettingPwdActivity extends BaseActivity {

    @BindView(R.id.set_pwd__pwd_et1)
    EditText mPwdEt1;

    @BindView(R.id.set_pwd__pwd_et2)
    EditText mPwdEt2;

    @BindView(R.id.set_pwd__btn)
    Button mFinish;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_pwd;
    }

    @Override
    protected void enableTransparentStatus() {
        transparentStatus = false;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Starts disabled because both fields begin empty.
        setFinishEnabled(false);

        mPwdEt1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // More than seven means at least eight characters in each field; for example 8 and
                // 7 keeps the button off. Each watcher also checks the other field, since either
                // can be edited last, and it counts raw lengths while confirmClick trims.
                if (s.length() > 7 && mPwdEt2.getText().length() > 7) {
                    setFinishEnabled(true);
                } else {
                    setFinishEnabled(false);
                }
            }
        });

        mPwdEt2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 7 && mPwdEt1.getText().length() > 7) {
                    setFinishEnabled(true);
                } else {
                    setFinishEnabled(false);
                }
            }
        });
    }

    private void setFinishEnabled(boolean enabled) {
        mFinish.setEnabled(enabled);
        // The background follows the enabled state, so a disabled button also looks inactive.
        mFinish.setBackgroundResource(enabled? R.drawable.selector_sms_login_btn: R.drawable.shape_coach_binding_next_unselect);
    }

    @OnClick(R.id.set_pwd__btn)
    public void confirmClick(View view) {
        final String pwd1 = mPwdEt1.getText().toString().trim();
        final String pwd2 = mPwdEt2.getText().toString().trim();
        // Trimmed values are compared, so surrounding spaces never cause a mismatch.
        if (!pwd1.equals(pwd2)) {
            showToast("您两次输入的密码不一致，请重新输入");
            return;
        }
        if (!CommonUtils.isValidPassword(pwd1)) {
            showToast("您输入的密码格式有误");
            return;
        }

        showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("pwd1", pwd1);
        params.put("pwd2", pwd2);
        // Called after both entries are added, and the same map is then passed to setPassword.
        ParamSigner.signParams(params);

        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).setPassword(params), new ResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel result) {
                // Returns without hiding the loading view when the screen is already closing.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                hideLoading();
                // Caches is_pwd as true before moving on to the guide page.
                CacheManager.getInstance().put("is_pwd", true);
                openActivityAndFinish(GuidePage0Activity.class, true);
            }

            @Override
            public void onFailure(boolean isTokenOutOfDate, String message) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                hideLoading();
                if (!TextUtils.isEmpty(message)) {
                    showToast(message);
                }
                // The message toast comes first, then an expired token triggers logout.
                if (isTokenOutOfDate) {
                    logout();
                }
            }
        });
    }
}
