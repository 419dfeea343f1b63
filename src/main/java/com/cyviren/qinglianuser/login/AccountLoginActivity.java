/*
 * Password login screen: the login button unlocks only after an 11-character phone, a password of
 * at least 8 characters and a slider dragged fully to its end. Edits in either field and a
 * successful slider release both lead into updateLoginButtonState, and that method is where the
 * button's enabled state and look are set. A click sends the trimmed values to
 * PasswordLoginPresenter, which reports back through onLoginSuccess. That callback opens password
 * setup, the guide pages or the home screen, chosen from two flags in the response. A clickable
 * span in the privacy text opens the service protocol page.
 */
package com.cyviren.qinglianuser.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyviren.common.UserSession;
import com.cyviren.common.util.ToastUtil;
import com.cyviren.common.http.HttpManager;
import com.cyviren.common.http.entity.LoginInfoEntity;
import com.cyviren.common.mvp.BasePresenter;
import com.cyviren.common.widget.VerificationSeekBar;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseMvpActivity;
import com.cyviren.qinglianuser.login.presenter.PasswordLoginPresenter;
import com.cyviren.qinglianuser.login.view.PasswordLoginView;
import com.cyviren.qinglianuser.main.HomeActivity;
import com.cyviren.qinglianuser.privacy.PrivacyActivity;
import com.cyviren.qinglianuser.startpage.GuidePage0Activity;
import com.cyviren.qinglianuser.util.CommonUtils;

public class AccountLoginActivity extends BaseMvpActivity
        implements PasswordLoginView {

    @BindView(R.id.account_login_nub_et)
    EditText phoneEt;
    @BindView(R.id.account_login_pwd_et)
    EditText pwdEt;
    @BindView(R.id.account_login_privacy_tv)
    TextView privacyTv;
    @BindView(R.id.account_login_btn)
    Button loginBtn;
    @BindView(R.id.account_login_sb)
    VerificationSeekBar seekBar;
    @BindView(R.id.account_login_tv)
    TextView seekBarTv;
    @BindView(R.id.account_login_iv)
    ImageView seekIv;

    /**
     * Set when the slider is released at its maximum and never reset in this class, so the check
     * stays passed for the activity's life. updateLoginButtonState reads it to choose between
     * enabling the button and only unlocking the slider.
     */
    private boolean sliderPassed = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_login;
    }

    @Override
    public void initViews() {
        // Runs before the watchers are attached so the starting state matches the current text;
        // with empty fields this disables both the button and the slider.
        updateLoginButtonState();
        LoginTextWatcher textWatcher = new LoginTextWatcher();
        phoneEt.addTextChangedListener(textWatcher);
        pwdEt.addTextChangedListener(textWatcher);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Any movement hides the hint text; onStopTrackingTouch shows it again if the drag
                // falls short.
                seekBarTv.setVisibility(View.GONE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only a release at exactly getMax() counts. For example, with max 100, letting go
                // at 99 snaps the thumb back to 0 and a fresh drag is needed.
                if (seekBar.getProgress() != seekBar.getMax()) {
                    seekBar.setProgress(0);
                    seekBarTv.setVisibility(View.VISIBLE);
                } else {
                    // The slider is locked so it cannot be dragged back. The recompute then
                    // enables login if both fields still qualify.
                    sliderPassed = true;
                    seekIv.setVisibility(View.VISIBLE);
                    seekBar.setClickable(false);
                    seekBar.setEnabled(false);
                    seekBar.setSelected(false);
                    seekBar.setFocusable(false);
                    updateLoginButtonState();
                }
            }
        });
    }

    private class LoginTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields share this watcher, so an edit in either one re-checks the whole rule.
            updateLoginButtonState();
        }
    }

    private void updateLoginButtonState() {
        int phoneLength = phoneEt.getText().length();
        int pwdLength = pwdEt.getText().length();
        // The phone must be exactly 11 characters and the password at least 8 (length > 7). These
        // are raw lengths, measured before the trim done in loginClick.
        if (phoneLength == 11 && pwdLength > 7) {

            // When the input is valid but the slider has not been passed, only the slider is
            // unlocked. The button is left as it was, and this class never enables it before
            // sliderPassed is true.
            if (sliderPassed) {
                loginBtn.setEnabled(true);
                loginBtn.setBackgroundResource(R.drawable.selector_sms_login_btn);
            } else {
                seekBar.setClickable(true);
                seekBar.setEnabled(true);
                seekBar.setSelected(true);
                seekBar.setFocusable(true);
            }
        } else {
            // Invalid input disables the button and locks the slider again, even after it was
            // passed. Because sliderPassed stays true, fixing the input re-enables the button
            // without another drag.
            loginBtn.setEnabled(false);
            loginBtn.setBackgroundResource(R.drawable.shape_sms_login_gray_btn);

            seekBar.setClickable(false);
            seekBar.setEnabled(false);
            seekBar.setSelected(false);
            seekBar.setFocusable(false);
        }
    }

    @Override
    public void initData() {
        initPrivacyText();
    }

    @Override
    public BasePresenter createPresenter() {
        // loginClick casts getPresenter() back to PasswordLoginPresenter, so the presenter
        // returned here must be of that type.
        return createLoginPresenter();
    }

    public PasswordLoginPresenter createLoginPresenter() {
        return new PasswordLoginPresenter();
    }

    @Override
    public void onLoginSuccess(Object data, String payload) {
        // The result can arrive after the activity is gone; the guard then skips both the UI work
        // and the navigation.
        if (!isActivityDestroyed()) {
            hideLoading();
            // The presenter must pass a LoginInfoEntity; any other type throws ClassCastException
            // here.
            LoginInfoEntity entity = (LoginInfoEntity) data;
            // Order matters: is_pwd == 0 is checked before is_first == 1. A response with both
            // values therefore goes to SettingPwdActivity, not the guide.
            if (entity.getIs_pwd() == 0) {
                openActivityAndFinish(SettingPwdActivity.class, true);
            } else if (entity.getIs_first() == 1) {
                openActivityAndFinish(GuidePage0Activity.class, true);
            } else {
                openActivityAndFinish(HomeActivity.class, true);
            }
        }
    }

    @OnClick(R.id.account_login_btn)
    public void loginClick(View view) {
        // The password is trimmed before it is checked and sent, while the button rule measured
        // the untrimmed length. The phone is stored in UserSession before the request starts,
        // whatever the outcome.
        String pwd = pwdEt.getText().toString().trim();
        if (CommonUtils.isValidPassword(pwd)) {
            String phone = phoneEt.getText().toString().trim();
            UserSession.getInstance().setPhone(phone);
            ((PasswordLoginPresenter) getPresenter()).loginWithPassword(phone, pwd);
        } else {
            // A rejected password only shows a toast; no request is made.
            ToastUtil.show("密码错误");
        }
    }

    @OnClick(R.id.account_login_forget_pwd_tv)
    public void forgetPwdClick(View view) {
        openActivity(ForgetPwdActivity.class);
    }

    @OnClick(R.id.account_login_verification_tv)
    public void loginVerificationClick(View view) {
        openActivityAndFinish(SMSLoginActivity.class, true);
    }

    private void initPrivacyText() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(getString(R.string.login_protocol_tips1));

        ClickableSpan protocolSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(AccountLoginActivity.this, PrivacyActivity.class);
                // The page URL is built by HttpManager.onServer from a string resource and passed
                // to PrivacyActivity under the "url" extra.
                intent.putExtra("url", HttpManager.onServer(getString(R.string.user_service_protocol)));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The link is drawn in color c_15 with no underline.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.c_15));
            }
        };

        // Only characters 20 to 29 of the tips string are clickable. The resource must be at least
        // 30 characters long, or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(protocolSpan, 20, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The ClickableSpan only receives taps with LinkMovementMethod set; the transparent
        // highlight hides the press flash.
        privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
        privacyTv.setText(spannableString);
        privacyTv.setHighlightColor(Color.TRANSPARENT);
    }
}
