/*
 * Lists the user's training camps in a pull-to-refresh list and opens a course's detail screen on
 * tap. initViews sets up the title and the list, creates the adapter over the trainings list this
 * activity owns, and starts a refresh, which the loading listener turns into loadTrainings. The
 * request is sent and, if the activity is still alive, the refresh indicator stops and a non-empty
 * server list replaces the current rows. A failure flagged as logout triggers the base class's
 * logout.
 */
package com.cyviren.qinglianuser.trainingcamp;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyviren.common.http.ApiService;
import com.cyviren.common.http.HttpManager;
import com.cyviren.common.http.ParamSigner;
import com.cyviren.common.http.ResultCallback;
import com.cyviren.common.http.entity.MyTrainingEntity;
import com.cyviren.common.mvp.BaseModel;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyTrainingActivity extends BaseActivity {

    @BindView(R.id.my_training_rv)
    XRecyclerView mXRecyclerView;
    @BindView(R.id.v_title_default_middle)
    TextView mTitleTv;

    /**
     * The adapter and the click handler share this list, so it is changed in place and never
     * reassigned.
     */
    private List<MyTrainingEntity.MytrainingBean> trainings;
    private MyTrainingAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_training;
    }

    @Override
    protected void enableTransparentStatus() {
        super.enableTransparentStatus();
    }

    @OnClick(R.id.v_title_default_left)
    public void backClick(View view) {
        finish();
    }

    @Override
    protected void initViews() {
        mTitleTv.setText("我的训练营");
        mTitleTv.setTextColor(getResources().getColor(R.color.c_14));
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(-1);
        // Load-more is off, so only a pull-down refresh calls loadTrainings.
        mXRecyclerView.setLoadingMoreEnabled(false);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadTrainings();
            }

            @Override
            public void onLoadMore() {

            }
        });

        trainings = new ArrayList<>();
        mXRecyclerView.setAdapter(adapter = new MyTrainingAdapter(trainings) {
            @Override
            protected void onItemClick(int position) {
                MyTrainingEntity.MytrainingBean bean = trainings.get(position);
                Intent intent = new Intent(MyTrainingActivity.this, TrainingDetailActivity.class);
                intent.putExtra("courseId", bean.getId());
                startActivity(intent);
            }
        });
        // refresh() runs the listener's onRefresh, so the first load takes the same path as a
        // pull-down.
        mXRecyclerView.refresh();
    }

    private void loadTrainings() {
        HashMap<String, String> params = new HashMap<>();
        // The map starts empty, so whatever signParams puts in it makes up the whole request.
        ParamSigner.signParams(params);
        HttpManager.subscribeWithCallback(
                HttpManager.createService(ApiService.class).getMyTraining(params),
                new ResultCallback<BaseModel<MyTrainingEntity>>() {
                    @Override
                    public void onSuccess(BaseModel<MyTrainingEntity> data) {
                        // The response can arrive after the activity is destroyed, so both
                        // callbacks check before touching views.
                        if (!isActivityDestroyed()) {
                            mXRecyclerView.refreshComplete();
                            if (data.getData() != null) {
                                List<MyTrainingEntity.MytrainingBean> list = data.getData().getMytraining();
                                // A null or empty result keeps the old rows, so a refresh that
                                // returns nothing does not clear the list.
                                if (list != null && list.size() > 0) {
                                    if (trainings.size() > 0) {
                                        trainings.clear();
                                    }

                                    trainings.addAll(list);
                                    // The notify call comes after addAll so the adapter redraws
                                    // with the new contents.
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(boolean logout, String reason) {
                        if (!isActivityDestroyed()) {
                            mXRecyclerView.refreshComplete();
                            // Only failures the callback flags as logout end the session; for
                            // other reasons only the refresh indicator stops.
                            if (logout) {
                                MyTrainingActivity.this.logout();
                            }
                        }
                    }
                });
    }
}
