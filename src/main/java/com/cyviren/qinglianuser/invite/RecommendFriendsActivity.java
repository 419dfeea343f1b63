/*
 * Offers three actions on one bundled share image: two WeChat shares, and saving the image to the
 * gallery. wxClick passes toFriend true and pyqClick passes false. Views and click handlers are
 * wired by ButterKnife through RecommendFriendsActivity_ViewBinding. Saving needs the
 * write-storage permission: when it is missing, EasyPermissions requests it with code 2, and the
 * granted callback leads back to saveQrImage.
 */
package com.cyviren.qinglianuser.invite;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseActivity;
import com.cyviren.qinglianuser.util.CommonUtils;
import com.cyviren.qinglianuser.util.WeChatShare;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class RecommendFriendsActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    @BindView(R.id.v_title_default_left)
    ImageView mBackIv;
    @BindView(R.id.v_title_default_middle)
    TextView mTitleTv;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend_friends;
    }

    @Override
    protected void enableTransparentStatus() {
        // Clears BaseActivity's transparentStatus flag for this screen.
        transparentStatus = false;
    }

    @Override
    protected void initViews() {
        mBackIv.setImageResource(R.drawable.back_btn);
        mTitleTv.setText("推荐给朋友");
    }

    @OnClick(R.id.v_title_default_left)
    public void backClick(View view){
        finish();
    }

    @OnClick(R.id.recommended_wx_tv)
    public void wxClick(){
        // The drawable is decoded again on every tap; no bitmap is kept between clicks.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pic_share_content1);
        WeChatShare.shareImage(this, bitmap, WX_APP_ID, true);
    }
    @OnClick(R.id.recommended_pyq_tv)
    public void pyqClick(){
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pic_share_content1);
        WeChatShare.shareImage(this, bitmap, WX_APP_ID, false);
    }
    @OnClick(R.id.recommended_save_tv)
    public void saveClick(){
        // Request code 2 must match the check in onPermissionsGranted.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            saveQrImage();
        } else {
            EasyPermissions.requestPermissions(this, "此功能需要读取存储卡的权限",
                    2, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the app settings dialog; a one-time denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only code 2 is acted on, matching the request made in saveClick.
        if (requestCode == 2) {
            saveQrImage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void saveQrImage() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pic_share_content1);
        // Decodes the same drawable used for sharing and hands it to
        // CommonUtils.saveBitmapToGallery.
        CommonUtils.saveBitmapToGallery(this, bitmap, "app_share");
    }
}
