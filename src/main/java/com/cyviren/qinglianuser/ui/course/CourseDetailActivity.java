/*
 * Shows one course's details fetched by id, lets the user book it, pays through WeChat when the
 * server asks for it, and enters the live classroom. initViews reads courseId from the intent,
 * registers for EventBus Flag events and starts the detail request; bindCourseDetail fills the
 * views and setupButton picks the action button's label from the buy and course status. The
 * button's current text decides its action: booking goes through createOrder, optionally via the
 * trial coupon dialog, and entering goes through checkIn. courseDetail is null until the detail
 * request succeeds, and payPending ties a WeChat order to the next Flag event.
 */
package com.cyviren.qinglianuser.ui.course;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyviren.common.util.ToastUtil;
import com.cyviren.common.http.ApiService;
import com.cyviren.common.http.HttpManager;
import com.cyviren.common.http.ParamSigner;
import com.cyviren.common.http.ResultCallback;
import com.cyviren.common.http.entity.CheckInEntity;
import com.cyviren.common.http.entity.CourseDetailEntity;
import com.cyviren.common.http.entity.CourseOrderEntity;
import com.cyviren.common.mvp.BaseModel;
import com.cyviren.qinglianuser.Flags.Flag;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseActivity;
import com.cyviren.qinglianuser.main.CouchDetailActivity;
import com.cyviren.qinglianuser.mydetails.MyInvitationActivity;
import com.cyviren.qinglianuser.trtc.TRTCProxyActivity;
import com.cyviren.qinglianuser.util.CommonUtils;
import com.cyviren.qinglianuser.util.ImageLoader;
import com.cyviren.qinglianuser.widget.ObservableScrollView;
import com.cyviren.qinglianuser.widget.dialog.ConfirmDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the scroll listener so onScrollChanged can drive the title bar's alpha; the listener
 * is attached only after the cover image has been laid out.
 */
public class CourseDetailActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener {
    @BindView(R.id.course_detail_title) View mTitleView;
    @BindView(R.id.course_detail_head_iv) ImageView mCourseImgIv;
    @BindView(R.id.course_detail_title_tv) TextView mCourseTitleTv;
    @BindView(R.id.course_detail_date_tv) TextView mDateTv;
    @BindView(R.id.course_detail_couch_tv) TextView mCouchNameTv;
    @BindView(R.id.course_detail_price_tv) TextView mPriceTv;
    @BindView(R.id.course_detail_btn_tv) TextView mBtnTv;
    @BindView(R.id.course_detail_person_tv) TextView mPersonNumTv;
    @BindView(R.id.course_detail_icon_head) ImageView mCoachIv;
    @BindView(R.id.course_detail_coach_name) TextView mCouchName;
    @BindView(R.id.course_detail_coach_desc) TextView mCouchDesTv;
    @BindView(R.id.course_detail_course_desc) TextView mCourseDesTv;
    @BindView(R.id.course_detail_equipment_rv) RecyclerView mEquipmentRv;
    @BindView(R.id.course_detail_tfl) TagFlowLayout mTagFlowLayout;
    @BindView(R.id.course_detail_sv) ObservableScrollView scrollView;
    @BindView(R.id.course_detail_share_tv) TextView shareTv;

    /**
     * Detail returned by the server; null until loadCourseDetail succeeds, so shareClick does
     * nothing before then and the button handler is installed only once it is set.
     */
    private CourseDetailEntity courseDetail;
    /**
     * Course id from the intent extra "courseId", or -1 when the extra is absent; it is sent as
     * the id of the detail request.
     */
    private int courseId;
    /**
     * Height of the cover image in pixels, measured once after layout; it is the scroll distance
     * over which the title goes from transparent to opaque white.
     */
    private int imageHeight;
    /**
     * Stays 0 until the detail loads, and iconClick ignores taps while it is 0.
     */
    private int coachId = 0;

    @Override
    protected int getLayoutId() {
        // A transparent status bar plus the layout-fullscreen flags let the cover image draw under
        // the status bar; initTitleBar then pads the title so its content sits below it.
        setStatusBarTransparent();
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        return R.layout.activity_course_detail;
    }

    @Override
    protected void initViews() {
        // The title starts fully transparent over the cover image; onScrollChanged raises the
        // alpha as the page scrolls.
        mTitleView.setBackgroundColor(Color.argb(0, 255, 255, 255));
        initTitleBar();
        EventBus.getDefault().register(this);
        Button toggleBtn = findViewById(R.id.btn_toggle);
        toggleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        courseId = getIntent().getIntExtra("courseId", -1);

        initData();
        // The scroll listener is attached inside this layout callback, so scrolling has no effect
        // on the title until the image height is known.
        setupImageHeightListener();
        loadCourseDetail();

    }

    protected void initTitleBar()
    {
        try {
            if(mTitleView != null) {
                final int sHeight = CommonUtils.getStatusBarHeight(this);
                // On KitKat and later the title is pushed down by the status bar height and its
                // height becomes the status bar height plus 60dp in pixels.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mTitleView.setPadding(0, sHeight, 0, 0);
                    mTitleView.getLayoutParams().height = sHeight + CommonUtils.dpToPx(60f);
                }
            }
        } catch (Exception e){
            // Any failure here is printed and ignored, leaving the title at its layout size.
            e.printStackTrace();
        }
    }

    /**
     * Set only when an order returned WeChat pay info; it makes the next Flag event count as that
     * payment's result.
     */
    private boolean payPending;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Flag flag) {
        // A true Flag while a payment is pending switches the page to the booked state; every Flag
        // clears the pending state, so a later Flag cannot apply it twice. This activity also
        // receives the Flag it posts itself in createOrder, and with payPending unset that event
        // only clears the flag.
        if (flag.getValue() && payPending) {
            mBtnTv.setText("进入教室");
            // With appointment_num 3 and trainee_num 10 this shows 4/10人, one more than the loaded
            // count.
            mPersonNumTv.setText((courseDetail.getAppointment_num() + 1) + "/" + courseDetail.getTrainee_num() + "人");
        }
        payPending = false;
    }

    @OnClick(R.id.course_detail_icon_head)
    public void iconClick() {
        // 点击icon 跳转到教练详情
        if (coachId != 0) {
            Intent intent = new Intent(this, CouchDetailActivity.class);
            intent.putExtra("coach_id", coachId);
            startActivity(intent);
        }
    }
    @OnClick(R.id.course_detail_share_tv)
    public void shareClick(View v) {
        // 点击分享 跳转到邀请页面
        if (courseDetail != null) {
            // Passes the date as shown on screen rather than the raw date, together with the
            // loaded price.
            Intent intent = new Intent(this, MyInvitationActivity.class);
            intent.putExtra("courseId", courseId);
            intent.putExtra("courseTime", mDateTv.getText().toString());
            intent.putExtra("coursePrice", courseDetail.getPrice());
            startActivity(intent);
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // With imageHeight 600, y = 150 gives scale 0.25 and alpha 63.75, cast to 63; any y past
        // 600 pins the alpha at 255.
        if (y <= 0) {//设置标题的背景颜色
            mTitleView.setBackgroundColor(Color.argb(0, 255, 255, 255));
        } else if (y > 0 && y <= imageHeight) {//滑动中的渐变过程
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);//这里使设置透明度随着滚动的变化而变化
            mTitleView.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {
            //将标题栏的颜色设置为完全不透明状态
            mTitleView.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }

    private void setupImageHeightListener() {
        mCourseImgIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the height is read only on the first layout pass.
                mCourseImgIv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = mCourseImgIv.getHeight();
                // Attaching the listener only after imageHeight is set keeps onScrollChanged from
                // using an unmeasured height; if the height is 0 the middle branch cannot run,
                // since it needs 0 < y <= 0.
                scrollView.setScrollViewListener(CourseDetailActivity.this);
            }
        });
    }

    private void loadCourseDetail() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("id", courseId);
        ParamSigner.signObjectParams(map);
        HttpManager.subscribeWithCallback(
                HttpManager.createService(ApiService.class).getCourseDetail(map),
                new ResultCallback<BaseModel<CourseDetailEntity>>() {
                    @Override
                    public void onSuccess(BaseModel<CourseDetailEntity> courseDetailEntity) {
                        // The callback may arrive after the activity is gone, so all view work is
                        // skipped once it is destroyed; a null body or null data leaves the page
                        // unbound.
                        if (!isActivityDestroyed()) {
                            hideLoading();
                        if (courseDetailEntity != null) {
                            courseDetail = courseDetailEntity.getData();
                            if (courseDetail != null) {
                                bindCourseDetail();
                            }
                        }
                    }
                    }

                    @Override
                    public void onFailure(boolean authError, String description) {
                        // Failures show no message here; only an auth error acts, by logging out.
                        if (!isActivityDestroyed()) {
                            hideLoading();
                        if (authError) {
                            logout();
                        }
                    }
                    }
                });
    }

    private void bindCourseDetail() {

        coachId = courseDetail.getCoach_id();
        ImageLoader.loadImage(this, courseDetail.getCover(), mCourseImgIv);
        ImageLoader.loadCenterImage(this, courseDetail.getCoach_avatar(), mCoachIv);
        mCourseTitleTv.setText(courseDetail.getName());
        // Keeps characters 5 through 9 of date_str and appends the start-end time; date_str must
        // be at least 10 characters long or substring throws.
        mDateTv.setText(courseDetail.getDate_str().substring(5, 10) + " " + courseDetail.getStart_hm() + "-" + courseDetail.getEnd_hm());
        mCouchNameTv.setText("教练:" + courseDetail.getCoach_name());
        mPriceTv.setText("￥" + courseDetail.getPrice());
        mPersonNumTv.setText(courseDetail.getAppointment_num() + "/" + courseDetail.getTrainee_num() + "人");
        mCouchName.setText(courseDetail.getCoach_name());
        mCourseDesTv.setText(courseDetail.getDesc());
        List<CourseDetailEntity.EquipmentNameBean> equipments = courseDetail.getEquipment_name();
        // With no equipment the list gets no layout manager or adapter and stays empty.
        if (equipments != null && equipments.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mEquipmentRv.setLayoutManager(linearLayoutManager);
            mEquipmentRv.setAdapter(new EquipmentDetailAdapter(equipments));
        }
        // Installs the click handler and label only now, because the handler dereferences
        // courseDetail.
        setupButton();

        final List<String> goal_name = courseDetail.getGoal_name();
        String goal = "";
        if (goal_name != null && goal_name.size() > 0) {
            // A list's toString gives its items in brackets, e.g. [yoga, core]; the substring
            // drops the brackets, giving 擅长:yoga, core.
            goal = goal_name.toString();
            goal = "擅长:" + goal.substring(1, goal.length() - 1);
            mTagFlowLayout.setAdapter(new TagAdapter<String>(goal_name) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_label, parent, false);
                    textView.setText(s);
                    return textView;
                }
            });
        }
        // When there are no goals, goal is empty and the text ends with a bare newline.
        mCouchDesTv.setText(courseDetail.getCoach_des() + "\n" + goal);
        shareTv.setText("赚¥"+courseDetail.getStudents_award());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    private void setupButton() {
        mBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen by comparing the label text, so these strings must match
                // the labels set below and in onEvent and createOrder; every other label does
                // nothing on tap.
                if (((TextView)v).getText().equals("进入教室"))
                {
                    checkIn(courseDetail.getId());
                }
                if ("立即预约".equals(((TextView) v).getText())) {
                    // A coupon with a non-zero id asks whether to book with it; otherwise the
                    // booking is placed at once with buy_method 1.
                    if (courseDetail.getCoupon() != null && courseDetail.getCoupon().getCoupon_id() != 0) {
                        showTrialCouponDialog();
                    }
                    else {
                        createOrder(1);
                    }
                }
            }
        });
        // buyStatus 1 shows the enter-classroom label whatever the course status; otherwise status
        // codes 1 to 7 each pick a label, and any other code leaves the label as it was.
        if (courseDetail.getBuyStatus() == 1) {
            mBtnTv.setText("进入教室");
        } else {
            switch (courseDetail.getStatus()) {
                case 1:
                    mBtnTv.setText("直播中");
                    break;
                case 2:
                    mBtnTv.setText("已到点");
                    break;
                case 3:
                    mBtnTv.setText("立即预约");
                    break;
                case 4:
                    mBtnTv.setText("已结束");
                    break;
                case 5:
                    mBtnTv.setText("已取消");
                    break;
                case 6:
                    mBtnTv.setText("已满员");
                    break;
                case 7:
                    mBtnTv.setText("已下架");
                    break;
            }
        }
    }

    private void createOrder(int buyMethod)
    {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        // The order carries the course id, the price as loaded and the buy method: 1 from the book
        // button or the dialog's negative choice, 2 from its positive choice.
        map.put("course_id", courseDetail.getId());
        map.put("price", courseDetail.getPrice());
        map.put("buy_method", buyMethod);
        ParamSigner.signObjectParams(map);
        HttpManager.subscribeWithCallback(
            HttpManager.createService(ApiService.class).appointCourse(map),
            new ResultCallback<BaseModel<CourseOrderEntity>>() {
                @Override
                public void onSuccess(BaseModel<CourseOrderEntity> courseOrderEntity) {
                    if (!isActivityDestroyed()) {
                        hideLoading();
                        if (courseOrderEntity != null) {
                            CourseOrderEntity orderEntity = courseOrderEntity.getData();
                            if (orderEntity != null) {
                                CourseOrderEntity.PayInfoBean payInfo = orderEntity.getPay_info();
                                // A non-empty appid means the server wants a WeChat payment; the
                                // page then waits for a Flag event instead of showing the booked
                                // state, and the return skips the code below.
                                if (payInfo != null && !TextUtils.isEmpty(payInfo.getAppid())) {
                                    //微信支付
                                    payPending = true;
                                    startWechatPay(payInfo);
                                    return;
                                }
                            }
                        }
                        // 如果支付返回的不是微信支付的order
                        EventBus.getDefault().post(new Flag(true));
                        mPersonNumTv.setText((courseDetail.getAppointment_num() + 1) + "/" + courseDetail.getTrainee_num() + "人");
                        mBtnTv.setText("进入教室");
                    }
                }

                @Override
                public void onFailure(boolean authError, String description) {
                    if (!isActivityDestroyed()) {
                        hideLoading();
                        if (!TextUtils.isEmpty(description)) {
                            ToastUtil.show(description);
                        }
                        // An auth error logs out after the server's message, if any, has been
                        // shown.
                        if (authError) {
                            logout();
                        }
                    }
                }
            });
    }

    /**
     * Created and registered on the first payment, then reused for later payments from this
     * activity.
     */
    private IWXAPI wxApi;
    private void startWechatPay(CourseOrderEntity.PayInfoBean payInfo) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, null);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        PayReq req = new PayReq();
        req.appId = payInfo.getAppid();
        req.partnerId = payInfo.getPartnerid();
        req.prepayId = payInfo.getPrepayid();
        req.nonceStr = payInfo.getNoncestr();
        req.timeStamp = payInfo.getTimestamp();
        // The package value is a fixed string, while every other field comes from the server's pay
        // info.
        req.packageValue = "Sign=WXPay";
        req.sign = payInfo.getSign();
        // Hands the request to WeChat; payPending, set by the caller just before, makes the next
        // Flag event count as its outcome.
        wxApi.sendReq(req);
    }

    /**
     * Asks the server whether the course can be entered; the returned entity goes to the classroom
     * screen when its result is true and to the not-started screen otherwise.
     */
    private void checkIn(int courseId) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("id", courseId);
        ParamSigner.signObjectParams(map);
        HttpManager.subscribeWithCallback(
                HttpManager.createService(ApiService.class).checkInCourse(map),
                new ResultCallback<BaseModel<CheckInEntity>>() {
                    @Override
                    public void onSuccess(BaseModel<CheckInEntity> checkModel) {
                        if (!isActivityDestroyed()) {
                            hideLoading();
                            CheckInEntity entity = checkModel.getData();
                            if (entity != null)
                            {
                                if (entity.isResult()) {
                                    // 正在上课,进入教室
                                    Intent intent = new Intent(CourseDetailActivity.this, TRTCProxyActivity.class);
                                    intent.putExtra("checkInEntity", entity);
                                    startActivity(intent);
                                }
                                else {
                                    // 尚未开始
                                    Intent intent = new Intent(CourseDetailActivity.this, LiveNoStartedActivity.class);
                                    intent.putExtra("checkInEntity", entity);
                                    startActivity(intent);
                                }

                            }


                        }
                    }

                    @Override
                    public void onFailure(boolean authError, String description) {
                        if (!isActivityDestroyed()) {
                            hideLoading();
                            if (!TextUtils.isEmpty(description)) {
                                ToastUtil.show(description);
                            }
                            if (authError) {
                                logout();
                            }
                        }
                    }
                });
    }

    /**
     * Rebuilt on each showTrialCouponDialog call; both listeners read this field to dismiss the
     * dialog they belong to.
     */
    ConfirmDialog confirmDialog;
    public void showTrialCouponDialog() {
        confirmDialog = new ConfirmDialog(this)
                .setMessage("您有一张体验券，是否使用体验券预约?")
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Accepting places the order with buy_method 2 only while the dialog is
                        // still showing, so a second tap cannot order twice.
                        if (confirmDialog.isShowing()) {
                            confirmDialog.dismiss();
                            createOrder(2);
                        }

                    }
                }).setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Declining the coupon still books, but as a paid order with buy_method 1;
                        // the isShowing check stops a repeated tap from placing a second order.
                        if (confirmDialog != null && confirmDialog.isShowing()) {
                            confirmDialog.dismiss();
                            createOrder(1);
                        }
                    }
                });
        confirmDialog.show();
    }


}
