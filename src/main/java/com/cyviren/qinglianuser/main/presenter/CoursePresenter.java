/*
 * Sends the course screen's network requests and turns the results into calls on a CheckInView.
 * Each request method builds a parameter map, has ParamSigner sign it and sends it through an
 * ApiService call via HttpManager. On reply it calls the view only if one is still attached. The
 * home page load reports failure through showError, while check-in and the two order requests show
 * the server message as a toast and then call onRequestFailed. An order result can be passed on to
 * pay, which opens a WeChat payment request, and the two fill methods convert home page goods into
 * CourseOrderInfo rows.
 */
package com.cyviren.qinglianuser.main.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.cyviren.common.util.ToastUtil;
import com.cyviren.common.http.ApiService;
import com.cyviren.common.http.HttpManager;
import com.cyviren.common.http.ParamSigner;
import com.cyviren.common.http.ResultCallback;
import com.cyviren.common.http.entity.CheckInEntity;
import com.cyviren.common.http.entity.CourseOrderEntity;
import com.cyviren.common.http.entity.HomePageInfoEntity;
import com.cyviren.common.mvp.BaseModel;
import com.cyviren.common.mvp.BasePresenter;
import com.cyviren.qinglianuser.main.checkin.CheckInView;
import com.cyviren.qinglianuser.main.model.CourseOrderInfo;
import com.cyviren.qinglianuser.util.CommonUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoursePresenter extends BasePresenter<CheckInView> {

    /**
     * Created on the first pay call and reused afterwards, so later calls do not use their context
     * argument to create it.
     */
    private IWXAPI wxApi;
    /**
     * Reassigned for every converted item. After a fill call it refers to the last item appended,
     * or keeps its old value if the input list was empty.
     */
    private CourseOrderInfo currentItem = null;

    /**
     * Requests one page of home page data, ten goods per page, with the page number sent as
     * goodsPage.
     */
    public void loadHomePage(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("goodsPage", page);
        params.put("pageSize", 10);
        // Signing runs after every field is in the map and before the request is built from it.
        ParamSigner.signObjectParams(params);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).getHomePage(params), new ResultCallback<BaseModel<HomePageInfoEntity>>() {
            @Override
            public void onSuccess(BaseModel<HomePageInfoEntity> result) {
                // The view may have been detached before the reply arrives; the null check keeps a
                // late reply from reaching it.
                if (getBaseView() != null) {
                    // The second argument is always an empty string here.
                    getBaseView().showResult(result.getData(), "");
                }
            }

            @Override
            public void onFailure(boolean unAuth, String errorMessage) {
                if (getBaseView() != null) {
                    getBaseView().showError(unAuth, errorMessage);
                }
            }
        });
    }

    public void checkIn(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        ParamSigner.signObjectParams(params);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).checkInCourse(params), new ResultCallback<BaseModel<CheckInEntity>>() {
            @Override
            public void onSuccess(BaseModel<CheckInEntity> result) {
                if (getBaseView() != null) {
                    getBaseView().showCheckIn(result.getData());
                }
            }

            @Override
            public void onFailure(boolean unAuth, String errorMessage) {
                // A toast appears here only when the server gave a message. The 401 flag then goes
                // to onRequestFailed, not showError.
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.show(errorMessage);
                }
                if (getBaseView() != null) {
                    getBaseView().onRequestFailed(unAuth);
                }
            }
        });
    }

    public void createTrainingOrder(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("training_id", id);
        ParamSigner.signObjectParams(params);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).appointTraining(params),
                new ResultCallback<BaseModel<CourseOrderEntity>>() {
                    @Override
                    public void onSuccess(BaseModel<CourseOrderEntity> result) {
                        if (getBaseView() != null) {
                            getBaseView().showCourseOrder(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(boolean unAuth, String errorMessage) {
                        if (!TextUtils.isEmpty(errorMessage)) {
                            ToastUtil.show(errorMessage);
                        }
                        if (getBaseView() != null) {
                            getBaseView().onRequestFailed(unAuth);
                        }
                    }
                });
    }

    /**
     * price is sent as the caller's string, unchanged, and buyMethod is sent as an int under
     * buy_method.
     */
    public void createCourseOrder(int courseId, String price, int buyMethod) {
        Map<String, Object> params = new HashMap<>();
        params.put("course_id", courseId);
        params.put("price", price);
        params.put("buy_method", buyMethod);
        ParamSigner.signObjectParams(params);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).appointCourse(params), new ResultCallback<BaseModel<CourseOrderEntity>>() {
            @Override
            public void onSuccess(BaseModel<CourseOrderEntity> result) {
                if (getBaseView() != null) {
                    getBaseView().showCourseOrder(result.getData());
                }
            }

            @Override
            public void onFailure(boolean unAuth, String errorMessage) {
                // Same failure path as checkIn: a toast appears only for a non-empty message, then
                // the view is told whether the failure carried the 401 flag.
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.show(errorMessage);
                }
                if (getBaseView() != null) {
                    getBaseView().onRequestFailed(unAuth);
                }
            }
        });
    }

    public void pay(Context context, CourseOrderEntity.PayInfoBean info) {
        // The API is created and registered once, on first use.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, null);
            wxApi.registerApp("WECHAT_APP_ID");
        }
        PayReq req = new PayReq();
        req.appId = info.getAppid();
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.nonceStr = info.getNoncestr();
        req.timeStamp = info.getTimestamp();
        // The package value is fixed, and every other field, including the signature, is copied
        // from the server's pay info, so the client computes none of them.
        req.packageValue = "Sign=WXPay";
        req.sign = info.getSign();
        wxApi.sendReq(req);
    }

    public void fillTrainingItems(List<HomePageInfoEntity.GoodsBean.GoodTrainingBean> trainings, List<CourseOrderInfo> items) {
        // Appends to items without clearing it, so calling this twice with the same trainings
        // lists each one twice.
        for (HomePageInfoEntity.GoodsBean.GoodTrainingBean training : trainings) {
            currentItem = new CourseOrderInfo();
            currentItem.setId(training.getId());
            currentItem.setName(training.getName());
            currentItem.setCover(training.getCover());
            currentItem.setPrice(training.getPrice());
            currentItem.setGoals(training.getGoal_name());
            currentItem.setBuyStatus(training.getBuy_status());
            // Training start and end times arrive as strings and are parsed to long here. A
            // non-numeric value throws NumberFormatException and stops the loop, leaving the
            // earlier items already appended. The raw strings are also kept as the start and end
            // time.
            currentItem.setTimeRange(CommonUtils.formatDateRange(Long.parseLong(training.getStart_time()), Long.parseLong(training.getEnd_time())));
            currentItem.setAppointmentNum(training.getAppointment_num());
            currentItem.setTraineeNum(training.getTrainee_num());

            currentItem.setStartTime(training.getStart_time());
            currentItem.setEndTime(training.getEnd_time());

            items.add(currentItem);
        }
    }

    public void fillCourseItems(List<HomePageInfoEntity.GoodsBean.GoodCourseBean> list, List<CourseOrderInfo> items) {
        for (HomePageInfoEntity.GoodsBean.GoodCourseBean infoBean : list) {
            currentItem = new CourseOrderInfo();
            currentItem.setId(infoBean.getId());
            currentItem.setCoachHighlight(infoBean.getCoach_main_highlight());
            currentItem.setCoachName(infoBean.getCoach_name());
            currentItem.setName(infoBean.getName());
            currentItem.setCover(infoBean.getCover());
            currentItem.setStatus(infoBean.getStatus());
            currentItem.setCoupon(infoBean.getCoupon());
            currentItem.setBuyStatus(infoBean.getBuy_status());
            currentItem.setPrice(infoBean.getPrice());
            currentItem.setGoals(infoBean.getGoal_name());

            currentItem.setAppointmentNum(infoBean.getAppointment_num());
            currentItem.setTraineeNum(infoBean.getTrainee_num());

            // Course times are passed to formatDateRange as returned, with no parsing, and unlike
            // trainings no raw start or end time is stored. Courses also carry coach, status and
            // coupon fields that trainings do not set.
            currentItem.setTimeRange(CommonUtils.formatDateRange(infoBean.getStart_time(), infoBean.getEnd_time()));

            items.add(currentItem);
        }
    }
}
