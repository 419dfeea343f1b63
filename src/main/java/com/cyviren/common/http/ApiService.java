/*
 * Declares the customer API as Retrofit endpoints, and HttpManager.createService turns it into a
 * working client. Each method is a POST whose Map body Gson writes out as one JSON object. Each
 * returns an Observable that does nothing until subscribed, then emits one BaseModel with a code
 * and a message, plus the parsed entity when a type argument is given. String-valued maps match
 * what ParamSigner.signParams returns, and Object-valued maps match signObjectParams.
 * HttpManager.subscribeWithCallback consumes such an Observable and passes only code 200 to
 * onSuccess.
 */
package com.cyviren.common.http;

import io.reactivex.Observable;

import com.cyviren.common.http.entity.BannerEntity;
import com.cyviren.common.http.entity.CashBackInfoEntity;
import com.cyviren.common.http.entity.CheckInEntity;
import com.cyviren.common.http.entity.CouchCourseListEntity;
import com.cyviren.common.http.entity.CouchInfoEntity;
import com.cyviren.common.http.entity.CouponInfoEntity;
import com.cyviren.common.http.entity.CourseDetailEntity;
import com.cyviren.common.http.entity.CourseEntity;
import com.cyviren.common.http.entity.CourseOrderEntity;
import com.cyviren.common.http.entity.CourseTypeEntity;
import com.cyviren.common.http.entity.HomePageInfoEntity;
import com.cyviren.common.http.entity.LoginInfoEntity;
import com.cyviren.common.http.entity.ModifyBasicEntity;
import com.cyviren.common.http.entity.MyCourseEntity;
import com.cyviren.common.http.entity.MyFocusEntity;
import com.cyviren.common.http.entity.MyTrainingEntity;
import com.cyviren.common.http.entity.QREntity;
import com.cyviren.common.http.entity.QingdianEntity;
import com.cyviren.common.http.entity.TrainingDetailEntity;
import com.cyviren.common.http.entity.UpdateEntity;
import com.cyviren.common.http.entity.UserExpertEntity;
import com.cyviren.common.http.entity.UserInfoEntity;
import com.cyviren.common.mvp.BaseModel;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * Paths that start with a slash resolve against the host root of the base URL. Paths without one,
 * such as the customer/newCourse ones, resolve beneath the base URL's own path, and when that path
 * is just "/" both forms reach the same place. getCashBackInfo and getQingdianInfo post to the
 * same path and differ only in the entity Gson parses the reply into. uploadResource sends its map
 * as query parameters and the file as a multipart part, and the shared client rewrites every body
 * as JSON unless HttpManager.setBypassJsonBody(true) is called just before the upload is
 * subscribed.
 */
public interface ApiService {

    /**
     * The relative path is appended to the base URL's path, so against the createUnbindService
     * base URL, which already ends in a path segment, the request goes beneath that segment. The
     * raw BaseModel means only code and message are read from the reply.
     */
    @POST("unBind")
    Observable<BaseModel> unBind(@Body Map<String, String> paramsMap);

    //重置密码
    @POST("/customer/users/forgetPwd")
    Observable<BaseModel> resetPassword(@Body Map<String, String> paramsMap);

    //培训签到
    @POST("/customer/training/checkIn")
    Observable<BaseModel<CheckInEntity>> checkInTraining(@Body Map<String, Object> paramsMap);


    //修改基本信息回显
    @POST("/customer/users/modifyBasicInfo")
    Observable<BaseModel<ModifyBasicEntity>> modifyBasicInfo(@Body Map<String, String> paramsMap);

    //获取专家列表
    @POST("/customer/users/expertedAll")
    Observable<BaseModel<UserExpertEntity>> getExpertList(@Body Map<String, String> paramsMap);

    //设置密码
    @POST("/customer/users/setPwd")
    Observable<BaseModel> setPassword(@Body Map<String, String> paramsMap);

    //修改密码
    @POST("/customer/users/upPwd")
    Observable<BaseModel> changePassword(@Body Map<String, String> paramsMap);

    //退出登录
    @POST("/customer/logout")
    Observable<BaseModel> logout(@Body Map<String, String> paramsMap);

    //获取用户信息
    @POST("/customer/users")
    Observable<BaseModel<UserInfoEntity>> getUserInfo(@Body Map<String, String> paramsMap);

    //获取banner
    @POST("/customer/users/banner")
    Observable<BaseModel<BannerEntity>> getBanners(@Body Map<String, String> paramsMap);

    //获取二维码
    @POST("/customer/distribution/qrcode")
    Observable<BaseModel<QREntity>> getDistributionQrCode(@Body Map<String, Object> paramsMap);

    //获取主页数据
    @POST("/customer/homepage")
    Observable<BaseModel<HomePageInfoEntity>> getHomePage(@Body Map<String, Object> paramsMap);

    //获取我的额培训列表
    @POST("/customer/training/myTraining")
    Observable<BaseModel<MyTrainingEntity>> getMyTraining(@Body Map<String, String> paramsMap);

    //培训预约
    @POST("/customer/training/appoint")
    Observable<BaseModel<CourseOrderEntity>> appointTraining(@Body Map<String, Object> paramsMap);

    // 培训详情
    @POST("/customer/training/oneInfo")
    Observable<BaseModel<TrainingDetailEntity>> getTrainingDetail(@Body Map<String, Object> paramsMap);

    //课程类型
    @POST("customer/newCourse/select")
    Observable<BaseModel<CourseTypeEntity>> getCourseTypes(@Body Map<String, String> paramsMap);

    //课程列表
    @POST("customer/newCourse/courseList")
    Observable<BaseModel<CourseEntity>> getCourseList(@Body Map<String, Object> paramsMap);

    //课程详情
    @POST("/customer/newCourse/courseInfo")
    Observable<BaseModel<CourseDetailEntity>> getCourseDetail(@Body Map<String, Object> paramsMap);

    //我的课程
    @POST("customer/newCourse/myCourse")
    Observable<BaseModel<MyCourseEntity>> getMyCourse(@Body Map<String, Object> paramsMap);

    //取消课程
    @POST("customer/newCourse/courseCancel")
    Observable<BaseModel> cancelCourse(@Body Map<String, Object> paramsMap);

    //我的钱包
    @POST("/customer/users/myWallet")
    Observable<BaseModel<CashBackInfoEntity>> getCashBackInfo(@Body Map<String, Object> paramsMap);

    //我的对点
    @POST("/customer/users/myWallet")
    Observable<BaseModel<QingdianEntity>> getQingdianInfo(@Body Map<String, Object> paramsMap);

    //我的优惠券
    @POST("/customer/users/coupons")
    Observable<BaseModel<CouponInfoEntity>> getCoupons(@Body Map<String, Object> paramsMap);

    //兑换优惠券
    @POST("/customer/coupon/exchangeCoupon")
    Observable<BaseModel> exchangeCoupon(@Body Map<String, String> paramsMap);

    //我关注的人
    @POST("/customer/users/following")
    Observable<BaseModel<MyFocusEntity>> getFollowing(@Body Map<String, Object> paramsMap);

    //关注
    @POST("/customer/users/follow")
    Observable<BaseModel> followUser(@Body Map<String, Object> paramsMap);

    //取消关注
    @POST("/customer/users/unfollow")
    Observable<BaseModel> unfollowUser(@Body Map<String, Object> paramsMap);

    //课程预约
    @POST("/customer/newCourse/courseAppoint")
    Observable<BaseModel<CourseOrderEntity>> appointCourse(@Body Map<String, Object> paramsMap);

    /**
     * Takes a String map and returns a raw BaseModel, so the reply carries no entity and success
     * is judged only by its code. It posts to a different path from sendTypedVerifyCode below.
     */
    @POST("/customer/verify-code")
    Observable<BaseModel> sendVerifyCode(@Body Map<String, String> paramsMap);
    //课程签到
    @POST("customer/newCourse/checkIn")
    Observable<BaseModel<CheckInEntity>> checkInCourse(@Body Map<String, Object> paramsMap);

    //意见反馈
    @POST("/customer/users/feedback")
    Observable<BaseModel> submitFeedback(@Body Map<String, String> paramsMap);

    //教练首页
    @POST("/customer/coach/coachInfo")
    Observable<BaseModel<CouchInfoEntity>> getCoachInfo(@Body Map<String, Object> paramsMap);

    //教练课程
    @POST("/customer/coach/coachCourseAll")
    Observable<BaseModel<CouchCourseListEntity>> getCoachCourses(@Body Map<String, Object> paramsMap);

    /**
     * Works like sendVerifyCode but takes an Object-valued map, so it pairs with
     * ParamSigner.signObjectParams; again only the reply's code and message are available.
     */
    @POST("/customer/qingdou-code")
    Observable<BaseModel> sendTypedVerifyCode(@Body Map<String, Object> paramsMap);

    //登录 : 1验证码登录
    @POST("/customer/users/userLogin")
    Observable<BaseModel<LoginInfoEntity>> loginByCode(@Body Map<String, String> paramsMap);

    //登录 : 2密码登录
    @POST("/customer/users/userPwdLogin")
    Observable<BaseModel<LoginInfoEntity>> loginByPassword(@Body Map<String, String> paramsMap);

    //上传资源
    @Multipart
    @POST("/customer/resources")
    Observable<BaseModel<UpdateEntity>> uploadResource(@QueryMap Map<String, String> paramsMap, @Part MultipartBody.Part file);


}
