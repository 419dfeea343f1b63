/*
 * Shows one coach's courses (from the "coach_id" extra) in a paged, pull-to-refresh list. From the
 * list the user can open a course's detail, check in to a course, or book it. A booking is paid
 * either by WeChat (buy_method 1) or with a trial coupon (buy_method 2). When the server returns
 * WeChat pay info, a WeChat Pay request is launched and payPending is set, and the outcome arrives
 * later as a Flags.Flag event. The activity registers with EventBus in initViews and unregisters
 * in onDestroy. Every network callback returns early once the activity is destroyed.
 */
package com.cyviren.qinglianuser.main;

import android.content.Intent;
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
import com.cyviren.common.http.entity.CheckInEntity;
import com.cyviren.common.http.entity.CouchCourseListEntity;
import com.cyviren.common.http.entity.CourseOrderEntity;
import com.cyviren.common.mvp.BaseModel;
import com.cyviren.qinglianuser.Flags;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseActivity;
import com.cyviren.qinglianuser.main.adapter.CouchDetailListAdapter;
import com.cyviren.qinglianuser.trtc.TRTCProxyActivity;
import com.cyviren.qinglianuser.ui.course.CourseDetailActivity;
import com.cyviren.qinglianuser.ui.course.LiveNoStartedActivity;
import com.cyviren.qinglianuser.widget.dialog.ConfirmDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouchCourseListActivity extends BaseActivity {

    @BindView(R.id.v_title_default_middle)
    TextView mTitleTv;
    @BindView(R.id.couch_course_content_rv)
    XRecyclerView mContentRv;

    /**
     * This is 0 when the intent has no "coach_id" extra, and it is still sent as-is in every list
     * request.
     */
    private int coachId;
    /**
     * True only between starting a WeChat payment and the next Flags.Flag event, which resets it.
     */
    private boolean payPending;
    /**
     * Created and registered on the first payment, then reused.
     */
    private IWXAPI wxApi;

    private CouchDetailListAdapter adapter;
    /**
     * The adapter holds this same list instance, so changing it and then calling
     * notifyDataSetChanged updates the screen.
     */
    private List<CouchCourseListEntity.DataListBean> dataList;
    /**
     * The next page to request. It is reset to 1 on refresh and advanced only when a page returns
     * items.
     */
    private int pageNumber = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_couch_course_list;
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy, so events are only received while the
        // activity exists.
        EventBus.getDefault().register(this);
        coachId = getIntent().getIntExtra("coach_id", 0);
        mTitleTv.setText("课程"); //标题赋值
        mTitleTv.setTextColor(getResources().getColor(R.color.c_14));
        //recyclerview赋值
        mContentRv.setLayoutManager(new LinearLayoutManager(this)); //用框架自带的布局管理器
        mContentRv.setRefreshProgressStyle(22); //刷新头部
        mContentRv.setLoadingMoreProgressStyle(7); //加载更多

        mContentRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The reset must happen before loadCourses, because the request reads pageNumber.
                pageNumber = 1; //每次刷新置1
                loadCourses(true);
            }

            @Override
            public void onLoadMore() {
                // Requests the page after the last non-empty one. For example, after pages 1 and 2
                // have loaded, pageNumber is 3.
                loadCourses(false);
            }
        });
        dataList = new ArrayList<>();
        mContentRv.setAdapter(adapter = new CouchDetailListAdapter(dataList) { //自定义adapter
            @Override
            protected void onItemClick(int position) { //进入课程详情
                Intent intent = new Intent(CouchCourseListActivity.this, CourseDetailActivity.class);
                intent.putExtra("courseId", dataList.get(position).getId());
                startActivity(intent);
            }

            @Override
            protected void onButtonClick(int position, boolean isCheckIn) {
                CouchCourseListEntity.DataListBean dataBean = dataList.get(position);
                if(isCheckIn) {
                    checkIn(dataBean.getId());
                } else {
                    if(dataBean.getCoupon() != null && dataBean.getCoupon().getCoupon_id() != 0) {
                        showTrialCouponDialog(dataBean);
                    } else {
                        createOrder(dataBean, 1);
                    }
                }
            }
        });
        // Starts the refresh animation and fires onRefresh, which performs the first load of page
        // 1.
        mContentRv.refresh(); //初始化
    }

    @OnClick(R.id.v_title_default_left) //顶部返回按钮
    public void backClick(View view) {
        finish();
    }

    /**
     * Only a true flag updates the list. If a payment is pending, the adapter is told the course
     * was booked; otherwise the whole list reloads. A false flag changes nothing but still clears
     * payPending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Flags.Flag event) {
        if(event.getValue()) {
            if(adapter != null && payPending) { //刷新数据
                adapter.onAppointed();
            } else {
                mContentRv.refresh();
            }
        }
        payPending = false;
    }

    /**
     * Asks for 15 courses of page pageNumber for this coach. The refresh flag decides which
     * loading indicator is stopped and whether the old items are replaced.
     */
    private void loadCourses(final boolean refresh) {
        Map<String, Object> map = new HashMap<>();
        map.put("coach_id", coachId);
        map.put("page", pageNumber);
        map.put("pageSize", 15);
        ParamSigner.signObjectParams(map);

        HttpManager.subscribeWithCallback(HttpManager
                .createService(ApiService.class)
                .getCoachCourses(map), new ResultCallback<BaseModel<CouchCourseListEntity>>() {

            @Override
            public void onSuccess(BaseModel<CouchCourseListEntity> entity) {
                if(isActivityDestroyed()) {
                    return;
                }
                if(refresh) {
                    // Whichever indicator was started is stopped on both success and failure, so
                    // it never keeps spinning.
                    mContentRv.refreshComplete();
                } else {
                    mContentRv.loadMoreComplete();
                }
                CouchCourseListEntity data = entity.getData();
                if(data != null) {
                    List<CouchCourseListEntity.DataListBean> newList = data.getDataList();
                    // An empty or missing page changes nothing. A refresh that returns no items
                    // therefore keeps the old list, and pageNumber stays put, so the next
                    // load-more asks for the same page again.
                    if(newList != null && newList.size() > 0) {
                        pageNumber = pageNumber + 1;
                        // Old items are cleared only when the new page has items, so for example a
                        // refresh returning 15 courses replaces the list and sets pageNumber to 2.
                        if(refresh && dataList.size() > 0) {
                            dataList.clear();   //数据集
                        }
                        dataList.addAll(newList);
                        adapter.notifyDataSetChanged(); //重新赋值
                    }
                }
            }

            @Override
            public void onFailure(boolean needLogout, String message) {
                if(isActivityDestroyed()) {
                    return;
                }
                if(refresh) {
                    mContentRv.refreshComplete();
                } else {
                    mContentRv.loadMoreComplete();
                }
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.show(message);    //判断服务器返回失败
                }
                // The server can ask for the user to be logged out; the message is toasted first.
                if(needLogout) {
                    logout();
                }
            }
        });
    }

    /**
     * Kept in a field so the button listeners can check and dismiss the same dialog.
     */
    ConfirmDialog dialog;

    /**
     * Asks whether to use the trial coupon: confirming books with buy_method 2 and declining books
     * with buy_method 1 (WeChat).
     */
    public void showTrialCouponDialog(final CouchCourseListEntity.DataListBean dataBean) {
        dialog = new ConfirmDialog(this).setMessage("您有一张体验券，是否使用体验券预约?")
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An order is created only while the dialog is still showing, so a tap
                        // after it is dismissed does nothing.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                            createOrder(dataBean, 2);
                        }
                    }
                })
                .setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            createOrder(dataBean, 1);
                        }
                    }
                });
        dialog.show();
    }

    /**
     * Sends the course id, its price and the payment method, with a loading indicator shown until
     * the reply. WeChat pay info with a non-empty appid starts a payment and leaves the list
     * update to the later Flags.Flag event. Any other success counts as already booked.
     */
    private void createOrder(final CouchCourseListEntity.DataListBean bean, int buyMethod) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("course_id", bean.getId());
        map.put("price", bean.getPrice());
        map.put("buy_method", buyMethod);   //1微信，2体验券
        ParamSigner.signObjectParams(map); //参数签名

        HttpManager.subscribeWithCallback(HttpManager
                .createService(ApiService.class)
                .appointCourse(map), new ResultCallback<BaseModel<CourseOrderEntity>>() {

            @Override
            public void onSuccess(BaseModel<CourseOrderEntity> entity) {
                if(isActivityDestroyed()) {
                    return;
                }
                hideLoading();
                if(entity != null ) {
                    CourseOrderEntity data = entity.getData(); //判断返回参数
                    if(data != null) {
                        CourseOrderEntity.PayInfoBean payInfo = data.getPay_info();
                        if(payInfo != null && !TextUtils.isEmpty(payInfo.getAppid())) { //判断参数为微信 调起微信支付
                            // Set before WeChat is opened, so the event that comes back updates
                            // this course in place instead of reloading the whole list.
                            payPending = true;
                            startWxPay(payInfo); //微信支付
                            return;
                        }
                    }
                }
                // This path covers replies without pay info, such as coupon bookings, and updates
                // the list right away.
                adapter.onAppointed();
                // This activity also receives the flag, and since payPending is false here, its
                // onEvent reloads the whole list as well.
                EventBus.getDefault().post(new Flags.Flag(true));
            }

            @Override
            public void onFailure(boolean needLogout, String message) {
                if(isActivityDestroyed()) {
                    return;
                }
                hideLoading();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.show(message);
                }
                if(needLogout) {
                    logout();
                }
            }
        });
    }

    /**
     * Builds a WeChat app-pay request from the fields the server signed, and sends it through an
     * API object created only once.
     */
    private void startWxPay(CourseOrderEntity.PayInfoBean payInfo) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, null);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }

        PayReq request = new PayReq();
        request.appId = payInfo.getAppid();
        request.partnerId = payInfo.getPartnerid();
        request.prepayId = payInfo.getPrepayid();
        request.nonceStr = payInfo.getNoncestr();
        request.timeStamp = payInfo.getTimestamp();
        // The package value is the fixed string that WeChat app payments expect, not a value taken
        // from the server.
        request.packageValue = "Sign=WXPay";
        request.sign = payInfo.getSign();

        wxApi.sendReq(request);
    }
    /**
     * Sends the course id and opens the live-room proxy when the server's result is true, or the
     * not-started screen when it is false. Either screen receives the whole CheckInEntity as the
     * "checkInEntity" extra. A reply without data opens nothing.
     */
    private void checkIn(int id) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        ParamSigner.signObjectParams(map);

        HttpManager.subscribeWithCallback(HttpManager
                .createService(ApiService.class)
                .checkInCourse(map), new ResultCallback<BaseModel<CheckInEntity>>() {

            @Override
            public void onSuccess(BaseModel<CheckInEntity> entity) {
                // The early return also skips hideLoading, which is harmless because the activity
                // is already gone.
                if(isActivityDestroyed()) {
                    return;
                }
                hideLoading();
                CheckInEntity data = entity.getData();
                if(data != null) {
                    if(data.isResult()) {
                        Intent intent= new Intent(CouchCourseListActivity.this, TRTCProxyActivity.class);
                        intent.putExtra("checkInEntity", data);
                        startActivity(intent);
                    } else {
                        Intent intent= new Intent(CouchCourseListActivity.this, LiveNoStartedActivity.class);
                        intent.putExtra("checkInEntity", data);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(boolean needLogout, String message) {
                if(isActivityDestroyed()) {
                    return;
                }
                hideLoading();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.show(message);
                }
                if(needLogout) {
                    logout();
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
