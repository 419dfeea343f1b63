/*
 * Runs an SMS-code login screen. Login unlocks only when the phone field holds 11 characters, the
 * code field holds 6 and the slider has been dragged to its end; it then hands both values to
 * VerifyCodeLoginPresenter. The text watchers and the slider listener all funnel into
 * updateLoginButtonState, which sets the slider and login button from the field lengths and the
 * seekPassed flag. The presenter answers through onLoginSuccess or onLoginFailed, and success
 * picks the next screen from the returned LoginInfoEntity.
 */
package com.cyviren.qinglianuser.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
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
import com.cyviren.common.SmsCountDownTimer;
import com.cyviren.common.http.HttpManager;
import com.cyviren.common.http.entity.LoginInfoEntity;
import com.cyviren.common.mvp.BasePresenter;
import com.cyviren.common.cache.CacheManager;
import com.cyviren.common.util.ToastUtil;
import com.cyviren.common.widget.VerificationSeekBar;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseMvpActivity;
import com.cyviren.qinglianuser.login.presenter.VerifyCodeLoginPresenter;
import com.cyviren.qinglianuser.login.view.VerifyCodeLoginView;
import com.cyviren.qinglianuser.main.HomeActivity;
import com.cyviren.qinglianuser.privacy.PrivacyActivity;
import com.cyviren.qinglianuser.startpage.GuidePage0Activity;

public class SMSLoginActivity extends BaseMvpActivity implements VerifyCodeLoginView {

  @BindView(R.id.sms_login_nub_et)
  EditText phoneEt;
  @BindView(R.id.sms_login_nub_verification_tv)
  TextView verificationTv;
  @BindView(R.id.sms_login_verification_et)
  EditText verificationEt;
  @BindView(R.id.sms_login_privacy_tv)
  TextView privacyTv;
  @BindView(R.id.sms_login_btn)
  Button loginBtn;
  @BindView(R.id.sms_login_sb)
  VerificationSeekBar seekBar;
  @BindView(R.id.sms_login_tv)
  TextView seekBarTv;
  @BindView(R.id.sms_login_iv)
  ImageView seekIv;

  /**
   * onDestroy calls cancel on it without a null check, so it relies on initData having run first.
   */
  private SmsCountDownTimer countDownTimer;
  /**
   * Set once the slider reaches its end and never cleared, so later edits to the fields do not
   * demand a second slide.
   */
  private boolean seekPassed;

  @Override
  public int getLayoutId() {
    return R.layout.activity_smslogin;
  }

  @Override
  public BasePresenter createPresenter() {
    // The click handlers cast the presenter to VerifyCodeLoginPresenter, so this must keep
    // returning that type.
    return newPresenter();
  }

  @Override
  public void initViews() {
    // Runs before any watcher is attached, so the empty fields start with a gray, disabled login
    // button and a locked slider.
    updateLoginButtonState();
    InputTextWatcher inputTextWatcher = new InputTextWatcher();
    phoneEt.addTextChangedListener(inputTextWatcher);
    verificationEt.addTextChangedListener(inputTextWatcher);
    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        seekBarTv.setVisibility(View.GONE);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing short of the maximum snaps back to zero; the reset precedes showing the hint
        // because setProgress can fire onProgressChanged, which hides it.
        if (seekBar.getProgress() != seekBar.getMax()) {
          seekBar.setProgress(0);
          seekBarTv.setVisibility(View.VISIBLE);
        } else {
          // Success locks the slider so it cannot be dragged back, then rechecks the fields so the
          // button lights up at once if they are already complete.
          seekPassed = true;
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

  /**
   * Example: 11 and 6 characters with the slider not yet passed enables only the slider; once it
   * is passed, the button turns on. Any other lengths disable both, and a later return to valid
   * lengths re-enables the button but leaves the slider locked. Raw lengths are counted, while
   * loginClick sends trimmed text.
   */
  private void updateLoginButtonState() {
    if (phoneEt.getText().length() == 11 && verificationEt.getText().length() == 6) {
      if (seekPassed) {
        loginBtn.setEnabled(true);
        loginBtn.setBackgroundResource(R.drawable.selector_sms_login_btn);
      } else {
        seekBar.setClickable(true);
        seekBar.setEnabled(true);
        seekBar.setSelected(true);
        seekBar.setFocusable(true);
      }
    } else {
      loginBtn.setEnabled(false);
      loginBtn.setBackgroundResource(R.drawable.shape_sms_login_gray_btn);

      seekBar.setClickable(false);
      seekBar.setEnabled(false);
      seekBar.setSelected(false);
      seekBar.setFocusable(false);
    }
  }

  private class InputTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      updateLoginButtonState();
    }
  }

  @Override
  public void initData() {
    // A 60000 ms run in 1000 ms steps, tied to the code-request view.
    countDownTimer = new SmsCountDownTimer(60000, 1000, verificationTv);
    initProtocolText();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    countDownTimer.cancel();
  }

  private void initProtocolText() {
    SpannableStringBuilder protocolText = new SpannableStringBuilder();
    protocolText.append(getString(R.string.login_protocol_tips1));
    // Characters 20 to 30 of the tips string become a link to PrivacyActivity with the protocol
    // URL as the url extra; setSpan throws if the string is shorter than 30 characters.
    protocolText.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        Intent intent = new Intent(SMSLoginActivity.this, PrivacyActivity.class);
        intent.putExtra("url", HttpManager.onServer(getString(R.string.user_service_protocol)));
        startActivity(intent);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        ds.setColor(getResources().getColor(R.color.c_17));
      }
    }, 20, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // LinkMovementMethod is what delivers taps to the ClickableSpan.
    privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
    privacyTv.setText(protocolText);
    privacyTv.setHighlightColor(Color.TRANSPARENT);
  }

  //点击获取验证码
  @OnClick(R.id.sms_login_nub_verification_tv)
  public void verificationClick(View view) {
    // The number is trimmed before the check; anything not exactly 11 characters gets a toast and
    // no request.
    String phone = phoneEt.getText().toString().trim();
    if (TextUtils.isEmpty(phone) || phone.length() != 11) {
      showToast("您输入的手机号不正确");
      return;
    }
    // The countdown starts before the request is sent, whatever its outcome.
    countDownTimer.start();
    ((VerifyCodeLoginPresenter) getPresenter()).sendVerifyCode(phone);
  }

  @OnClick(R.id.sms_login_jump_tv)
  public void jumpClick(View view) {
    UserSession.getInstance().clear();
    CacheManager.getInstance().put("userInfo", "");
    openActivityAndFinish(HomeActivity.class, true);
  }

  @OnClick(R.id.sms_login_btn)
  public void loginClick(View view) {
    // Hidden again in onLoginSuccess or onLoginFailed, unless the activity is destroyed by then.
    showLoading();
    String phone = phoneEt.getText().toString().trim();
    String verification = verificationEt.getText().toString().trim();
    ((VerifyCodeLoginPresenter) getPresenter()).loginWithVerifyCode(phone, verification);
  }

  @OnClick(R.id.sms_login_pwd_tv)
  public void loginPwdClick(View view) {
    openActivityAndFinish(AccountLoginActivity.class, true);
  }

  @OnClick(R.id.sms_login_untied_tv)
  public void untiedClick(View view) {
    openActivity(AccountUntiedActivity.class);
  }

  public VerifyCodeLoginPresenter newPresenter() {
    return new VerifyCodeLoginPresenter();
  }

  @Override
  public void onLoginSuccess(Object result, String payload) {
    // The callback can arrive after the screen is gone, so it returns before touching any view.
    if (isActivityDestroyed()) {
      return;
    }
    hideLoading();
    LoginInfoEntity infoEntity = (LoginInfoEntity) result;
    if (infoEntity != null) {
        // The is_pwd check wins: is_pwd 0 with is_first 1 goes to SettingPwdActivity, not the
        // guide; a null entity only hides loading.
        if (infoEntity.getIs_pwd() == 0){
            openActivityAndFinish(SettingPwdActivity.class, true);
        }else if (infoEntity.getIs_first() == 1){
            openActivityAndFinish(GuidePage0Activity.class, true);
        }else {
            openActivityAndFinish(HomeActivity.class, true);
        }
    }
  }

  @Override
  public void onLoginFailed(String msg) {
    if (isActivityDestroyed()) {
      return;
    }
    hideLoading();
    if (!TextUtils.isEmpty(msg)) {
      ToastUtil.show(msg);
    }
  }
}
