/*
 * Password reset screen: the confirm button is enabled only for an 11-character phone, a
 * 6-character code and two passwords of at least 8 characters each. One watcher shared by all four
 * fields re-checks this rule. Requesting a code checks the trimmed phone, starts a 60-second
 * countdown on the code link and sends a signed request. Confirming checks that both passwords
 * match and pass CommonUtils.isValidPassword, then posts phone, code and both passwords. Success
 * closes the screen, and an expired-session failure calls logout.
 */
package com.cyviren.qinglianuser.login;

import android.text.Editable;
import android.text.TextUtils;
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
import com.cyviren.qinglianuser.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.forget_pwd_nub_et)
    EditText phoneEt;
    @BindView(R.id.forget_pwd_verification_et)
    EditText verificationEt;
    @BindView(R.id.forget_pwd_verification_tv)
    TextView verificationTv;
    @BindView(R.id.forget_pwd__pwd_et1)
    EditText pwdEt1;
    @BindView(R.id.forget_pwd__pwd_et2)
    EditText pwdEt2;
    @BindView(R.id.forget_pwd__btn)
    Button sureBtn;

    private SmsCountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initData() {
        // Runs before the watchers are attached, so with empty fields the button starts disabled.
        updateSureButtonState();
        ResetPwdTextWatcher textWatcher = new ResetPwdTextWatcher();
        phoneEt.addTextChangedListener(textWatcher);
        verificationEt.addTextChangedListener(textWatcher);
        pwdEt1.addTextChangedListener(textWatcher);
        pwdEt2.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initViews() {
        countDownTimer = new SmsCountDownTimer(60000, 1000, verificationTv);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    @OnClick(R.id.forget_pwd_verification_tv)
    public void verificationClick(View view) {
        String phone = phoneEt.getText().toString().trim();
        // Only exactly 11 characters after trimming pass. Otherwise a toast is shown and neither
        // the countdown nor the request starts.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            showToast("您输入的手机号有误");
        } else {
            countDownTimer.start();
            sendVerificationCode(phone);
        }
    }

    @OnClick(R.id.forget_pwd__btn)
    public void confirmChangesClick(View view) {
        // Passwords are compared untrimmed, so trailing spaces count. The mismatch check comes
        // first, so two different passwords report the mismatch even if both are badly formatted.
        String pwd1 = pwdEt1.getText().toString();
        String pwd2 = pwdEt2.getText().toString();
        if (!pwd1.equals(pwd2)) {
            showToast("两次密码不一致，请重新输入");
        } else if (!CommonUtils.isValidPassword(pwd1)) {
            showToast("您输入的密码格式不正确");
        } else {
            showLoading();

            Map<String, String> params = new HashMap<>();
            // Phone and code are sent as typed, untrimmed, although verificationClick trims the
            // phone.
            params.put("phone", phoneEt.getText().toString());
            params.put("verify_code", verificationEt.getText().toString());
            params.put("pwd1", pwd1);
            params.put("pwd2", pwd2);
            ParamSigner.signParams(params);

            HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class)
                    .resetPassword(params), new ResultCallback<BaseModel>() {
                @Override
                public void onSuccess(BaseModel data) {
                    if (!isActivityDestroyed()) {
                        hideLoading();
                        showToast("密码更新成功");
                        finish();
                    }
                }

                @Override
                public void onFailure(boolean isExpired, String reason) {
                    if (!isActivityDestroyed()) {
                        hideLoading();
                        // An empty reason shows no toast. When isExpired is true, logout is also
                        // called after loading is hidden.
                        if (!TextUtils.isEmpty(reason)) {
                            ToastUtil.show(reason);
                        }
                        if (isExpired) {
                            logout();
                        }
                    }
                }
            });
        }
    }

    public void sendVerificationCode(String phone) {
        // The phone is stored in the session before the request, whatever its result.
        UserSession.getInstance().setPhone(phone);
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        ParamSigner.signParams(params);

        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class)
                .sendVerifyCode(params),
                new ResultCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel data) {
                        Log.d("devuser", data.toString());
                    }

                    @Override
                    public void onFailure(boolean isExpired, String reason) {
                        // A failure only shows a non-empty reason; unlike the reset call,
                        // isExpired is not acted on here.
                        if (!TextUtils.isEmpty(reason)) {
                            ToastUtil.show(reason);
                        }
                    }
                });
    }

    public class ResetPwdTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSureButtonState();
        }
    }

    private void updateSureButtonState() {
        int phoneLength = phoneEt.getText().length();
        int verCodeLength = verificationEt.getText().length();
        int pwdLength1 = pwdEt1.getText().length();
        int pwdLength2 = pwdEt2.getText().length();
        // Raw lengths decide. For example, phone 11, code 6 and passwords of 8 and 9 enable the
        // button, while a 7-character password keeps it disabled. Whether the two passwords are
        // equal is left to confirmChangesClick.
        boolean enableBtn = phoneLength == 11 && verCodeLength == 6 && pwdLength1 > 7 && pwdLength2 > 7;
        sureBtn.setEnabled(enableBtn);
        sureBtn.setBackgroundResource(enableBtn ? R.drawable.selector_sms_login_btn
                : R.drawable.shape_sms_login_gray_btn);
    }

    @Override
    protected void enableTransparentStatus() {
        // Sets the inherited transparentStatus flag to false for this screen only.
        transparentStatus = false;
    }
}
