/*
 * Last step of the guide. It collects height, weight and age through wheel dialogs that are built
 * on first use. Once all three have a value it enables the finish button, and finish submits them
 * with the sex and goals strings passed from the earlier pages. Each TextView's tag records
 * whether it has been chosen; the dialog callbacks set the text and the tag, then call
 * updateFinishButton. A successful submit clears the "is_first" cache flag, saves the user's name
 * and avatar if they are returned, and goes home through onBackPressed, the same path skip and
 * back use.
 */
package com.cyviren.qinglianuser.startpage;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyviren.common.UserSession;
import com.cyviren.common.cache.CacheManager;
import com.cyviren.common.http.ApiService;
import com.cyviren.common.http.HttpManager;
import com.cyviren.common.http.ParamSigner;
import com.cyviren.common.http.ResultCallback;
import com.cyviren.common.http.entity.ModifyBasicEntity;
import com.cyviren.common.mvp.BaseModel;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseActivity;
import com.cyviren.qinglianuser.main.HomeActivity;
import com.cyviren.qinglianuser.startpage.dialog.WheelChooseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 引导页第3个页面
 */
public class GuidePage2Activity extends BaseActivity implements View.OnClickListener {

    private Button finishButton;
    private TextView heightView;
    private TextView weightView;
    private TextView ageView;
    /**
     * Each dialog is built on its first tap and then reused, so its option list is built only
     * once.
     */
    private WheelChooseDialog heightDialog;
    private WheelChooseDialog ageDialog;
    private WheelChooseDialog weightDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_page2;
    }


    @Override
    protected void initViews() {
    }

    @Override
    protected void enableTransparentStatus() {
        transparentStatus = false;
    }

    @Override
    protected void initData() {
        heightView = findViewById(R.id.guide_tv_height);
        weightView = findViewById(R.id.guide_tv_weight);
        ageView = findViewById(R.id.guide_tv_age);
        finishButton = findViewById(R.id.btn_guide_page_next);
        finishButton.setText("完成");
        finishButton.setOnClickListener(this);
        heightView.setOnClickListener(this);
        weightView.setOnClickListener(this);
        ageView.setOnClickListener(this);
        findViewById(R.id.btn_left_back).setOnClickListener(this);
        findViewById(R.id.tv_guide_page_skip).setOnClickListener(this);
        // The tags start as false because updateFinishButton casts them to boolean, and a null tag
        // would throw there.
        heightView.setTag(false);
        weightView.setTag(false);
        ageView.setTag(false);
        ((TextView) findViewById(R.id.tv_right)).setText("3");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_tv_age://年龄
                if (ageDialog == null) {
                    List<String> ageList = Arrays.asList(getResources().getStringArray(R.array.page_age_array));
                    ageDialog = new WheelChooseDialog(this, ageList, R.string.guide_dialog_age) {
                        @Override
                        public void onItemChosen(String item) {
                            if (ageView != null) {
                                ageView.setText(item);
                                ageView.setTag(true);
                                updateFinishButton();
                            }
                        }
                    };
                }
                ageDialog.show();
                break;
            case R.id.guide_tv_weight://体重
                if (weightDialog == null) {
                    weightDialog = new WheelChooseDialog(this, buildWeightList(),
                            R.string.guide_dialog_wight) {
                        @Override
                        public void onItemChosen(String item) {
                            if (weightView != null) {
                                // The unit suffix is added for display only; submitInfo strips it
                                // again.
                                weightView.setText(item + "kg");
                                weightView.setTag(true);
                                updateFinishButton();
                            }
                        }
                    };
                }
                weightDialog.show();
                break;
            case R.id.guide_tv_height://身高
                if (heightDialog == null) {
                    heightDialog = new WheelChooseDialog(this, buildHeightList(),
                            R.string.guide_dialog_height) {
                        @Override
                        public void onItemChosen(String item) {
                            if (heightView != null) {
                                heightView.setText(item + "cm");
                                heightView.setTag(true);
                                updateFinishButton();
                            }
                        }
                    };
                }
                heightDialog.show();
                break;
            case R.id.btn_guide_page_next://确定
                submitInfo();
                break;
            case R.id.tv_guide_page_skip://跳过
            case R.id.btn_left_back://返回
                // Skip and back share the go-home-and-finish path of the system back key.
                onBackPressed();
                break;
        }
    }

    /**
     * @return 身高选项list
     */
    private List<String> buildHeightList() {
        List<String> heights = new ArrayList<>();
        // Heights run from 150 to 199, which is 50 entries.
        for (int i = 150; i < 200; i++) {
            heights.add(i + "");
        }
        return heights;
    }


    private List<String> buildWeightList() {
        List<String> weights = new ArrayList<>();
        // Weights run from 30 to 99, and 100 is shown as ">99", which is 71 entries in all.
        for (int i = 30; i < 101; i++) {
            if (i == 100) {
                weights.add(">99");
            } else {
                weights.add(i + "");
            }
        }
        return weights;
    }

    /**
     * 更新完成按钮
     */
    private void updateFinishButton() {
        // Once enabled, the button is never disabled here, so later choices skip the check.
        if (weightView != null && !finishButton.isEnabled()) {
            // All three tags must be true, meaning each dialog has reported a choice at least
            // once.
            boolean enable = (boolean) weightView.getTag() &&
                    (boolean) heightView.getTag() &&
                    (boolean) ageView.getTag();
            if (enable) {
                finishButton.setEnabled(true);
                finishButton.setBackground(getResources().getDrawable(R.drawable.shape_btn_next));
            }
        }
    }

    /**
     * 提交用户信息
     */
    private void submitInfo() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        // The suffixes from the dialog callbacks are stripped, so "170cm" is sent as "170". The
        // ">99" weight is sent as it is.
        params.put("height", heightView.getText().toString().replace("cm", ""));
        params.put("weight", weightView.getText().toString().replace("kg", ""));
        // Both extras come from the earlier pages; getStringExtra yields null if the intent lacks
        // them.
        params.put("sex", getIntent().getStringExtra("sex"));
        params.put("age", ageView.getText().toString());
        params.put("goals", getIntent().getStringExtra("fitnessGoals"));
        ParamSigner.signParams(params);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService
                .class).modifyBasicInfo(params), new ResultCallback<BaseModel<ModifyBasicEntity>>
                () {
            @Override
            public void onSuccess(BaseModel<ModifyBasicEntity> model) {
                if (!isActivityDestroyed()) {
                    // The flag is cleared only on a successful reply, so skipping leaves it as it
                    // was.
                    CacheManager.getInstance().put("is_first", false);
                    // The profile is saved only when the reply carries data.
                    if (model.getData() != null) {
                        UserSession.getInstance().saveUserInfo(model.getData().getNickname(),
                                model.getData().getAvatar_url());
                    }
                    hideLoading();
                    // Reuses the go-home-and-finish path.
                    onBackPressed();
                }
            }

            @Override
            public void onFailure(boolean needLogout, String msg) {
                // On failure the page stays open with its entries, so the user can tap finish
                // again.
                if (!isActivityDestroyed()) {
                    hideLoading();
                    if (needLogout) {
                        logout();
                    }
                }
            }
        });

    }


    /**
     * 点击跳过或是点击返回键时跳转到Home界面
     */
    private void goToHome() {
        openActivity(HomeActivity.class);
    }

    @Override
    public void onBackPressed() {
        goToHome();
        finish();
    }
}
