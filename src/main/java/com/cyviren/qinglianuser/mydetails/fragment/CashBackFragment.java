/*
 * Loads pages of cash-back records from the server into a pull-to-refresh list, and passes the
 * account totals from each successful response to the hosting MyPurseActivity. initViews wires the
 * XRecyclerView's refresh and load-more gestures to loadData. initData creates the list and
 * adapter and then triggers the first refresh. loadData sends the paging parameters with
 * getCashBackInfo; its callback stops the matching loading indicator, replaces or appends rows,
 * and advances page. dataList is shared with the adapter by reference, so each change to it is
 * followed by notifyDataSetChanged.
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
import com.cyviren.common.http.entity.CashBackInfoEntity;
import com.cyviren.common.mvp.BaseModel;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseFragment;
import com.cyviren.qinglianuser.mydetails.MyPurseActivity;
import com.cyviren.qinglianuser.mydetails.adapter.PurseInfoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CashBackFragment extends BaseFragment {
    @BindView(R.id.cash_back_rv)
    XRecyclerView mXRecyclerView;
    private List<CashBackInfoEntity.CashBackListBean.DataListBean> dataList;
    private PurseInfoAdapter adapter;
    /**
     * The next page to request on load-more. It becomes 2 after a first page that has rows, and
     * goes up by one after each load-more that has rows.
     */
    private int page = 1;

    public static CashBackFragment newInstance(){
        return new CashBackFragment();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cash_back;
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
                // Load-more asks for the page held in page, which is only advanced once a response
                // brings rows.
                loadData(false);
            }
        });
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        // The anonymous subclass gives row taps no action.
        adapter = new PurseInfoAdapter(dataList) {
            @Override
            protected void onItemClick(int position) {

            }
        };
        mXRecyclerView.setAdapter(adapter);
        // Starts the first load through onRefresh, which asks for the first page.
        mXRecyclerView.refresh();
    }

    /**
     * isRefresh decides both the page that is sent and which indicator the callback stops.
     */
    private void loadData(final boolean isRefresh){
        Map<String, Object> params = new HashMap<>();
        params.put("scene",1);
        params.put("page", isRefresh ? 1 : page);
        params.put("pageSize", 15);
        ParamSigner.signObjectParams(params);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).getCashBackInfo(params), new ResultCallback<BaseModel<CashBackInfoEntity>>() {
            @Override
            public void onSuccess(BaseModel<CashBackInfoEntity> entity) {
                // Responses that arrive after the activity is gone are dropped before they touch
                // any view.
                if (isActivityDestroyed()) {
                    return;
                }
                // Each request stops only the indicator that its own gesture started.
                if (isRefresh) {
                    mXRecyclerView.refreshComplete();
                } else {
                    mXRecyclerView.loadMoreComplete();
                }
                CashBackInfoEntity data = entity.getData();
                // A non-null body always updates the activity's totals, even when the list part is
                // missing. The cast requires the fragment to be hosted by MyPurseActivity.
                if (data != null){
                    ((MyPurseActivity)getActivity()).setBalances(data.getCashBack(),data.getBalance(),data.getCoupon());
                    if (entity.getData().getCashBack_list() == null) {
                        if (!isRefresh) {
                            mXRecyclerView.setNoMore(true);
                        }
                        return;
                    }

                    List<CashBackInfoEntity.CashBackListBean.DataListBean> tempList = entity.getData().getCashBack_list().getDataList();
                    // For example, a refresh that returns rows sets page to 2; each load-more with
                    // rows then sends page and adds one, so the next requests ask for 3, 4 and so
                    // on. On load-more, an empty or missing list marks the end.
                    if (tempList != null && tempList.size() > 0) {
                        page = isRefresh ? 2 : page + 1;
                        // Old rows are cleared only after new rows have arrived, so a refresh that
                        // returns none leaves the current list on screen.
                        if (isRefresh && dataList.size() > 0) {
                            dataList.clear();
                        }
                        dataList.addAll(tempList);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (!isRefresh) {
                            mXRecyclerView.setNoMore(true);
                        }
                    }
                } else if (!isRefresh) {
                    mXRecyclerView.setNoMore(true);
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
                // A failure flagged as logout ends the session after the indicator has been
                // stopped.
                if (logout) {
                    logout();
                }
            }
        });
    }
}
