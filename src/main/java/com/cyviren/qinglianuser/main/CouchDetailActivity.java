/*
 * Shows one coach's profile and course list, loaded by the coach id from the launching intent, and
 * lets the user follow the coach, open a course, book it (with or without a coupon, paying through
 * the WeChat SDK when the server returns payment data) or join its live session. Each server call
 * signs its parameters, shows a loading indicator and, on return, does nothing if the activity is
 * already destroyed; otherwise it hides the loader and logs out when the server asks for sign-in.
 * Bookings and refreshes meet through EventBus Flag events: createOrder posts one, and onEvent
 * either marks a course booked in the adapter or reloads the whole page. needRefresh is set only
 * just before a WeChat payment is launched, so the next Flag takes the lighter path.
 */
package com.cyviren.qinglianuser.main;

import android.content.Context;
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
import com.cyviren.common.http.ApiService;
import com.cyviren.common.http.HttpManager;
import com.cyviren.common.http.ParamSigner;
import com.cyviren.common.http.ResultCallback;
import com.cyviren.common.http.entity.CheckInEntity;
import com.cyviren.common.http.entity.CouchInfoEntity;
import com.cyviren.common.http.entity.CourseOrderEntity;
import com.cyviren.common.mvp.BaseModel;
import com.cyviren.qinglianuser.Flags;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseActivity;
import com.cyviren.qinglianuser.main.adapter.CouchDetailAdapter;
import com.cyviren.qinglianuser.trtc.TRTCProxyActivity;
import com.cyviren.qinglianuser.ui.course.CourseDetailActivity;
import com.cyviren.qinglianuser.ui.course.LiveNoStartedActivity;
import com.cyviren.qinglianuser.util.ImageLoader;
import com.cyviren.qinglianuser.widget.dialog.ConfirmDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoaderInterface;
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
 * 教练详情
 */
public class CouchDetailActivity extends BaseActivity {

    @BindView(R.id.couch_detail_banner)
    Banner mBanner;

    @BindView(R.id.couch_detail_name_tv)
    TextView mCouchName;

    @BindView(R.id.couch_detail_des_tv)
    TextView mCouchDes;

    @BindView(R.id.couch_detail_tag_tv)
    TagFlowLayout tagFlowLayout;

    @BindView(R.id.couch_detail_course_num_tv)
    TextView mCourseNum;

    @BindView(R.id.couch_detail_stu_num_tv)
    TextView mStuNum;

    @BindView(R.id.couch_detail_head_iv)
    ImageView mCouchHeadIv;

    @BindView(R.id.couch_detail_fans_num_tv)
    TextView mFansNum;

    @BindView(R.id.couch_detail_attention_tv)
    TextView mAttentionTv;

    @BindView(R.id.couch_detail_couch_des_tv)
    TextView mCouchContent;

    @BindView(R.id.couch_detail_start_tv)
    TextView mStartTimeTv;

    @BindView(R.id.couch_detail_more_tv)
    TextView mMoreTv;

    @BindView(R.id.couch_detail_rv)
    RecyclerView mRv;

    /**
     * Read from the "coach_id" extra, 0 when absent; sent with the info and follow requests and
     * passed on to the full course list.
     */
    private int coachId;//教练id

    /**
     * Created and registered on the first payment, then reused for later ones.
     */
    private IWXAPI wxApi;
    /**
     * Null until bindCouchInfo receives a non-empty course list, and replaced by a new adapter on
     * each reload; onEvent and createOrder call onAppointed on it.
     */
    private CouchDetailAdapter adapter;
    /**
     * Set to true only in createOrder, right before startWxPay; onEvent sets it back to false
     * after every Flag.
     */
    private boolean needRefresh;//支付后需要将课程订单及教练列表刷新
    /**
     * Kept in a field so the dialog's own button listeners can check and dismiss it.
     */
    private ConfirmDialog tipDialog;

    @Override
    protected int getLayoutId() {
        setStatusBarTransparent();
        // Lets the layout draw behind the status bar; LAYOUT_STABLE keeps the insets from changing
        // when the system bars show or hide.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        return R.layout.activity_couch_detail;
    }

    @Override
    protected void initViews() {
        // Registration is needed for onEvent to receive Flag events; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        coachId = getIntent().getIntExtra("coach_id", 0);
        loadCouchInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Flags.Flag flag) {
        // Only a true flag triggers work; a false one just clears needRefresh below.
        if (flag.getValue()) {
            // When a payment was just launched and the list exists, only the booked state in the
            // list is updated; any other true flag reloads the entire profile.
            if (null != adapter && needRefresh)
                adapter.onAppointed();
            else
                loadCouchInfo();
        }
        // Cleared on every flag, so only the first flag after a payment launch takes the light
        // path.
        needRefresh = false;
    }

    /**
     * 点击全部课程
     */
    @OnClick(R.id.couch_detail_more_tv)
    public void moreClick() {
        // Opens the full course list for the same coach id.
        Intent intent = new Intent(this, CouchCourseListActivity.class);
        intent.putExtra("coach_id", coachId);
        startActivity(intent);
    }

    /**
     * 退出
     */
    @OnClick(R.id.couch_detail_back_iv)
    public void backClick(View view) {
        finish();
    }

    /**
     * 关注
     */
    @OnClick(R.id.couch_detail_attention_tv)
    public void attentionClick(View view) {
        // The label text doubles as the follow state: only the "关注" text sends a request, and
        // clicks on "已关注" do nothing, so there is no unfollow from this screen.
        if (!"关注".equals(mAttentionTv.getText()))
            return;
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("coach_id", coachId);
        // Signing comes after every parameter is in the map, the same order every request here
        // follows.
        ParamSigner.signObjectParams(params);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).followUser(params), new ResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                // The reply can arrive after the activity is gone, so views are touched only while
                // it is alive.
                if (!isActivityDestroyed()) {
                    hideLoading();
                    // Only the label changes; the fan count keeps the loaded value until the next
                    // reload.
                    mAttentionTv.setText("已关注");
                }
            }

            @Override
            public void onFailure(boolean needSignIn, String errMsg) {
                if (!isActivityDestroyed()) {
                    hideLoading();
                    if (!TextUtils.isEmpty(errMsg)) showToast(errMsg);
                    if (needSignIn) logout();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs at start-up and for each true Flag outside the payment path. A failure shows no message
     * and leaves whatever content was already bound.
     */
    private void loadCouchInfo() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("coach_id", coachId);
        ParamSigner.signObjectParams(params);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).getCoachInfo(params),
                new ResultCallback<BaseModel<CouchInfoEntity>>() {
                    @Override
                    public void onSuccess(BaseModel<CouchInfoEntity> model) {
                        if (!isActivityDestroyed()) {
                            hideLoading();
                            // getData() may be null; bindCouchInfo then returns without changing
                            // anything.
                            bindCouchInfo(model.getData());
                        }
                    }

                    @Override
                    public void onFailure(boolean needSignIn, String errMsg) {
                        if (!isActivityDestroyed()) {
                            hideLoading();
                            if (needSignIn) logout();
                        }
                    }
                });
    }

    /**
     * Fills the header from coach_info and the list from course. Each part is skipped on its own
     * when null or empty, so a reload with missing data leaves the earlier values on screen.
     */
    private void bindCouchInfo(CouchInfoEntity entity) {
        if (null == entity)
            return;
        CouchInfoEntity.CoachInfoBean coachInfoBean = entity.getCoach_info();//教练信息
        if (null != coachInfoBean) {
            //banner
            List<String> bannerImage = coachInfoBean.getLife_photos();
            // The banner is configured and started only when there is at least one life photo.
            if (null != bannerImage && bannerImage.size() > 0) {
                mBanner.setBannerStyle(1);
                mBanner.setImageLoader(new ImageLoaderInterface() {
                    @Override
                    public void displayImage(Context context, Object path, View imageView) {
                        // Each image path is handed to ImageLoader unchanged, together with the
                        // banner's view cast to ImageView.
                        ImageLoader.loadImage(context, path, (ImageView) imageView);
                    }

                    @Override
                    public View createImageView(Context context) {
                        return null;
                    }
                });
                mBanner.setBannerAnimation(Transformer.Default);
                // 2500 ms between slides while auto play is on.
                mBanner.setDelayTime(2500);
                mBanner.isAutoPlay(true);
                mBanner.setIndicatorGravity(7);
                mBanner.setImages(bannerImage);
                mBanner.start();
            }

            //基本信息
            mCouchName.setText(coachInfoBean.getName());
            final List<String> tag = coachInfoBean.getExperted();
            // Tags are replaced only when the list is non-empty; each tag becomes a label inflated
            // from layout_big_label.
            if (null != tag && tag.size() > 0) {
                //标签
                tagFlowLayout.setAdapter(new TagAdapter<String>(tag) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_big_label, parent, false);
                        textView.setText(s);
                        return textView;
                    }
                });
            }
            // Appending "" turns the count into a String, so setText shows it as text rather than
            // taking it as a resource id.
            mCourseNum.setText(coachInfoBean.getCourse_count() + "");//课程数
            mStuNum.setText(coachInfoBean.getCustomer_count() + "");//客户数
            ImageLoader.loadCenterImage(this, coachInfoBean.getAvatar_url(), mCouchHeadIv);
            mFansNum.setText("粉丝" + coachInfoBean.getFans_total());
            // 0 means not followed; any other value shows "已关注", which also turns the follow click
            // into a no-op.
            mAttentionTv.setText(coachInfoBean.getIs_followed() == 0 ? "关注" : "已关注");
            //简介
            String tag_ = null == tag ? "" : tag.toString();
            // List.toString gives "[a, b]" and the substring drops the brackets, e.g. ["yoga",
            // "pilates"] becomes "yoga, pilates"; an empty list gives "[]" and then "", while a
            // null list gives "" and so nothing follows "擅长:".
            mCouchContent.setText(coachInfoBean.getDesc() + "\n" + "擅长:" + (TextUtils.isEmpty(tag_) ? "" : tag_.substring(1, tag_.length() - 1)));
            mStartTimeTv.setText(coachInfoBean.getHabit_course_time());       //开课时间
        }

        //课程
        final List<CouchInfoEntity.CourseBean> courses = entity.getCourse();
        // The list and its adapter are built only when there are courses.
        if (null != courses && courses.size() > 0) {
            mRv.setLayoutManager(new LinearLayoutManager(this));
            mRv.setNestedScrollingEnabled(false);//滑动不黏腻
            // Assigned to the field inside the call so later events and orders reach this latest
            // adapter.
            mRv.setAdapter(adapter = new CouchDetailAdapter(courses) {
                @Override
                protected void onItemClick(int position) {
                    Intent intent = new Intent(CouchDetailActivity.this, CourseDetailActivity.class);
                    // Positions index into the courses list captured from this load.
                    intent.putExtra("courseId", courses.get(position).getId());
                    startActivity(intent);
                }

                @Override
                protected void onButtonClick(int position, boolean isLive) {
                    CouchInfoEntity.CourseBean course = courses.get(position);
                    // isLive comes from the adapter: live courses go to check-in, others are
                    // booked.
                    if (isLive) {
                        checkInCourse(courses.get(position).getId());
                    } else {
                        // A coupon object whose coupon_id is 0 counts as no coupon, so the booking
                        // goes straight to buy method 1.
                        if (null == course.getCoupon() || course.getCoupon().getCoupon_id() == 0) {//没有体验卷的情况
                            createOrder(course, 1);
                        } else {//有体验卷
                            // Otherwise the user chooses whether to spend the coupon.
                            showCouponDialog(course);
                        }
                    }
                }
            });
        }
    }

    /**
     * 显示体验卷弹窗
     */
    public void showCouponDialog(final CouchInfoEntity.CourseBean course) {
        // The positive button books with the coupon (2) and the negative one books normally (1);
        // each acts only while the dialog is showing, so a tap after dismissal creates no second
        // order.
        tipDialog = new ConfirmDialog(this).setMessage("您有一张体验券，是否使用体验券预约?")
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (tipDialog.isShowing()) {
                            tipDialog.dismiss();
                            createOrder(course, 2);
                        }
                    }
                })
                .setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != tipDialog && tipDialog.isShowing()) {
                            tipDialog.dismiss();
                            createOrder(course, 1);
                        }
                    }
                });
        tipDialog.show();
    }

    //创建订单
    private void createOrder(CouchInfoEntity.CourseBean course, int buyMethod) {
        // buyMethod comes from the callers: 1 for a plain purchase, 2 for using the coupon. The
        // price is sent as the course reports it.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("course_id", course.getId());
        params.put("price", course.getPrice());
        params.put("buy_method", buyMethod);
        ParamSigner.signObjectParams(params);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).appointCourse(params),
                new ResultCallback<BaseModel<CourseOrderEntity>>() {
                    @Override
                    public void onSuccess(BaseModel<CourseOrderEntity> model) {
                        if (!isActivityDestroyed()) {
                            hideLoading();
                            if (null != model) {
                                CourseOrderEntity courseOrderEntity = model.getData();
                                if (null != courseOrderEntity) {
                                    CourseOrderEntity.PayInfoBean payInfoBean = courseOrderEntity.getPay_info();
                                    // A non-empty appid means payment is still required: the page
                                    // waits for a Flag after payment instead of marking the course
                                    // booked now.
                                    if (null != payInfoBean && !TextUtils.isEmpty(payInfoBean.getAppid())) {
                                        needRefresh = true;
                                        startWxPay(payInfoBean);
                                        return;
                                    }
                                }
                            }
                            // With no payment data the booking is complete here. Unless a payment
                            // launch is still pending, needRefresh is false, so this activity's
                            // own onEvent also reloads the page on the flag posted next.
                            adapter.onAppointed();
                            EventBus.getDefault().post(new Flags.Flag(true));
                        }
                    }

                    @Override
                    public void onFailure(boolean needSignIn, String errMsg) {
                        if (!isActivityDestroyed()) {
                            hideLoading();
                            if (!TextUtils.isEmpty(errMsg)) {
                                ToastUtil.show(errMsg);
                            }
                            if (needSignIn)
                                logout();
                        }
                    }
                });
    }

    /**
     * 微信支付
     */
    private void startWxPay(CourseOrderEntity.PayInfoBean payInfoBean) {
        // Created and registered once, on the first payment.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, null);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }

        // Every field except packageValue is copied as-is from the server's pay info; "Sign=WXPay"
        // is the fixed package value of the WeChat app-payment request.
        PayReq payReq = new PayReq();

        payReq.appId = payInfoBean.getAppid();
        payReq.partnerId = payInfoBean.getPartnerid();
        payReq.prepayId = payInfoBean.getPrepayid();
        payReq.nonceStr = payInfoBean.getNoncestr();
        payReq.timeStamp = payInfoBean.getTimestamp();
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = payInfoBean.getSign();

        // sendReq only hands the request to WeChat; the payment outcome does not come back through
        // this method.
        wxApi.sendReq(payReq);
    }

    /**
     * 进入课程直播
     */
    private void checkInCourse(int id) {
        // The server decides whether the live session has started; the answer picks the next
        // screen.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        ParamSigner.signObjectParams(params);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).checkInCourse(params), new ResultCallback<BaseModel<CheckInEntity>>() {
            @Override
            public void onSuccess(BaseModel<CheckInEntity> model) {
                if (!isActivityDestroyed()) {
                    hideLoading();
                    CheckInEntity data = model.getData();
                    if (null != data) {
                        // true opens the live room, false opens the waiting screen, and both
                        // receive the same entity; null data only hides the loader.
                        if (data.isResult()) {
                            //直播已经开始
                            Intent intent = new Intent(CouchDetailActivity.this, TRTCProxyActivity.class);
                            intent.putExtra("checkInEntity", data);
                            startActivity(intent);
                        } else {
                            //直播还未开始
                            Intent intent = new Intent(CouchDetailActivity.this, LiveNoStartedActivity.class);
                            intent.putExtra("checkInEntity", data);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onFailure(boolean needSignIn, String errMsg) {
                if (!isActivityDestroyed()) {
                    hideLoading();
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtil.show(errMsg);
                    }
                    if (needSignIn)
                        logout();
                }
            }
        });
    }
}
