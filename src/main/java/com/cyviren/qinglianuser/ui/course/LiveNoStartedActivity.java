/*
 * Shows a coach's card while a live session has not started, and lets the user follow or unfollow
 * that coach. initViews reads a CheckInEntity from the launching intent into followState,
 * fansTotal and coachId. It draws a blurred copy of the avatar as the background and the plain
 * avatar in the head view, then renders the button and the fan count. Each button tap picks
 * followCoach or unfollowCoach from followState. On success the callback changes fansTotal by one,
 * flips followState and calls refreshAttentionView, so the fields and the views are kept in step
 * only through that method.
 */
package com.cyviren.qinglianuser.ui.course;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.cyviren.common.util.ToastUtil;
import com.cyviren.common.http.ApiService;
import com.cyviren.common.http.HttpManager;
import com.cyviren.common.http.ParamSigner;
import com.cyviren.common.http.ResultCallback;
import com.cyviren.common.http.entity.CheckInEntity;
import com.cyviren.common.mvp.BaseModel;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseActivity;
import com.cyviren.qinglianuser.util.ImageLoader;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播未开始页面
 */
public class LiveNoStartedActivity extends BaseActivity{

    @BindView(R.id.live_back_iv)
    ImageView mBgIv;//直播未开始的背景

    @BindView(R.id.live_back_head_iv)
    ImageView mHeadIv;//教练头像

    @BindView(R.id.live_back_couch_name_tv)
    TextView mCouchNameTv;//教练名字

    @BindView(R.id.live_back_couch_fans_tv)
    TextView mFansTv;//教练粉丝数量

    @BindView(R.id.live_back_attention_btn)
    Button mAttentionBtn;//关注按钮

    /**
     * 0 means not followed. attentionClick and refreshAttentionView treat any other value read
     * from the entity as followed.
     */
    private int followState = 0;
    private int fansTotal;
    private int coachId = 0;

    @Override
    protected int getLayoutId() {
        setStatusBarTransparent();
        return R.layout.activity_live_no_started;
    }

    @Override
    protected void initViews() {
        CheckInEntity entity = (CheckInEntity) getIntent().getSerializableExtra("checkInEntity");
        // Without the extra, the fields keep their defaults, so the screen shows "关注" with a fan
        // count of 0, and taps send coach_id 0.
        if(entity != null){
            mCouchNameTv.setText(entity.getCoach_name());
            fansTotal = entity.getFans_total();
            followState = entity.getIs_follow();
            coachId = entity.getCoach_id();
            Glide.with(this).load(entity.getCoach_avatar())
                    .centerCrop()
                    .bitmapTransform(new Transformation[]{new BlurTransformation(this, 25, 14)})
                    .crossFade()
                    .into(mBgIv);
            ImageLoader.loadImage(this, entity.getCoach_avatar(), mHeadIv);
        }
        // This sits outside the null check so the button and the count are set even when no entity
        // arrived.
        refreshAttentionView();
    }

    @OnClick(R.id.live_back_attention_btn)
    public void attentionClick(){
        if(followState == 0){
            followCoach();
        }else{
            unfollowCoach();
        }

    }

    @OnClick(R.id.live_back_btn)
    public void backClick(){
        finish();
    }

    private void refreshAttentionView(){
        // fansTotal is shown as a bare number, so 12 becomes "12".
        mAttentionBtn.setText(followState == 0 ? "关注" : "取消关注");
        mFansTv.setText(fansTotal + "");
    }

    private void followCoach(){
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("coach_id", coachId);
        // coach_id is put in before the map is passed to ParamSigner, and that same map object is
        // then handed to followUser.
        ParamSigner.signObjectParams(map);

        ApiService apiService = HttpManager.createService(ApiService.class);

        HttpManager.subscribeWithCallback(apiService.followUser(map), new ResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {
                // The guard stops a late response from touching views after the activity is
                // destroyed; in that case hideLoading is skipped too.
                if(!isActivityDestroyed()){
                    // The count is changed locally rather than reloaded: 12 fans becomes 13, and
                    // the button switches to "取消关注".
                    fansTotal++;
                    hideLoading();
                    followState = 1;
                    refreshAttentionView();
                }
            }

            @Override
            public void onFailure(boolean needLogout, String message) {
                if (!isActivityDestroyed()) {
                    hideLoading();
                    if (!TextUtils.isEmpty(message))
                        ToastUtil.show(message);
                    // A 401 (needLogout) also logs the user out; other failures only show the
                    // message.
                    if (needLogout)
                        logout();
                }
            }
        });
    }

    private void unfollowCoach(){
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("coach_id", coachId);
        ParamSigner.signObjectParams(map);

        ApiService apiService = HttpManager.createService(ApiService.class);

        HttpManager.subscribeWithCallback(apiService.unfollowUser(map), new ResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {
                if(!isActivityDestroyed()){
                    // This mirrors the follow case: 13 becomes 12, and followState returns to 0 so
                    // the next tap follows again.
                    fansTotal--;
                    hideLoading();
                    followState = 0;
                    refreshAttentionView();
                }
            }

            @Override
            public void onFailure(boolean needLogout, String message) {
                if (!isActivityDestroyed()) {
                    hideLoading();
                    if (!TextUtils.isEmpty(message))
                        ToastUtil.show(message);
                    if (needLogout)
                        logout();
                }
            }
        });
    }
}
