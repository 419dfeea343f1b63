/*
 * Lists the coaches the user follows in an XRecyclerView with pull-to-refresh and load-more. Both
 * gestures go to loadFocusList, which asks getFollowing for 10 rows per page and writes them into
 * focusList, the list the adapter also holds. initViews builds that list and the adapter, then
 * starts a refresh, which reaches loadFocusList through the listener set in initData. A cancel
 * click in the adapter goes to cancelFocus, which calls unfollowUser for that row's coach and
 * drops the row on success. The callbacks touch views only while the activity is not destroyed,
 * and a failure flagged needLogout calls logout.
 */
package com.cyviren.qinglianuser.mydetails;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyviren.common.util.ToastUtil;
import com.cyviren.common.http.ApiService;
import com.cyviren.common.http.HttpManager;
import com.cyviren.common.http.ParamSigner;
import com.cyviren.common.http.ResultCallback;
import com.cyviren.common.http.entity.MyFocusEntity;
import com.cyviren.common.mvp.BaseModel;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseActivity;
import com.cyviren.qinglianuser.mydetails.adapter.MyFocusAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的关注
 */

public class MyFocusActivity extends BaseActivity {

    @BindView(R.id.v_title_default_middle)
    TextView mTitleTv;
    @BindView(R.id.my_focus_rv)
    XRecyclerView mXRecyclerView;

    private MyFocusAdapter adapter;
    private List<MyFocusEntity.DataListBean> focusList;
    /**
     * The next page to load more from. A refresh asks for page 1 and sets it to 2 once rows
     * arrive; load-more advances it only after a non-empty page.
     */
    private int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_focus;
    }

    @Override
    protected void initData() {
        mTitleTv.setText("我的关注");
        mTitleTv.setTextColor(getResources().getColor(R.color.c_14));

        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(-1);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadFocusList(true);
            }

            @Override
            public void onLoadMore() {
                loadFocusList(false);
            }
        });

    }

    @Override
    protected void initViews() {
        focusList = new ArrayList<>();
        // The adapter gets the shared focusList itself, so adding to or removing from focusList
        // followed by notifyDataSetChanged updates the screen.
        adapter = new MyFocusAdapter(focusList) {
            @Override
            public void onCancelClick(int position) {
                cancelFocus(position);
            }
        };
        mXRecyclerView.setAdapter(adapter);
        mXRecyclerView.refresh();
    }

    @OnClick(R.id.v_title_default_left)
    public void backClick(View view) {
        finish();
    }

    /**
     * 加载关注列表
     *
     * @param isRefresh 是否下拉刷新
     */
    private void loadFocusList(final boolean isRefresh) {
        Map<String, Object> params = new HashMap<>();
        // A refresh always asks for page 1, while load-more asks for pageNum. For example, after a
        // refresh returns rows pageNum is 2, so the next load-more requests page 2, and if that
        // page has rows pageNum becomes 3.
        params.put("page", isRefresh ? 1 : pageNum);
        params.put("pageSize", 10);
        ParamSigner.signObjectParams(params);

        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class)
                .getFollowing(params), new ResultCallback<BaseModel<MyFocusEntity>>() {
            @Override
            public void onSuccess(BaseModel<MyFocusEntity> result) {
                if (!isActivityDestroyed()) {
                    // The matching animation is ended before the data is checked, so the spinner
                    // stops even when the page comes back empty.
                    if (isRefresh)
                        mXRecyclerView.refreshComplete();
                    else
                        mXRecyclerView.loadMoreComplete();

                    MyFocusEntity data = result.getData();
                    // For load-more, a null or empty list ends paging with setNoMore and leaves
                    // pageNum unchanged. For a refresh, it returns before the clear, so rows
                    // already shown stay in place.
                    if (data == null || data.getDataList() == null) {
                        if (!isRefresh)
                            mXRecyclerView.setNoMore(true);
                        return;
                    }

                    List<MyFocusEntity.DataListBean> dataList = data.getDataList();
                    if (dataList == null || dataList.size() <= 0) {
                        if (!isRefresh)
                            mXRecyclerView.setNoMore(true);
                        return;
                    }

                    pageNum = isRefresh ? 2 : pageNum + 1; //页码加1
                    // Only a refresh replaces the rows, and load-more appends its page after the
                    // existing ones.
                    if (isRefresh && focusList.size() > 0)
                        focusList.clear();

                    focusList.addAll(dataList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(boolean needLogout, String errorMsg) {
                if (!isActivityDestroyed()) {
                    // A failure leaves pageNum unchanged, so the next load-more asks for the same
                    // page again.
                    if (isRefresh)
                        mXRecyclerView.refreshComplete();
                    else
                        mXRecyclerView.loadMoreComplete();

                    if (needLogout)
                        logout();
                }
            }
        });
    }

    /**
     * 取消关注
     *
     * @param position 列表中的位置
     */
    private void cancelFocus(final int position) {
        // The loading indicator is hidden in both callbacks, but only while the activity is not
        // destroyed.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        // The coach id is read from the row at the clicked position when the request is built. The
        // same position is removed on success.
        params.put("coach_id", focusList.get(position).getCoach_id());
        ParamSigner.signObjectParams(params);

        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class)
                .unfollowUser(params), new ResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel result) {
                if (!isActivityDestroyed()) {
                    hideLoading();
                    if (focusList != null && adapter != null) {
                        // Removing the row shifts every later row up by one, and
                        // notifyDataSetChanged redraws them all.
                        focusList.remove(position);
                        adapter.notifyDataSetChanged();
                        showToast("您已取消关注");
                    }
                }
            }

            @Override
            public void onFailure(boolean needLogout, String errorMsg) {
                if (!isActivityDestroyed()) {
                    hideLoading();
                    // A toast appears only when the server gives a non-empty message.
                    if (!TextUtils.isEmpty(errorMsg))
                        ToastUtil.showToast(errorMsg);
                    if (needLogout)
                        logout();
                }
            }
        });
    }

}
