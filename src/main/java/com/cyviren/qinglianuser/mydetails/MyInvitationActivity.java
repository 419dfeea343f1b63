/*
 * Shows a course-sharing poster and lets the user save it to the gallery. initViews reads the
 * course or training id, time and price from the launching intent, then calls loadInvitation,
 * which posts a signed request for a distribution QR code. On success, loadQrCode fetches the
 * returned URL as a Bitmap through Glide, and composePoster draws that QR image, the price and the
 * time onto a bundled background. The save button is only made visible inside composePoster.
 * Saving goes through EasyPermissions: with write-storage permission the poster is saved at once,
 * otherwise permission is requested and onPermissionsGranted saves it.
 */
package com.cyviren.qinglianuser.mydetails;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cyviren.common.http.ApiService;
import com.cyviren.common.http.HttpManager;
import com.cyviren.common.http.ParamSigner;
import com.cyviren.common.http.ResultCallback;
import com.cyviren.common.http.entity.QREntity;
import com.cyviren.common.mvp.BaseModel;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseActivity;
import com.cyviren.qinglianuser.util.CommonUtils;
import com.cyviren.qinglianuser.util.PosterDrawer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 我的邀请
 */

public class MyInvitationActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.v_title_default_left)
    ImageView mBackIv;
    @BindView(R.id.my_invitation_iv)
    ImageView mPosterIv;

    @BindView(R.id.v_title_default_middle)
    TextView mMiddleTv;
    @BindView(R.id.my_invitation_save_btn)
    Button mSaveBtn;
    /**
     * Set only by the Glide success callback and read once by composePoster right after.
     */
    private Bitmap qrBitmap;
    /**
     * The composed poster that saveImage writes; it stays null until composePoster has run.
     */
    private Bitmap posterBitmap;
    private String courseTime;
    private String coursePrice;
    /**
     * -1 means no courseId extra was passed; loadInvitation then sends training_id instead of
     * course_id.
     */
    private int courseId = -1;
    private int trainingId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_invitation;
    }

    @Override
    protected void enableTransparentStatus() {
        transparentStatus = false;
    }

    @Override
    protected void initViews() {
        mMiddleTv.setText("课程分享");
        courseId = getIntent().getIntExtra("courseId", -1);
        // The extra keys differ in style ("courseId" and "training_id"), so callers must use
        // exactly these names or the id stays -1.
        trainingId = getIntent().getIntExtra("training_id", -1);
        courseTime = getIntent().getStringExtra("courseTime");
        coursePrice = getIntent().getStringExtra("coursePrice");
        mBackIv.setImageResource(R.drawable.back_btn);
        // Must run after the extras are read, since the request chooses course_id or training_id
        // from them.
        loadInvitation();
    }

    @OnClick(R.id.my_invitation_save_btn)
    public void saveBtnClick(View view) {
        // Request code 2 must match the check in onPermissionsGranted(), which saves the image once
        // the permission is granted.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //权限通过
            saveImage();
        } else {
            //存储权限
            EasyPermissions.requestPermissions(this,
                    "此功能需要读取存储卡的权限", 2,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

    }

    @OnClick(R.id.v_title_default_left)
    public void backClick(View view) {
        finish();
    }

    /**
     * 请求权限失败
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog is shown only when a permission was denied with "don't ask again"; a
        // plain denial does nothing, so that save is dropped.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * 请求权限成功
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 2) {
            saveImage();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reads the system result and calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    private void saveImage() {
        // The file name is "course_" plus the id, e.g. courseId 12 gives course_12; a training
        // share keeps courseId at -1 and gives course_-1.
        CommonUtils.saveBitmapToGallery(this, posterBitmap, "course_" + courseId);
    }

    private void loadInvitation() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        // Example: courseId 12 sends {course_id: 12}; no courseId extra and training_id 5 sends
        // {training_id: 5}; with neither extra it sends training_id -1.
        if (courseId != -1) {
            params.put("course_id", courseId);
        } else {
            params.put("training_id", trainingId);
        }
        // Called only after the map is filled, so every parameter is present when it is signed.
        ParamSigner.signObjectParams(params);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).getDistributionQrCode(params),
                new ResultCallback<BaseModel<QREntity>>() {
            @Override
            public void onSuccess(BaseModel<QREntity> model) {
                // The response may arrive after the activity is gone; views and the loading
                // indicator are then left alone.
                if (!isActivityDestroyed()) {
                    QREntity entity = model.getData();
                    // A missing entity or empty URL ends the flow here with the indicator hidden,
                    // no poster and the save button untouched.
                    if (entity == null || TextUtils.isEmpty(entity.getUrl())) {
                        hideLoading();
                        return;
                    }
                    // The loading indicator stays up here; loadQrCode's callbacks hide it when the
                    // image arrives or fails.
                    loadQrCode(entity.getUrl());
                }
            }

            @Override
            public void onFailure(boolean forceLogout, String message) {
                if (!isActivityDestroyed()) {
                    hideLoading();
                    // Only when forceLogout is true is the user also logged out.
                    if (forceLogout) {
                        logout();
                    }
                }
            }
        });
    }

    private void loadQrCode(String url) {
        // with(this) ties the request to this activity's lifecycle, and asBitmap makes Glide
        // deliver a Bitmap, which composePoster needs for drawing.
        Glide.with(this)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                        if (!isActivityDestroyed()) {
                            //加载成功
                            qrBitmap = resource;
                            // composePoster runs before hideLoading, so the indicator stays
                            // visible while the poster is drawn.
                            composePoster();
                            hideLoading();
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        //加载失败
                        if (!isActivityDestroyed()) {
                            hideLoading();
                        }
                    }
                });
    }

    private void composePoster() {
        //合成邀请函
        posterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_my_invitation_content);
        // coursePrice and courseTime are passed as received from the intent, so they are null when
        // those extras were absent.
        posterBitmap = PosterDrawer.createCoursePoster(this, posterBitmap, qrBitmap, coursePrice, courseTime, android.R.color.white);
        // A copy is shown: saving recycles posterBitmap, which must not be drawn again.
        mPosterIv.setImageBitmap(posterBitmap.copy(posterBitmap.getConfig(), false));
        mSaveBtn.setVisibility(View.VISIBLE);
    }
}
