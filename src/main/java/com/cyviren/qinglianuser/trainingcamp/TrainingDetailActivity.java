/*
 * Shows one training camp and its booking actions. The detail is fetched by id when the screen
 * starts and drawn by showTraining. That method also wires the timetable and recommended-course
 * lists with click handlers. Booking the training or a recommended course sends a signed order
 * request. When the server returns WeChat pay data, the WeChat payment starts. Otherwise the
 * matching label changes at once and a Flag event is posted. The Flag event, handled in onEvent
 * through EventBus, either updates a label or reloads the detail. The fields waitingPay,
 * payingForTraining and pendingView carry state between an order and that event. Enrolled lessons
 * open a check-in request that leads to the classroom or a not-started screen.
 */
package com.cyviren.qinglianuser.trainingcamp;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyviren.common.util.ToastUtil;
import com.cyviren.common.http.ResultCallback;
import com.cyviren.common.http.HttpManager;
import com.cyviren.common.http.ApiService;
import com.cyviren.common.http.ParamSigner;
import com.cyviren.common.http.entity.CheckInEntity;
import com.cyviren.common.http.entity.CourseOrderEntity;
import com.cyviren.common.http.entity.EquipmentBean;
import com.cyviren.common.http.entity.TrainingDetailEntity;
import com.cyviren.common.mvp.BaseModel;
import com.cyviren.qinglianuser.Flags.Flag;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseActivity;
import com.cyviren.qinglianuser.util.CommonUtils;
import com.cyviren.qinglianuser.util.ImageLoader;
import com.cyviren.qinglianuser.mydetails.MyInvitationActivity;
import com.cyviren.qinglianuser.trtc.TRTCProxyActivity;
import com.cyviren.qinglianuser.ui.course.CourseDetailActivity;
import com.cyviren.qinglianuser.ui.course.LiveNoStartedActivity;
import com.cyviren.qinglianuser.widget.dialog.ConfirmDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainingDetailActivity extends BaseActivity {

    @BindView(R.id.training_detail_tv)
    ImageView mCourseImgIv;
    @BindView(R.id.training_detail_name_tv)
    TextView mNameTv;
    @BindView(R.id.training_detail_price_tv)
    TextView mPriceTv;
    @BindView(R.id.training_detail_energy_tv)
    TextView mEnergyTv;
    @BindView(R.id.training_detail_time_tv)
    TextView mTimeTv;
    @BindView(R.id.training_detail_difficult_tv)
    TextView mDifficultTv;
    @BindView(R.id.training_detail_equipment_rv)
    RecyclerView mEquipmentRv;
    @BindView(R.id.training_detail_tag_tfl)
    TagFlowLayout mFlowTags;
    @BindView(R.id.training_detail_des_tv)
    TextView mDesTv;
    @BindView(R.id.training_detail_share_tv)
    TextView mShareTv;
    @BindView(R.id.training_detail_course_rv)
    RecyclerView mCourseRv;
    @BindView(R.id.training_detail_recommend_rv)
    RecyclerView mRecommendRv;
    @BindView(R.id.training_detail_click_tv)
    TextView mClickTv;
    /**
     * This stays null until a detail load succeeds. The book and share handlers test it, so they
     * do nothing before then.
     */
    private TrainingDetailEntity.TrainingBean trainingBean;
    /**
     * Read from the "courseId" extra. It is -1 when the extra is missing, and that value is still
     * sent as training_id.
     */
    private int trainingId;
    /**
     * Created lazily on the first payment and then reused.
     */
    private IWXAPI wxApi;
    /**
     * The recommended-course status label whose order is in progress. Later success, direct or
     * through onEvent, rewrites this label to the enter-classroom text.
     */
    private TextView pendingView;
    private ConfirmDialog dialog;
    /**
     * Only reserveTraining sets this true, just before handing off to WeChat pay. onEvent always
     * resets it.
     */
    private boolean waitingPay;
    /**
     * Tells onEvent which label a payment result belongs to. True means the main book button;
     * false means pendingView.
     */
    private boolean payingForTraining = true;

    @Override
    protected int getLayoutId() {
        setStatusBarTransparent();
        return R.layout.activity_training_detail;
    }

    @Override
    protected void initViews() {
        // Registration comes before the first load, so Flag events posted during loading already
        // reach onEvent. onDestroy unregisters.
        EventBus.getDefault().register(this);
        trainingId = getIntent().getIntExtra("courseId", -1);
        loadTrainingDetail();
    }

    @OnClick({R.id.training_detail_click_tv})
    public void detailClick(View v) {
        TextView clickTv = (TextView) v;
        // The button's own text doubles as the state check. Only the "立即预约" label set by
        // showTraining, for a training that has not started, starts a reservation.
        if ("立即预约".equals(clickTv.getText()) && trainingBean != null) {
            payingForTraining = true;
            reserveTraining(trainingBean.getId());
        }
    }

    @OnClick({R.id.training_detail_back_iv})
    public void backClick(View v) {
        finish();
    }

    @OnClick({R.id.training_detail_share_tv})
    public void shareClick(View v) {
        if (trainingBean != null) {
            Intent intent = new Intent(this, MyInvitationActivity.class);
            intent.putExtra("training_id", trainingId);
            // Passes the training's start and end as a date range formatted by CommonUtils,
            // together with the price and the training id.
            intent.putExtra("courseTime", CommonUtils.formatDateRange(trainingBean.getStart_t(), trainingBean.getEnd_t()));
            intent.putExtra("coursePrice", trainingBean.getPrice());
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Flag flag) {
        // A false flag changes no label. It still clears waitingPay below.
        if (flag.getValue()) {
            if (waitingPay) {
                // This branch runs only after a WeChat payment started by reserveTraining. There,
                // payingForTraining selects the main button or the pending course label.
                if (payingForTraining) {
                    mClickTv.setText("已预约");
                }else {
                    if (pendingView != null) {
                        pendingView.setText("进入教室");
                    }
                }
            } else {
                // This class's own Flag(true) posts land here. Both reserveTraining and
                // submitOrder post without setting waitingPay, so those posts reload the detail.
                loadTrainingDetail();
            }
        }
        // Cleared for every event, so one payment wait is consumed by the next Flag of any value.
        waitingPay = false;
    }


    private void loadTrainingDetail() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("training_id", trainingId);
        // Signing runs only after every request entry has been put into the map.
        ParamSigner.signObjectParams(params);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).getTrainingDetail(params), new ResultCallback<BaseModel<TrainingDetailEntity>>() {
            @Override
            public void onSuccess(BaseModel<TrainingDetailEntity> model) {
                // The response can arrive after the screen is gone. The method returns before
                // touching any views.
                if (isActivityDestroyed()) {
                    return;
                }
                hideLoading();
                // A null model only hides the loader. A null data object inside it would make
                // showTraining throw.
                if (model != null) {
                    showTraining(model.getData());
                }
            }

            @Override
            public void onFailure(boolean logout, String errorMessage) {
                if (isActivityDestroyed()) {
                    return;
                }
                hideLoading();
                // Load failures show no toast here, unlike the order and check-in calls.
                if (logout) {
                    logout();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * detailEntity is dereferenced at once, so it must not be null. The timetable and recommended
     * lists are drawn even when the training itself is null.
     */
    private void showTraining(TrainingDetailEntity detailEntity) {
        TrainingDetailEntity.TrainingBean trainingBean = detailEntity.getTraining();
        if (trainingBean != null) {
            this.trainingBean = trainingBean;
            ImageLoader.loadImage(TrainingDetailActivity.this, trainingBean.getCover(), mCourseImgIv);
            mNameTv.setText(trainingBean.getName());
            mPriceTv.setText(trainingBean.getPrice() + "");
            mEnergyTv.setText(trainingBean.getCalorie() + "Cal");
            mTimeTv.setText(trainingBean.getDuration() + "Day");
            mDifficultTv.setText(trainingBean.getLevel());
            mDesTv.setText(trainingBean.getDesc());
            mShareTv.setText("赚¥" + trainingBean.getShare_student());
            // A buyStatus of 1 shows the reserved label whatever the dates are.
            if (trainingBean.getBuyStatus() == 1) {
                mClickTv.setText("已预约");
            }else {
                // Times are compared in epoch seconds. For example, with start 1000 and end 2000,
                // a current time of 1500 gives "已开始" and 2500 gives "已结束", and both disable the
                // button. A current time of 900 gives "立即预约".
                long currentTime = new Date().getTime() / 1000;
                long startTime = trainingBean.getStart_t();
                long endTime = trainingBean.getEnd_t();
                if (startTime <= currentTime) {
                    mClickTv.setClickable(false);
                    if (currentTime < endTime) {
                        mClickTv.setText("已开始");
                    }else {
                        mClickTv.setText("已结束");
                    }
                }else {
                    mClickTv.setText("立即预约");
                }
            }
            List<EquipmentBean> equipmentBeans = trainingBean.getEquipment();
            // With no equipment, the RecyclerView is left without a layout manager or adapter.
            if (equipmentBeans != null && equipmentBeans.size() > 0) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mEquipmentRv.setLayoutManager(layoutManager);
                EquipmentAdapter equipmentAdapter = new EquipmentAdapter(equipmentBeans);
                mEquipmentRv.setAdapter(equipmentAdapter);
            }
            // The list always holds two tags, level then goal, even when either value is null.
            List<String> tags = new ArrayList<>(2);
            tags.add(trainingBean.getLevel());
            tags.add(trainingBean.getGoal());

            TagAdapter<String> tagAdapter = new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tagTv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_label, parent, false);
                    tagTv.setText(s);
                    return tagTv;
                }
            };
            mFlowTags.setAdapter(tagAdapter);
        }
        List<TrainingDetailEntity.TimetableBean> timetables = detailEntity.getTimetable();
        if (timetables != null && timetables.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mCourseRv.setLayoutManager(layoutManager);
            TrainingDetailNewListAdapter detailNewListAdapter = new TrainingDetailNewListAdapter(timetables) {
                @Override
                protected void onItemClick(int clickPos) {
                    // A lesson opens only once the main button reads "已预约". That happens after a
                    // reservation or when buyStatus is 1.
                    if (mClickTv.getText().equals("已预约")) {
                        enterClass(timetables.get(clickPos).getId());
                    }
                }
            };

            mCourseRv.setAdapter(detailNewListAdapter);

        }
        List<TrainingDetailEntity.LikeTimetableBean> likeTimetables = detailEntity.getLikeTimetable();
        if (likeTimetables != null && likeTimetables.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecommendRv.setLayoutManager(layoutManager);
            CouchDetailCourseAdapter adapter = new CouchDetailCourseAdapter(likeTimetables) {
                @Override
                protected void onItemClick(int clickPos) {
                    Intent intent = new Intent(TrainingDetailActivity.this, CourseDetailActivity.class);
                    intent.putExtra("courseId", likeTimetables.get(clickPos).getId());
                    startActivity(intent);
                }

                @Override
                protected void onStatusClick(TextView bookTv, int clickPos) {
                    // The tag must hold an Integer, which this code reads as the row's booking
                    // state. Status 1 checks in, status 2 starts an order, and other values do
                    // nothing.
                    int bookStatus = (int) bookTv.getTag();
                    TrainingDetailEntity.LikeTimetableBean bean = likeTimetables.get(clickPos);
                    if (bookStatus == 1) {
                        checkInCourse(bean.getId());
                    } else if (bookStatus == 2) {
                        // The label is remembered, and payingForTraining is cleared, before
                        // ordering. This lets a later payment result update this row instead of
                        // the main button.
                        pendingView = bookTv;
                        payingForTraining = false;
                        // A coupon counts only when its id is non-zero. Then the user chooses
                        // between buy method 2 (coupon) and 1. Otherwise method 1 is used
                        // directly.
                        if (bean.getCoupon() != null && bean.getCoupon().getCoupon_id() != 0) {
                            showCouponDialog(bean, bookTv);
                        } else {
                            submitOrder(bean.getId(), bean.getPrice(), 1);
                        }
                    }
                }
            };
            mRecommendRv.setAdapter(adapter);
        }
    }

    /**
     * Both buttons dismiss before ordering. The isShowing check makes a quick second tap find the
     * dialog already closed, so one dialog sends at most one order.
     */
    public void showCouponDialog(TrainingDetailEntity.LikeTimetableBean bean, TextView bookTv) {
        dialog = new ConfirmDialog(this).setMessage("您有一张体验券，是否使用体验券预约?")
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                            submitOrder(bean.getId(), bean.getPrice(), 2);
                        }
                    }
                }).setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            submitOrder(bean.getId(), bean.getPrice(), 1);
                        }
                    }
                });
        dialog.show();
    }

    private void reserveTraining(int trainingId) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("training_id", trainingId);
        ParamSigner.signObjectParams(params);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).appointTraining(params), new ResultCallback<BaseModel<CourseOrderEntity>>() {
            @Override
            public void onSuccess(BaseModel<CourseOrderEntity> model) {
                if (isActivityDestroyed()) {
                    return;
                }
                hideLoading();
                if (model != null) {
                    CourseOrderEntity orderEntity = model.getData();
                    if (orderEntity != null) {
                        CourseOrderEntity.PayInfoBean infoBean = orderEntity.getPay_info();
                        // An order whose pay info has no appid needs no payment. It falls through
                        // and is marked reserved right away.
                        if (infoBean != null && !TextUtils.isEmpty(infoBean.getAppid())) {
                            // Set before the payment starts, so the Flag posted for the payment
                            // result takes the label branch of onEvent rather than a reload.
                            waitingPay = true;
                            startWxPay(infoBean);
                            return;
                        }
                    }
                }
                mClickTv.setText("已预约");
                // This post also reaches this activity's onEvent. There waitingPay is false, so
                // the detail reloads.
                EventBus.getDefault().post(new Flag(true));
            }

            @Override
            public void onFailure(boolean logout, String errorMessage) {
                if (isActivityDestroyed()) {
                    return;
                }
                hideLoading();
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showToast(errorMessage);
                }
                if (logout) {
                    logout();
                }
            }
        });
    }

    /**
     * buyMethod is 1 or 2, passed from the coupon choice. The price string is sent exactly as
     * received in the course bean.
     */
    private void submitOrder(int courseId, String price, int buyMethod) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("course_id", courseId);
        params.put("price", price);
        params.put("buy_method", buyMethod);
        ParamSigner.signObjectParams(params);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).appointCourse(params), new ResultCallback<BaseModel<CourseOrderEntity>>() {
            @Override
            public void onSuccess(BaseModel<CourseOrderEntity> model) {
                if (isActivityDestroyed()) {
                    return;
                }
                hideLoading();
                if (model != null) {
                    CourseOrderEntity orderEntity = model.getData();
                    if (orderEntity != null) {
                        CourseOrderEntity.PayInfoBean infoBean = orderEntity.getPay_info();
                        if (infoBean != null && !TextUtils.isEmpty(infoBean.getAppid())) {
                            // waitingPay is not set on this path. A later Flag(true) therefore
                            // reloads the detail instead of taking the pendingView branch.
                            startWxPay(infoBean);
                            return;
                        }
                    }
                }

                if (pendingView != null) {
                    pendingView.setText("进入教室");
                    // Tag 1 makes the next tap on this label take the check-in path in
                    // onStatusClick.
                    pendingView.setTag(1);
                }
                EventBus.getDefault().post(new Flag(true));
            }

            @Override
            public void onFailure(boolean logout, String errorMessage) {
                if (isActivityDestroyed()) {
                    return;
                }
                hideLoading();
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showToast(errorMessage);
                }
                if (logout) {
                    logout();
                }
            }
        });
    }

    /**
     * The pay info fields are copied into a WeChat PayReq, with the fixed package value that the
     * SDK's app payment uses.
     */
    private void startWxPay(CourseOrderEntity.PayInfoBean payInfoBean) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, null);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        PayReq payReq = new PayReq();
        payReq.appId = payInfoBean.getAppid();
        payReq.partnerId = payInfoBean.getPartnerid();
        payReq.prepayId = payInfoBean.getPrepayid();
        payReq.nonceStr = payInfoBean.getNoncestr();
        payReq.timeStamp = payInfoBean.getTimestamp();
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = payInfoBean.getSign();
        // sendReq returns without waiting for the payment. This class sees the outcome only as a
        // later Flag event.
        wxApi.sendReq(payReq);
    }

    private void checkInCourse(int courseId) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("id", courseId);
        ParamSigner.signObjectParams(params);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).checkInCourse(params), new ResultCallback<BaseModel<CheckInEntity>>() {
            @Override
            public void onSuccess(BaseModel<CheckInEntity> checkInEntityBaseModel) {
                // No destroyed check is needed here, because openClassroom does it and also hides
                // the loader. A null model would throw at getData().
                openClassroom(checkInEntityBaseModel.getData());

            }

            @Override
            public void onFailure(boolean logout, String errorMessage) {
                if (isActivityDestroyed()) {
                    return;
                }
                hideLoading();
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showToast(errorMessage);
                }
                if (logout) {
                    logout();
                }
            }
        });
    }

    private void enterClass(int id) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        ParamSigner.signObjectParams(params);
        // The same flow as checkInCourse, but it calls the training check-in endpoint with a
        // timetable id.
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).checkInTraining(params), new ResultCallback<BaseModel<CheckInEntity>>() {
            @Override
            public void onSuccess(BaseModel<CheckInEntity> model) {
                openClassroom(model.getData());
            }

            @Override
            public void onFailure(boolean logout, String errorMessage) {
                if (isActivityDestroyed()) {
                    return;
                }
                hideLoading();
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showToast(errorMessage);
                }
                if (logout) {
                    logout();
                }
            }
        });
    }

    /**
     * Both check-in calls end here. If the activity is destroyed, the method returns before hiding
     * the loader.
     */
    private void openClassroom(CheckInEntity checkInEntity) {
        if (isActivityDestroyed()) {
            return;
        }

        hideLoading();

        if (checkInEntity != null) {
            // A true result opens the live classroom. A false result opens the not-started screen
            // with the same entity. A null entity only hides the loader.
            if (checkInEntity.isResult()) {
                Intent intent = new Intent(this, TRTCProxyActivity.class);
                intent.putExtra("checkInEntity", checkInEntity);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, LiveNoStartedActivity.class);
                intent.putExtra("checkInEntity", checkInEntity);
                startActivity(intent);
            }
        }
    }
}
