/*
 * Shows the user's courses as a paged pull-to-refresh list, cancels a course after the user
 * confirms, and checks the user into a course. initData builds the adapter over the shared courses
 * list and triggers a refresh, which reaches loadCourses(true); load-more reaches
 * loadCourses(false). Each request sends a signed parameter map through HttpManager, and each
 * callback does nothing once the activity is destroyed. Replies replace or extend courses, advance
 * page, or show a no-records or retry view inside mNoDataFl. A cancel removes the row, posts
 * Flag(true) and asks the host MyCourseActivity to reload.
 */
package com.cyviren.qinglianuser.mydetails.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView.LoadingListener;
import com.cyviren.common.util.ToastUtil;
import com.cyviren.common.http.ApiService;
import com.cyviren.common.http.HttpManager;
import com.cyviren.common.http.ParamSigner;
import com.cyviren.common.http.ResultCallback;
import com.cyviren.common.http.entity.CheckInEntity;
import com.cyviren.common.http.entity.MyCourseEntity;
import com.cyviren.common.mvp.BaseModel;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseFragment;
import com.cyviren.qinglianuser.Flags.Flag;
import com.cyviren.qinglianuser.mydetails.MyCourseActivity;
import com.cyviren.qinglianuser.mydetails.adapter.MyCourseAdapter;
import com.cyviren.qinglianuser.trtc.TRTCProxyActivity;
import com.cyviren.qinglianuser.ui.course.LiveNoStartedActivity;
import com.cyviren.qinglianuser.widget.dialog.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCourseFragment extends BaseFragment {

    /**
     * Argument key that initData reads for the status filter sent with each list request.
     */
    public static String fragmentTypeKey = "fragment_type";

    @BindView(R.id.course_my_rv)
    XRecyclerView mXRecyclerView;
    @BindView(R.id.course_my_fl)
    FrameLayout mNoDataFl;


    /**
     * Backing list shared with the adapter; each change here is followed by a notify call on the
     * adapter.
     */
    private List<MyCourseEntity.DataListBean> courses;
    private MyCourseAdapter adapter;

    /**
     * Held in a field so the dialog's own buttons can check isShowing and dismiss it.
     */
    private ConfirmDialog cancelDialog;

    /**
     * At -1 no status parameter is sent, and after a cancel refreshReservations is called.
     * initData replaces this value before the first load, so it stays -1 only if the argument
     * itself is -1.
     */
    private int status = -1;
    /**
     * Next page to load more from, 1-based. It advances only when a page returns rows; a refresh
     * asks for page 1 and sets it to 2 once rows arrive.
     */
    private int page = 1;

    /**
     * Sets no arguments, so status becomes 1.
     */
    public static MyCourseFragment newInstance() {
        return new MyCourseFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_my;
    }

    @Override
    protected void initViews(View v) {
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(7);
        mXRecyclerView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page one.
                loadCourses(true);
            }

            @Override
            public void onLoadMore() {
                // Load more asks for the page held in page.
                loadCourses(false);
            }
        });
    }

    @Override
    protected void initData() {
        // newInstance() sets no arguments; without them, or without the key, status is 1.
        status = getArguments() == null ? 1 : getArguments().getInt(fragmentTypeKey, 1);
        // courses must exist before the adapter, which is given this same list.
        courses = new ArrayList<>();
        adapter = new MyCourseAdapter(courses) {
            @Override
            protected void onCancelClick(int position) {
                showCancelDialog(position);
            }

            @Override
            protected void onEnterClick(int position) {
                // Positions index into courses, so they must match the adapter's rows.
                MyCourseEntity.DataListBean course = courses.get(position);
                if (course != null) {
                    enterCourse(course.getCourse_id());
                }
            }
        };
        mXRecyclerView.setAdapter(adapter);
        // refresh() fires onRefresh, which makes the first request for page 1.
        mXRecyclerView.refresh();
    }

    // 显示取消课程对话框
    private void showCancelDialog(int position) {
        // A null row returns with no dialog.
        final MyCourseEntity.DataListBean course = courses.get(position);
        if (course == null) {
            return;
        }
        // A new dialog is built on each tap and replaces the field; the positive listener captures
        // this row's course.
        this.cancelDialog = new ConfirmDialog(getContext())
                .setMessage("确认要取消课程" + course.getName())
                .setPositiveListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 取消课程
                        if (cancelDialog.isShowing()) {
                            // The isShowing check means a second tap after dismissal does not send
                            // a second cancel.
                            cancelDialog.dismiss();
                            cancelCourse(course);
                        }
                    }
                })
                .setNegativeListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cancelDialog != null && cancelDialog.isShowing()) {
                            cancelDialog.dismiss();
                        }
                    }
                });
        this.cancelDialog.show();
    }

    // 取消课程
    private void cancelCourse(final MyCourseEntity.DataListBean course) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("course_id", course.getCourse_id());
        // Signed only after every parameter has been put.
        ParamSigner.signObjectParams(params);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).cancelCourse(params), new ResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                // Each callback in this class checks this first, so a reply after the activity is
                // gone changes no state and shows nothing.
                if (!isActivityDestroyed()) {
                    hideLoading();
                    ToastUtil.show("取消成功");
                    // Removes the captured object, not the position, because the list may have
                    // changed while the request ran; if the object is gone, nothing is removed.
                    courses.remove(course);
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new Flag(true));

                    // The cast needs the host to be MyCourseActivity. A status of -1 reloads
                    // reservations; any other status reloads all courses.
                    if (status == -1) {
                        ((MyCourseActivity) getActivity()).refreshReservations();
                    } else {
                        ((MyCourseActivity) getActivity()).refreshAllCourses();
                    }
                }
            }

            @Override
            public void onFailure(boolean forceLogout, String errorMsg) {
                if (!isActivityDestroyed()) {
                    hideLoading();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtil.show(errorMsg);
                    }
                    // The error toast, if any, shows before logout.
                    if (forceLogout) {
                        logout();
                    }
                }
            }
        });
    }

    private void loadCourses(final boolean isRefresh) {
        // Hides any earlier no-records or retry view before the new request.
        setRetryVisible(false);
        Map<String, Object> params = new HashMap<>();
        // Left out at -1, so the server gets no status filter.
        if (status != -1) {
            params.put("status", status);
        }
        params.put("page", isRefresh ? 1 : page);
        // Page size is fixed at 10.
        params.put("pageSize", 10);

        ParamSigner.signObjectParams(params);

        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).getMyCourse(params), new ResultCallback<BaseModel<MyCourseEntity>>() {
            @Override
            public void onSuccess(BaseModel<MyCourseEntity> courseEntityBaseModel) {
                if (!isActivityDestroyed()) {
                    if (isRefresh) {
                        // Ends whichever indicator this request's mode started.
                        mXRecyclerView.refreshComplete();
                    } else {
                        mXRecyclerView.loadMoreComplete();
                    }
                    MyCourseEntity entity = courseEntityBaseModel.getData();
                    if (entity != null && entity.getDataList() != null) {
                        List<MyCourseEntity.DataListBean> dataList = entity.getDataList();
                        if (dataList != null && dataList.size() > 0) {
                            // Example: a refresh that returns rows sets page to 2; a later load
                            // more sends 2 and, with rows back, sets page to 3. An empty reply
                            // leaves page unchanged.
                            page = isRefresh ? 2 : page + 1;
                            // A refresh replaces the old rows; a load more appends to them.
                            if (isRefresh && courses.size() > 0) {
                                courses.clear();
                            }
                            courses.addAll(dataList);
                            adapter.notifyDataSetChanged();
                        } else {//判断是否有更多
                            if (isRefresh) {
                                // An empty refresh shows no-records with the retry button hidden
                                // and empties any rows left from before.
                                addRetryView(mNoDataFl);
                                setRetryVisible(true);
                                retryView.setMessage(R.string.no_records)
                                        .setIcon(R.drawable.pic_no_records)
                                        .setRetryVisible(false);

                                if (courses.size() > 0) {
                                    courses.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty load more only marks the end of the list; the rows
                                // already shown stay.
                                mXRecyclerView.setNoMore(true);
                            }
                        }
                    } else {// 没有数据
                        // A null entity or null list is handled the same as an empty list.
                        if (isRefresh) {
                            addRetryView(mNoDataFl);
                            setRetryVisible(true);
                            retryView.setMessage(R.string.no_records)
                                    .setIcon(R.drawable.pic_no_records)
                                    .setRetryVisible(false);

                            if (courses.size() > 0) {
                                courses.clear();
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            mXRecyclerView.setNoMore(true);
                        }
                    }
                }
            }

            @Override
            public void onFailure(boolean forceLogout, String errorMsg) {
                if (!isActivityDestroyed()) {
                    if (isRefresh) {
                        mXRecyclerView.refreshComplete();
                    } else {
                        mXRecyclerView.loadMoreComplete();
                    }

                    // A forced logout skips the retry view; any other failure, in either mode,
                    // shows the network retry view, which onRetry answers.
                    if (forceLogout) {
                        logout();
                    } else {
                        addRetryView(mNoDataFl);
                        setRetryVisible(true);
                        retryView.setMessage(R.string.ry_try)
                                .setIcon(R.drawable.pic_no_network)
                                .setRetryVisible(true);
                    }
                }
            }
        });
    }

    @Override
    protected void onRetry() {
        // Going through refresh() asks for page 1 again.
        mXRecyclerView.refresh();
    }

    // 进入教室
    private void enterCourse(int courseId) {
        // The loading view stays up until a callback hides it.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("id", courseId);
        ParamSigner.signObjectParams(params);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).checkInCourse(params), new ResultCallback<BaseModel<CheckInEntity>>() {
            @Override
            public void onSuccess(BaseModel<CheckInEntity> baseModel) {
                if (!isActivityDestroyed()) {
                    hideLoading();
                    CheckInEntity entity = baseModel.getData();
                    // With null data, nothing opens.
                    if (entity != null) {
                        // true opens TRTCProxyActivity and false opens LiveNoStartedActivity; both
                        // receive the same entity under "checkInEntity".
                        if (entity.isResult()) {
                            Intent intent = new Intent(getActivity(), TRTCProxyActivity.class);
                            intent.putExtra("checkInEntity", entity);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), LiveNoStartedActivity.class);
                            intent.putExtra("checkInEntity", entity);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onFailure(boolean forceLogout, String errorMsg) {
                if (!isActivityDestroyed()) {
                    hideLoading();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtil.show(errorMsg);
                    }
                    if (forceLogout) {
                        logout();
                    }
                }
            }
        });

    }

    /**
     * Lets the host reload the list; it does nothing before the views are bound.
     */
    public void refreshList() {
        if (this.mXRecyclerView != null) {
            this.mXRecyclerView.refresh();
        }
    }
}
