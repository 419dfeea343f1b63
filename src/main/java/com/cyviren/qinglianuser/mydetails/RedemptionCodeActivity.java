/*
 * Lets the user type a redemption code and exchange it for a coupon. commitClick strips the spaces
 * and, if anything is left, submitCode posts the signed code together with a fixed user_id of "0".
 * The outcome is shown as a toast, and success sets RESULT_OK for the caller. Both network
 * callbacks skip all UI work once the activity is destroyed.
 */
package com.cyviren.qinglianuser.mydetails;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyviren.common.http.ApiService;
import com.cyviren.common.http.HttpManager;
import com.cyviren.common.http.ParamSigner;
import com.cyviren.common.http.ResultCallback;
import com.cyviren.common.mvp.BaseModel;
import com.cyviren.common.util.ToastUtil;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 兑换券兑换码
 */

public class RedemptionCodeActivity extends BaseActivity {
    @BindView(R.id.v_title_default_middle)
    TextView mTitleTv;
    @BindView(R.id.redemption_code_et)
    EditText mContentEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_redemption_code;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void enableTransparentStatus() {
        // Keeps the base status-bar behaviour, unlike screens that clear transparentStatus.
        super.enableTransparentStatus();
    }

    @Override
    protected void initViews() {
        mTitleTv.setText("优惠券");
        mTitleTv.setTextColor(getResources().getColor(R.color.c_14));
    }

    @OnClick(R.id.v_title_default_left)
    public void backClick() {
        finish();
    }

    @OnClick(R.id.redemption_code_btn)
    public void commitClick() {
        // Only the space character is removed, not tabs or newlines; e.g. " AB 12 " becomes
        // "AB12".
        String content = mContentEt.getText().toString().replace(" ", "");
        // Input made only of spaces counts as empty here, so no request is sent.
        if (TextUtils.isEmpty(content)) {
            showToast("兑换码不能为空");
        } else {
            submitCode(content);
        }
    }

    private void submitCode(String code) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("user_id", "0");
        // Signing comes after both entries are in the map, so code and user_id are both covered.
        ParamSigner.signParams(params);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).exchangeCoupon(params),
                new ResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (!isActivityDestroyed()) {
                    showToast("兑换成功");
                    hideLoading();
                    // The result is set without calling finish, so it reaches the caller only when
                    // the user leaves this screen.
                    setResult(RESULT_OK);
                }
            }

            @Override
            public void onFailure(boolean forceLogout, String message) {
                if (!isActivityDestroyed()) {
                    hideLoading();
                    // An empty server message shows no toast. When forceLogout is true the user is also
                    // logged out.
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.show(message);
                    }
                    if (forceLogout) {
                        logout();
                    }
                }
            }
        });
    }
}
