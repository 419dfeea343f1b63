/*
 * First step of the guide. It loads a goal list from the server, shows it in a two-column grid and
 * lets the user pick up to five entries. The values of the picked entries go to the second page as
 * one comma-joined string under "fitnessGoals". initData wires the views and initViews starts the
 * request; its success callback builds the adapter, whose click callback toggles selectedItems and
 * updates the next button. Skip, back and the system back key all open HomeActivity and close this
 * page.
 */
package com.cyviren.qinglianuser.startpage;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyviren.common.http.ApiService;
import com.cyviren.common.http.HttpManager;
import com.cyviren.common.http.ParamSigner;
import com.cyviren.common.http.ResultCallback;
import com.cyviren.common.http.entity.UserExpertEntity;
import com.cyviren.common.mvp.BaseModel;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseActivity;
import com.cyviren.qinglianuser.main.HomeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 引导页第一个页面
 */
public class GuidePage0Activity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * Filled by the response. The adapter positions passed back to onItemClick index into this
     * list.
     */
    private List<UserExpertEntity.ExpertedBean> expertedItems;
    private Button nextButton;
    /**
     * Created on the first click. While it is null, the next handler sends an empty goals string.
     */
    private List<UserExpertEntity.ExpertedBean> selectedItems;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_page;
    }

    /**
     * 去除全屏
     */
    @Override
    protected void enableTransparentStatus() {
        transparentStatus = false;
    }

    @Override
    protected void initData() {

        findViewById(R.id.btn_left_back).setOnClickListener(this);
        findViewById(R.id.tv_guide_page_skip).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_right)).setText("1");
        nextButton = findViewById(R.id.btn_guide_page_next);
        nextButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.rv_guide_page);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The span count matches the layout manager, so the column math of the decoration lines up
        // with the grid. No outer edge spacing is added.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.dp_20), false));
    }

    @Override
    protected void initViews() {
        requestExpertList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_guide_page_skip:
            case R.id.btn_left_back:
                goToHome();
                break;
            case R.id.btn_guide_page_next:
                // Values are joined in the order they were picked, with no trailing comma. Picks
                // with values "3" and then "7" give "3,7".
                StringBuilder builder = new StringBuilder();
                if (selectedItems != null) {
                    int size = selectedItems.size();
                    for (int i = 0; i < size; i++) {
                        builder.append(selectedItems.get(i).getValue());
                        if (i != size - 1) {
                            builder.append(",");
                        }
                    }
                }
                Intent intent = new Intent(this, GuidePage1Activity.class);
                intent.putExtra("fitnessGoals", builder.toString());
                startActivity(intent);
                break;
        }
        // Every branch, including an id not listed, closes this page.
        finish();
    }

    private void requestExpertList() {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        ParamSigner.signParams(map);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).getExpertList(map), new ResultCallback<BaseModel<UserExpertEntity>>() {
            @Override
            public void onSuccess(BaseModel<UserExpertEntity> model) {
                // The callback can arrive after the page is gone, so views are only touched while
                // the page still exists.
                if (!isActivityDestroyed()) {
                    if (model == null || model.getData() == null) {
                        // A reply with no body or no data is handled like a failure, which only
                        // hides the loading view.
                        onFailure(false, "");
                    } else {
                        hideLoading();
                        expertedItems = model.getData().getExperted();
                        setupAdapter();
                    }
                }
            }

            @Override
            public void onFailure(boolean needLogout, String msg) {
                if (!isActivityDestroyed()) {
                    hideLoading();
                    // The logout flag alone decides what happens; msg is not shown here.
                    if (needLogout) {
                        logout();
                    }
                }
            }
        });

    }


    /**
     * 设置完成Adapter
     */
    private void setupAdapter() {
        recyclerView.setAdapter(new GuideAdapter(expertedItems) {
            @Override
            protected void onItemClick(TextView tv, int position) {
                if (selectedItems == null) {
                    selectedItems = new ArrayList<>();
                }
                UserExpertEntity.ExpertedBean expertedBean = expertedItems.get(position);
                // A click on a picked item unpicks it. A new pick while five are already chosen is
                // ignored, but the next button is still refreshed.
                if (selectedItems.contains(expertedBean)) {
                    tv.setBackgroundResource(R.drawable.shape_tv_guide);
                    tv.setTextColor(getResources().getColor(R.color.c_13));
                    selectedItems.remove(expertedBean);
                } else if (selectedItems.size() < 5) {
                    tv.setBackgroundResource(R.drawable.shape_tv_guide_select);
                    tv.setTextColor(getResources().getColor(R.color.c_15));
                    selectedItems.add(expertedBean);
                }
                // Next stays enabled only while at least one item is picked.
                boolean enable = selectedItems.size() > 0;
                nextButton.setBackground(getResources().getDrawable(
                        enable ? R.drawable.shape_btn_next :
                                R.drawable.shape_btn_next_default));
                nextButton.setEnabled(enable);
            }

            @Override
            protected boolean isItemSelected(int position) {
                // This lets a rebind restore the picked look on recycled views. The contains check
                // relies on how ExpertedBean defines equality.
                return selectedItems != null && selectedItems.contains(expertedItems.get(position));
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
        // Back always leaves the guide for home rather than returning to an earlier screen.
        goToHome();
        finish();
    }
}
