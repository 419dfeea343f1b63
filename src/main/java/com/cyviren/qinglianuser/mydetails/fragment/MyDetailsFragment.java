/*
 * Builds the profile settings screen: a fixed list of seven rows filled from the user session,
 * where each row position maps to an action. The actions pick and upload an avatar, open the
 * nickname or password editor in the same container, open the privacy page, or log out. An avatar
 * change takes two requests in order: the upload returns a file key, and a second request saves
 * that key as the avatar. The fragment listens on EventBus from onCreate to onDestroy and
 * refreshes the nickname row on MutableFlag(false). Logout clears the login cache and returns to
 * HomeActivity whether the server call succeeds or fails.
 */
package com.cyviren.qinglianuser.mydetails.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyviren.common.DeviceUtil;
import com.cyviren.common.UserSession;
import com.cyviren.common.cache.CacheManager;
import com.cyviren.common.http.ApiService;
import com.cyviren.common.http.HttpManager;
import com.cyviren.common.http.ParamSigner;
import com.cyviren.common.http.ResultCallback;
import com.cyviren.common.http.entity.ModifyBasicEntity;
import com.cyviren.common.http.entity.UpdateEntity;
import com.cyviren.common.mvp.BaseModel;
import com.cyviren.qinglianuser.ImageSelectManager;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseFragment;
import com.cyviren.qinglianuser.Flags.MutableFlag;
import com.cyviren.qinglianuser.main.HomeActivity;
import com.cyviren.qinglianuser.mydetails.MyFocusActivity;
import com.cyviren.qinglianuser.mydetails.adapter.MyDetailAdapter;
import com.cyviren.qinglianuser.mydetails.model.DetailItem;
import com.cyviren.qinglianuser.privacy.PrivacyActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDetailsFragment extends BaseFragment {

    @BindView(R.id.fragment_my_detail_rv)
    RecyclerView mRv;
    @BindView(R.id.v_title_default_middle)
    TextView mTitleTv;

    /**
     * initData fixes the order, and the click switch, onEvent and updateAvatar index into it by
     * position: 0 avatar, 1 nickname, 2 focus, 3 phone, 4 password, 5 privacy, 6 logout.
     */
    private List<DetailItem> items;
    private MyDetailAdapter adapter;

    /**
     * Built on the first logout tap, then reused.
     */
    private AlertDialog.Builder logoutDialogBuilder;
    /**
     * Created on the first avatar tap; it also receives this fragment's activity and permission
     * results.
     */
    private ImageSelectManager imageSelectManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_details;
    }

    @Override
    protected void initViews(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        mTitleTv.setText("个人信息");
        mTitleTv.setTextColor(getResources().getColor(R.color.c_14));
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));

        items = new ArrayList<>();
        DetailItem avatar = new DetailItem("头像", UserSession.getInstance().getAvatar());
        items.add(avatar);
        DetailItem nickname = new DetailItem("昵称", UserSession.getInstance().getNickname(), null);
        items.add(nickname);
        DetailItem focus = new DetailItem("我的关注", "", null);
        items.add(focus);
        // Example: a null or empty phone becomes "", the exact value "111" also becomes "", and
        // any other number is shown through DeviceUtil.maskPhone.
        String phone = UserSession.getInstance().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            phone = phone.equals("111") ? "" : DeviceUtil.maskPhone(phone);
        } else {
            phone = "";
        }
        DetailItem bindPhone = new DetailItem("手机号", phone, null);
        items.add(bindPhone);
        DetailItem modifyPwd = new DetailItem("密码修改");
        items.add(modifyPwd);
        DetailItem privacy = new DetailItem("隐私");
        items.add(privacy);
        DetailItem exit = new DetailItem("安全退出");
        items.add(exit);

        adapter = new MyDetailAdapter(items) {
            @Override
            protected void onItemClick(int position) {
                // Position 3, the phone row, has no case, so tapping it does nothing.
                switch (position) {
                case 0:
                    selectAvatar();// 修改头像
                    break;
                case 1:
                    openNickNameEditor();
                    break;
                case 2:
                    openActivity(MyFocusActivity.class);// 我的关注
                    break;
                case 4:
                    openPasswordEditor(); // 修改密码
                    break;
                case 5: // 我的隐私
                    openPrivacyPolicy();
                    break;
                case 6: // 安全退出
                    showLogoutDialog();
                    break;
                }
            }
        };
        mRv.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen recreated while the picker was open has no manager: the result is dropped.
        if (imageSelectManager != null) {
            imageSelectManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (imageSelectManager != null) {
            imageSelectManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MutableFlag flag) {
        // Only false refreshes the nickname row; the MutableFlag(true) this class posts after an
        // avatar change is ignored here.
        if (!flag.value) {
            items.get(1).setValue(UserSession.getInstance().getNickname());
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.v_title_default_left)
    public void backClick(View v) {
        // Clicking the title's left view finishes the host activity.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 修改头像
    private void selectAvatar() {
        // Created once, so later picker and permission results forwarded above reach the same
        // manager.
        if (imageSelectManager == null) {
            imageSelectManager = new ImageSelectManager(this) {
                @Override
                protected void onImageCropped(Bitmap cropImage, File image) {
                    // Only a cropped file that exists is uploaded; otherwise nothing is sent.
                    if (image != null && image.exists()) {
                        uploadAvatar(image);
                    }
                }
            };
        }
        imageSelectManager.showPickDialog();
    }

    // 修改昵称
    private void openNickNameEditor() {
        // replace plus addToBackStack lets Back return to this list; the four animations are
        // enter, exit, pop-enter and pop-exit.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.open_enter_t, R.anim.open_exit_t, R.anim.close_enter_t, R.anim.close_exit_t)
                .replace(R.id.my_details_content, new NickNameFragment())
                .addToBackStack(null)
                .commit();
    }

    // 修改密码
    private void openPasswordEditor() {
        getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.open_enter_t, R.anim.open_exit_t, R.anim.close_enter_t, R.anim.close_exit_t)
                .replace(R.id.my_details_content, new ModifyLoginPwdFragment())
                .addToBackStack(null)
                .commit();
    }

    // 隐私政策
    private void openPrivacyPolicy() {
        Intent intent = new Intent(getContext(), PrivacyActivity.class);
        // The page address goes through HttpManager.onServer before it becomes the "url" extra.
        intent.putExtra("url", HttpManager.onServer("https://api.company.example/privacy_policy.html"));
        startActivity(intent);
    }

    private void uploadAvatar(File image) {
        showLoading();
        // Signed with no other fields; the image travels separately as a multipart part named
        // "file".
        HashMap<String, String> params = new HashMap<>();
        ParamSigner.signParams(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), image);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", image.getName(), requestBody);

        HttpManager.setBypassJsonBody(true);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).uploadResource(params, part),
                new ResultCallback<BaseModel<UpdateEntity>>() {
                    @Override
                    public void onSuccess(BaseModel<UpdateEntity> updateEntityBaseModel) {
                        if (!isActivityDestroyed()) {
                            if (updateEntityBaseModel != null && updateEntityBaseModel.getData() != null) {
                                // The loading view stays up through the second request, and
                                // updateAvatar hides it.
                                updateAvatar(updateEntityBaseModel.getData().getFile_key());
                            } else {
                                // Without data the chain stops here, with no message.
                                hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onFailure(boolean forceLogout, String errorMsg) {
                        // An upload failure shows no message, unlike the course actions.
                        if (!isActivityDestroyed()) {
                            hideLoading();
                            if (forceLogout) {
                                logout();
                            }
                        }
                    }
                });
    }

    private void updateAvatar(String avatar) {
        Map<String, String> params = new HashMap<>();
        // Only the avatar key is sent; updateUserInfo is later given null for the other field.
        params.put("avatar", avatar);
        ParamSigner.signParams(params);
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).modifyBasicInfo(params), new ResultCallback<BaseModel<ModifyBasicEntity>>() {
            @Override
            public void onSuccess(BaseModel<ModifyBasicEntity> modifyBasicEntityBaseModel) {
                if (!isActivityDestroyed()) {
                    hideLoading();
                    // With data, updates row 0 first, then the session. It then posts
                    // MutableFlag(true) so other screens learn the avatar changed.
                    ModifyBasicEntity entity = modifyBasicEntityBaseModel.getData();
                    if (entity != null) {
                        items.get(0).setImageUrl(entity.getAvatar_url());
                        adapter.notifyItemChanged(0);
                        // 更新session
                        UserSession.getInstance().updateUserInfo(null, entity.getAvatar_url());
                    }
                    EventBus.getDefault().post(new MutableFlag(true));
                }
            }

            @Override
            public void onFailure(boolean forceLogout, String errorMsg) {
                if (!isActivityDestroyed()) {
                    hideLoading();
                    if (forceLogout) {
                        logout();
                    }
                }
            }
        });
    }

    /**
     * Public, so the host can open it as well.
     */
    public void showLogoutDialog() {
        if (logoutDialogBuilder == null) {
            logoutDialogBuilder = new AlertDialog.Builder(getActivity());
            logoutDialogBuilder.setTitle("退出应用");
            logoutDialogBuilder.setMessage("您确定要退出当前应用吗?");
            logoutDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestLogout();
                }
            });
            logoutDialogBuilder.setNegativeButton("取消", null);
        }
        // Each call to Builder.show makes a new dialog from the saved settings.
        logoutDialogBuilder.show();
    }

    /**
     * The server's reply is not inspected.
     */
    private void requestLogout() {
        showLoading();

        HashMap<String, String> params = new HashMap<>();
        ParamSigner.signParams(params);
        // Success and failure both call exitToHome, so the local logout happens even if the server
        // call fails.
        HttpManager.subscribeWithCallback(HttpManager.createService(ApiService.class).logout(params),
                new ResultCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel model) {
                        exitToHome();
                    }

                    @Override
                    public void onFailure(boolean forceLogout, String errorMsg) {
                        exitToHome();
                    }
                });

    }

    private void exitToHome() {
        // If the activity is already gone, nothing happens, including the cache reset.
        if (!isActivityDestroyed()) {
            hideLoading();
            // The login flag is cleared and the cached "userInfo" emptied before HomeActivity
            // starts with the logout extra.
            CacheManager.getInstance().setLogin(false);
            CacheManager.getInstance().put("userInfo", "");
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            intent.putExtra("logout", true);
            startActivity(intent);
        }
    }

}
