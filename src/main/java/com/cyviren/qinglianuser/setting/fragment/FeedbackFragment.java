/*
 * Collects a feedback message and an 11-character phone number, checks them, and sends both to the
 * server through ApiService.submitFeedback. saveClick runs the checks in order and stops at the
 * first failure with a toast. Only when all checks pass does submitFeedback show a loading state,
 * build and sign the parameter map, and subscribe with a callback that hides loading and shows the
 * outcome. The back control hands off to the activity's back handling, which pops this fragment.
 */
package com.cyviren.qinglianuser.setting.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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

import java.util.HashMap;
import java.util.Map;

public class FeedbackFragment extends BaseFragment {

    @BindView(R.id.fragment_feedback_et)
    EditText mContentEt;

    @BindView(R.id.fragment_feedback_num_tv)
    TextView mNumTv;

    @BindView(R.id.fragment_feedback_nub_et)
    EditText mPhoneEt;

    @BindView(R.id.v_title_default_middle)
    TextView mTitleTv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initData() {
        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows how many of 200 characters remain; for example, 35 typed characters give
                // "165/200".
                mNumTv.setText(200 -s.length()+"/200");
            }
        });
        mTitleTv.setText("意见反馈");
        mTitleTv.setTextColor(getResources().getColor(R.color.c_14));

    }

    @OnClick(R.id.fragment_feedback_btn)
    public void saveClick() {
        String content = mContentEt.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("您所输入的意见内容为空，请重新输入");
            return;
        }

        String phone = mPhoneEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("您所输入的手机号内容为空，请重新输入");
            return;
        }

        // Only the length is checked here; the 11 characters themselves are not examined.
        if (phone.length() != 11) {
            showToast("您所输入的手机号格式有误，请重新输入");
            return;
        }

        submitFeedback(phone, content);

    }

    @OnClick(R.id.v_title_default_left)
    public void backClick(View view) {
        getActivity().onBackPressed();
    }

    private void submitFeedback(String phone, String content) {
        showLoading();

        Map<String, String> maps = new HashMap<>();
        maps.put("phone", phone);
        maps.put("message", content);
        // Signed after both fields are in the map, so the signing sees the final parameters.
        ParamSigner.signParams(maps);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).submitFeedback(maps), new ResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // The callback can arrive after the screen is gone, so UI work is done only while
                // the activity still exists.
                if (!isActivityDestroyed()) {
                    showToast("提交成功");
                    hideLoading();
                }
            }

            @Override
            public void onFailure(boolean tokenInvalid, String msg) {
                if (!isActivityDestroyed()) {
                    hideLoading();
                    // Network errors are already shown by HttpManager; the server's message is
                    // shown here.
                    if (!TextUtils.isEmpty(msg)) {
                        showToast(msg);
                    }
                    // An invalid token ends the session through logout after any message has been
                    // shown.
                    if(tokenInvalid){
                        logout();
                    }
                }
            }
        });

    }
}
