/*
 * Lets the user change their nickname. saveClick strips spaces from the text field and, if
 * anything is left, submitNickname sends it to the server while a loading indicator shows. On
 * success the fragment updates the stored user profile, posts a flag event on EventBus and goes
 * back; on failure it shows a toast and may log out.
 */
package com.cyviren.qinglianuser.mydetails.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyviren.common.UserSession;
import com.cyviren.common.http.HttpManager;
import com.cyviren.common.http.ApiService;
import com.cyviren.common.http.ParamSigner;
import com.cyviren.common.http.ResultCallback;
import com.cyviren.common.http.entity.ModifyBasicEntity;
import com.cyviren.common.mvp.BaseModel;
import com.cyviren.qinglianuser.Flags;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class NickNameFragment extends BaseFragment {

    @BindView(R.id.fragment_nickname_et)
    EditText mNickEt;
    @BindView(R.id.v_title_default_middle)
    TextView mTitleTv;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nickname;
    }


    @Override
    protected void initData() {
        mTitleTv.setText("修改昵称");
        mTitleTv.setTextColor(getResources().getColor(R.color.c_14));
    }

    @OnClick(R.id.fragment_nickname_btn)
    public void saveClick() {
        // Only ordinary spaces are removed, including those inside the name, so " a b " becomes
        // "ab"; tabs and other whitespace stay.
        String nickname = mNickEt.getText().toString().replace(" ","");//去除空格
        // A name made only of spaces ends up empty here and is rejected before any request is
        // sent.
        if (TextUtils.isEmpty(nickname)) {
            showToast("您所输入的昵称内容为空，请重新输入");
            return;
        }
        submitNickname(nickname);
    }

    @OnClick(R.id.v_title_default_left)
    public void backClick(View view) {
        // The view argument is never read, which is why submitNickname can call this with null.
        getActivity().onBackPressed();
    }

    private void submitNickname(String name) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("nickname", name);
        // Signing comes after the map is filled, so it holds every parameter when ParamSigner sees
        // it.
        ParamSigner.signParams(params);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).modifyBasicInfo(params), new ResultCallback<BaseModel<ModifyBasicEntity>>() {
            @Override
            public void onSuccess(BaseModel<ModifyBasicEntity> data) {
                // The callback can arrive after the screen is gone; in that case nothing runs, not
                // even hideLoading.
                if (!isActivityDestroyed()) {
                    hideLoading();
                    showToast("更新昵称成功");

                    ModifyBasicEntity entity = data.getData();
                    // A missing entity skips the profile update but still posts the event and
                    // closes the screen.
                    if (entity != null) {
                        UserSession.getInstance().updateProfile(entity.getNickname(),null);
                    }
                    EventBus.getDefault().post(new Flags.MutableFlag(false));
                    backClick(null);
                }
            }

            @Override
            public void onFailure(final boolean reLogin, String msg) {
                if (!isActivityDestroyed()) {
                    hideLoading();
                    showToast("更新昵称失败，请重试");
                    // logout runs only when the failure reports reLogin, and only after the toast.
                    if (reLogin) {
                        logout();
                    }
                }
            }
        });
    }

}
