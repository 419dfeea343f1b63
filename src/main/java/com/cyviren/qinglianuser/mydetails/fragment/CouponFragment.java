/*
 * Shows the user's coupons in a pull-to-refresh list, filtered by a status read from the
 * fragment's arguments. initData reads the status, builds the list and a CouponInfoAdapter around
 * it, and starts a refresh. The refresh and load-more gestures call loadData, which asks for a
 * page of ten coupons with that status. On success the first page replaces the rows and later
 * pages are appended, while page tracks the next page to ask for. refreshList lets the owner
 * reload from the first page at any time.
 */
package com.cyviren.qinglianuser.mydetails.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyviren.common.http.ApiService;
import com.cyviren.common.http.HttpManager;
import com.cyviren.common.http.ParamSigner;
import com.cyviren.common.http.ResultCallback;
import com.cyviren.common.http.entity.CouponInfoEntity;
import com.cyviren.common.mvp.BaseModel;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseFragment;
import com.cyviren.qinglianuser.mydetails.adapter.CouponInfoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponFragment extends BaseFragment {

    @BindView(R.id.coupon_rv)
    XRecyclerView mXRecyclerView;

    /**
     * The key under which initData looks up the coupon status; it is public and static, so code
     * that builds the arguments bundle can use it.
     */
    public static String fragmentTypeKey = "fragment_type";
    /**
     * Starts at 1, the same value initData falls back to when no argument is given.
     */
    private int status = 1;
    private int page  = 1;
    private CouponInfoAdapter adapter;
    private List<CouponInfoEntity.DataListBean> coupons;

    public static CouponFragment newInstance(){
        return new CouponFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    protected void initViews(View v) {
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(7);

        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always starts again from the first page.
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
    }

    @Override
    protected void initData() {
        // newInstance attaches no arguments; without them, or without the key, status is 1.
        status = getArguments() == null ? 1 : getArguments().getInt(fragmentTypeKey, 1);
        coupons = new ArrayList<>();
        // The adapter is given the status as well, so status must be read before the adapter is
        // built.
        adapter = new CouponInfoAdapter(coupons, status);
        mXRecyclerView.setAdapter(adapter);
        mXRecyclerView.refresh();
    }

    /**
     * Goes through the same refresh path as the pull gesture, so loading starts again from page 1.
     */
    public void refreshList() {
        mXRecyclerView.refresh();
    }

    private void loadData(final boolean isRefresh){
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        // A refresh always sends page 1 whatever page holds; load-more sends the stored value.
        params.put("page", isRefresh ? 1 : page);
        params.put("pageSize", 10);
        ParamSigner.signObjectParams(params);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).getCoupons(params), new ResultCallback<BaseModel<CouponInfoEntity>>() {
            @Override
            public void onSuccess(BaseModel<CouponInfoEntity> entity) {
                if (isActivityDestroyed()) {
                    return;
                }
                if (isRefresh) {
                    mXRecyclerView.refreshComplete();
                } else {
                    mXRecyclerView.loadMoreComplete();
                }
                CouponInfoEntity data = entity.getData();
                // A missing body or list leaves the rows unchanged; only a load-more also marks
                // the end of the list.
                if (data == null || data.getDataList() == null) {
                    if (!isRefresh) {
                        mXRecyclerView.setNoMore(true);//已经全部加载完毕
                    }
                    return;
                }

                List<CouponInfoEntity.DataListBean> tempList = data.getDataList();
                if (tempList != null && tempList.size() > 0) {
                    // For example, a refresh that returns 10 coupons sets page to 2; the next
                    // load-more sends 2 and, if it returns coupons, sets page to 3.
                    page = isRefresh ? 2 : page + 1;
                    // The old coupons are dropped only when the refresh brought new ones.
                    if (isRefresh && coupons.size() > 0) {
                        coupons.clear();
                    }
                    coupons.addAll(tempList);
                    adapter.notifyDataSetChanged();
                } else {
                    if (!isRefresh) {
                        mXRecyclerView.setNoMore(true);
                    }
                }
            }

            @Override
            public void onFailure(boolean logout, String message) {
                if (isActivityDestroyed()) {
                    return;
                }
                if (isRefresh) {
                    mXRecyclerView.refreshComplete();
                } else {
                    mXRecyclerView.loadMoreComplete();
                }
                // The logout flag from the callback ends the session; the message is not shown.
                if (logout) {
                    logout();
                }
            }
        });
    }
}
