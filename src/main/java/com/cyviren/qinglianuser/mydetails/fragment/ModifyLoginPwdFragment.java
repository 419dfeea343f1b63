/*
 * Lets the user change their login password from three fields: the current password and the new
 * one typed twice. A TextWatcher on each field keeps the save button clickable only while all
 * three fields are long enough. Tapping save checks the new password locally and then submits it.
 * A successful change shows a message and logs the user out; a failure shows the server's message
 * and logs out only when the callback says so.
 */
package com.cyviren.qinglianuser.mydetails.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyviren.common.http.ApiService;
import com.cyviren.common.http.HttpManager;
import com.cyviren.common.http.ParamSigner;
import com.cyviren.common.http.ResultCallback;
import com.cyviren.common.mvp.BaseModel;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseFragment;
import com.cyviren.qinglianuser.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class ModifyLoginPwdFragment extends BaseFragment {

    @BindView(R.id.fragment_modify_login_old_pwd_et)
    EditText mOldPwdEt;
    @BindView(R.id.fragment_modify_login_new_pwd1_et)
    EditText mNewPwdEt1;
    @BindView(R.id.fragment_modify_login_new_pwd2_et)
    EditText mNewPwdEt2;
    @BindView(R.id.fragment_modify_login_save_btn)
    Button mSaveBtn;
    @BindView(R.id.v_title_default_middle)
    TextView mTitleTv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_login_pwd;
    }

    @Override
    protected void initViews(View v) {
        // The button starts unclickable because all three fields start empty.
        setSaveEnabled(false);
        // Each field gets its own watcher, and each watcher checks all three fields, so any edit
        // re-evaluates the button.
        mOldPwdEt.addTextChangedListener(new PasswordWatcher());
        mNewPwdEt1.addTextChangedListener(new PasswordWatcher());
        mNewPwdEt2.addTextChangedListener(new PasswordWatcher());
    }

    @Override
    protected void initData() {
        mTitleTv.setText("修改登录密码");
        mTitleTv.setTextColor(getResources().getColor(R.color.c_14));
    }

    @OnClick(R.id.v_title_default_left)
    public void backClick(View v) {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.fragment_modify_login_save_btn)
    public void saveClick(View v) {
        // Leading and trailing spaces are trimmed before any check or submission.
        String oldPwd = mOldPwdEt.getText().toString().trim();
        String newPwd1 = mNewPwdEt1.getText().toString().trim();
        String newPwd2 = mNewPwdEt2.getText().toString().trim();
        // The checks run in order: the two new entries must match, the new one must pass
        // CommonUtils.isValidPassword, and it must differ from the old one. The first check that
        // fails shows its message and stops the save.
        if (!newPwd1.equals(newPwd2)) {
            showToast("您两次输入的新密码不一致");
            return;
        }
        if (!CommonUtils.isValidPassword(newPwd1)) {
            showToast("您输入的新密码不符合规则");
            return;
        }
        if (oldPwd.equals(newPwd1)) {
            showToast("原密码和新密码不能一致");
            return;
        }
        submitPassword(oldPwd, newPwd1, newPwd2);
    }

    private void submitPassword(String oldPwd, String newPwd1, String newPwd2) {
        // The loading indicator is hidden in both callbacks, unless the activity is already gone.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("pwd", oldPwd);
        params.put("new_pwd1", newPwd1);
        params.put("new_pwd2", newPwd2);
        ParamSigner.signParams(params);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).changePassword(params), new ResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel entity) {
                if (isActivityDestroyed()) {
                    return;
                }
                hideLoading();
                showToast("修改登录密码成功");
                // The session is ended through logout right after the success message.
                logout();
            }

            @Override
            public void onFailure(boolean logout, String message) {
                if (isActivityDestroyed()) {
                    return;
                }
                hideLoading();
                // Logout runs first, and a non-empty server message is still shown after it.
                if (logout) {
                    logout();
                }
                if (!TextUtils.isEmpty(message)) {
                    showToast(message);
                }
            }
        });
    }

    // Enables the save button once all three fields hold at least 8 characters.
    private class PasswordWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // For example, fields of 8, 8 and 7 characters keep the button off; one more character
            // in the third field turns it on.
            if (mOldPwdEt.getText().length() >= 8 && mNewPwdEt1.getText().length() >= 8
                    && mNewPwdEt2.getText().length() >= 8) {
                setSaveEnabled(true);
            } else {
                setSaveEnabled(false);
            }
        }
    }

    /**
     * Switches clickability rather than the enabled state, and swaps the background drawable to
     * match.
     */
    private void setSaveEnabled(boolean enabled) {
        mSaveBtn.setClickable(enabled);
        mSaveBtn.setBackgroundResource(enabled ? R.drawable.shape_btn_sure : R.drawable.shape_btn_no_focus);
    }
}
