/*
 * Unbinding screen: the user enters an 11-character phone and a 6-character SMS code, and submit
 * is enabled only when both lengths match exactly. The code link appears once the phone reaches 11
 * characters. Tapping it starts a 60-second countdown on that link and asks for a code of type 1.
 * Submitting signs a map holding only the code, sends it through the unbind service and closes the
 * screen on success. Both requests go through HttpManager.subscribeWithCallback. The submit
 * callbacks check isActivityDestroyed before touching the UI.
 */
package com.cyviren.qinglianuser.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyviren.common.SmsCountDownTimer;
import com.cyviren.common.UserSession;
import com.cyviren.common.util.ToastUtil;
import com.cyviren.common.http.ApiService;
import com.cyviren.common.http.HttpManager;
import com.cyviren.common.http.ParamSigner;
import com.cyviren.common.http.ResultCallback;
import com.cyviren.common.mvp.BaseModel;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class AccountUntiedActivity extends BaseActivity {

    @BindView(R.id.account_untied_et)
    EditText mPhoneEt;
    @BindView(R.id.account_untied_verification_tv)
    TextView mVerificationTv;
    @BindView(R.id.account_untied_verification_et)
    EditText mVerificationEt;
    @BindView(R.id.account_untied_btn)
    Button mUntiedBtn;

    private SmsCountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_untied;
    }

    @Override
    protected void initData() {
        // Starts disabled; only the two watchers below can enable it.
        setUntiedEnabled(false);
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // At exactly 11 characters the code link is shown. If the code is already 6
                // characters long, the button is enabled and the method returns early, skipping
                // the disable at the end.
                if (s.length() == 11) {
                    mVerificationTv.setVisibility(View.VISIBLE);
                    if (mVerificationEt.getText().length() == 6) {
                        setUntiedEnabled(true);
                        return;
                    } else {
                        // Otherwise focus moves to the code field so the code can be typed next.
                        mVerificationEt.setFocusable(true);
                        mVerificationEt.setFocusableInTouchMode(true);
                        mVerificationEt.requestFocus();
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the link's space in the layout.
                    mVerificationTv.setVisibility(View.INVISIBLE);
                }
                // Every path except the early return reaches this line, so any phone or code
                // length that is off disables the button.
                setUntiedEnabled(false);
            }
        });
        mVerificationEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the phone watcher, so the button state is correct whichever field
                // was edited last.
                if (s.length() == 6 && mPhoneEt.getText().length() == 11) {
                    setUntiedEnabled(true);
                } else {
                    setUntiedEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // 60000 ms in total with 1000 ms ticks, shown on the code link.
        countDownTimer = new SmsCountDownTimer(60000, 1000, mVerificationTv);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the text view once the activity is
        // destroyed.
        countDownTimer.cancel();
    }

    @OnClick(R.id.account_untied_verification_tv)
    public void verificationClick(View view) {
        String phone = mPhoneEt.getText().toString().trim();
        // No phone check is made here. The link only becomes visible after the phone watcher has
        // seen 11 characters.
        countDownTimer.start();
        sendVerificationCode(phone);
    }

    @OnClick(R.id.account_untied_btn)
    public void untiedClick(View view) {
        // Loading is shown first and hidden in both callbacks, unless the activity was destroyed
        // in between.
        showLoading();
        // These values are not trimmed, unlike in verificationClick. The phone is stored in
        // UserSession, but only the code goes into the request.
        String phone = mPhoneEt.getText().toString();
        String verification = mVerificationEt.getText().toString();
        UserSession.getInstance().setPhone(phone);

        Map<String, String> params = new HashMap<>();
        params.put("code", verification);
        // The signer receives the finished map, after every parameter has been put.
        ParamSigner.signParams(params);
        HttpManager.subscribeWithCallback(HttpManager.createUnbindService(ApiService.class)
                .unBind(params), new ResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {
                if (!isActivityDestroyed()) {
                    hideLoading();
                    ToastUtil.show("解绑成功");
                    finish();
                }
            }

            @Override
            public void onFailure(boolean isExpired, String reason) {
                if (!isActivityDestroyed()) {
                    ToastUtil.show(reason);
                    hideLoading();
                }
            }
        });
    }

    public void sendVerificationCode(String phone) {
        UserSession.getInstance().setPhone(phone);
        Map<String, Object> params = new HashMap<>();
        // The Integer "type" is why the map holds Object values.
        params.put("phone", phone);
        params.put("type", 1);
        ParamSigner.signObjectParams(params);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class)
                .sendTypedVerifyCode(params),
                new ResultCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel data) {
                        // Success is only logged under the tag devuser; the countdown that is
                        // already running is the only visible feedback.
                        Log.d("devuser", data.toString());
                    }

                    @Override
                    public void onFailure(boolean isExpired, String reason) {
                        // A failure is logged and shown as a toast, and the countdown keeps
                        // running.
                        Log.d("devuser", reason);
                        ToastUtil.show(reason);
                    }
                });
    }

    private void setUntiedEnabled(boolean enabled) {
        mUntiedBtn.setEnabled(enabled);
        // The drawable follows the enabled flag: the selector when active, the gray shape when
        // disabled.
        mUntiedBtn.setBackgroundResource(enabled ? R.drawable.selector_sms_login_btn : R.drawable.shape_sms_login_gray_btn);
    }
}
