/*
 * Shows the purse's paged list of balance entries in an XRecyclerView, 15 rows per request.
 * Pull-to-refresh and load-more both go through loadData: a refresh replaces the list, a load-more
 * appends the page stored in page. Each successful response also pushes the cash-back, balance and
 * coupon totals to the hosting MyPurseActivity. The refresh call in initData starts the first load
 * through the listener set in initViews.
 */
package com.cyviren.qinglianuser.mydetails.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyviren.common.http.HttpManager;
import com.cyviren.common.http.ApiService;
import com.cyviren.common.http.ParamSigner;
import com.cyviren.common.http.ResultCallback;
import com.cyviren.common.http.entity.QingdianEntity;
import com.cyviren.common.mvp.BaseModel;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseFragment;
import com.cyviren.qinglianuser.mydetails.MyPurseActivity;
import com.cyviren.qinglianuser.mydetails.adapter.QingdianInfoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的钱包 - 青点明细列表
 */

public class QDFragment extends BaseFragment {

    @BindView(R.id.qingdian_rv)
    XRecyclerView mXRecyclerView;

    private QingdianInfoAdapter adapter;
    private List<QingdianEntity.BalanceListBean.DataListBean> items;
    /**
     * Next page for load-more; it starts at 1 and only moves after a non-empty page arrives.
     */
    private int page = 1;

    //实例化Fragment
    public static QDFragment newInstance() {
        return new QDFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qingdian;
    }

    @Override
    protected void initViews(View rootView) {
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(7);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh fetches the first page again.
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
        // The list must exist before refresh starts loading, because the success callback appends
        // to it.
        items = new ArrayList<>();
        adapter = new QingdianInfoAdapter(items) {
            @Override
            protected void onItemClick(int position) {
            }
        };
        mXRecyclerView.setAdapter(adapter);
        mXRecyclerView.refresh();
    }

    private void loadData(final boolean isRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("scene", 2);
        // page is ignored on refresh, so a refresh after several load-mores still asks for 1.
        params.put("page", isRefresh ? 1 : page);
        params.put("pageSize", 15);
        ParamSigner.signObjectParams(params);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).getQingdianInfo(params), new ResultCallback<BaseModel<QingdianEntity>>() {
            @Override
            public void onSuccess(BaseModel<QingdianEntity> data) {
                // The refresh or load-more indicator is stopped first, so it ends on every
                // outcome, including an empty page.
                if (!isActivityDestroyed()) {
                    if (isRefresh) {
                        mXRecyclerView.refreshComplete();
                    } else {
                        mXRecyclerView.loadMoreComplete();
                    }
                    QingdianEntity entity = data.getData();
                    // The cast below requires the host activity to be MyPurseActivity; any other
                    // host throws ClassCastException.
                    if (entity != null) {

                        ((MyPurseActivity) getActivity()).setBalances(entity.getCashBack(), entity.getBalance(), entity.getCoupon());
                        if (entity.getBalance_list() != null) {
                            List<QingdianEntity.BalanceListBean.DataListBean> list = data.getData().getBalance_list().getDataList();
                            if (list != null && list.size() > 0) {
                                // Example: the first refresh gets page 1 and sets page to 2; the
                                // next load-more asks for 2 and sets 3; a later refresh sets it
                                // back to 2.
                                page = isRefresh ? 2 : page + 1;
                                // Old rows are cleared only once new ones have arrived, so an
                                // empty or failed refresh leaves the current list on screen.
                                if (isRefresh && items.size() > 0) {
                                    items.clear();
                                }
                                items.addAll(list);
                                adapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                    // Reached for a null entity, a missing balance list or an empty page; page
                    // stays unchanged.
                    showToast("没有更多数据");
                }
            }

            @Override
            public void onFailure(final boolean reLogin, String msg) {
                if (!isActivityDestroyed()) {
                    if (isRefresh) {
                        mXRecyclerView.refreshComplete();
                    } else {
                        mXRecyclerView.loadMoreComplete();
                    }
                    // Failures show no message; only a reLogin result acts, by logging out.
                    if (reLogin) {
                        logout();
                    }
                }
            }
        });
    }
}
