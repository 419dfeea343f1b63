/*
 * Shared base for plain FragmentActivity screens. onCreate sets the status-bar style, sets the
 * layout from getLayoutId, binds ButterKnife views, and then calls initData before initViews, so
 * views are already bound when initData runs. The class also provides toasts, a loading dialog
 * built on first use, a retry overlay, navigation helpers and logout. onDestroy dismisses the
 * dialog and unbinds the views.
 */
package com.cyviren.qinglianuser.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyviren.common.cache.CacheManager;
import com.cyviren.common.widget.LoadingDialog;
import com.cyviren.qinglianuser.main.HomeActivity;
import com.cyviren.qinglianuser.widget.ExceptionView;

/**
 * BaseActivity 通用部分
 */

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Set only by enableTransparentStatus, which onCreate calls on M and later. A subclass that
     * overrides that method without setting the flag gets the light status bar instead.
     */
    protected boolean transparentStatus;

    protected ExceptionView retryView;
    private Unbinder unbinder;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            enableTransparentStatus(); // 默认透明状态栏
            // true gives LAYOUT_STABLE; false gives LIGHT_STATUS_BAR, with dark icons. Below M
            // neither flag is applied and transparentStatus stays false.
            getWindow().getDecorView().setSystemUiVisibility(transparentStatus ?
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initData();
        initViews();
    }

    protected void enableTransparentStatus() {
        transparentStatus = true;
    }

    protected abstract int getLayoutId(); // 布局layout id

    protected abstract void initViews(); // 初始化views

    protected void initData() { //获取数据

    }

    public void setStatusBarTransparent() {
        // On Lollipop and later, content is drawn under a transparent status bar. On KitKat only
        // the translucent flag is available, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected void addRetryView(FrameLayout topLayout) {
        // The overlay is created and added only once, so later calls with a different layout do
        // nothing. Its retry hides the overlay first and then calls this activity's onRetry.
        if (retryView == null) {
            retryView = new ExceptionView(this) {
                @Override
                protected void onRetry() {
                    retryView.setVisible(false);
                    BaseActivity.this.onRetry();
                }
            };
            topLayout.addView(retryView.getView());
        }
    }

    public void openActivity(Class<?> activity) {
        Intent intent = new Intent();
        intent.setClass(this, activity);
        startActivity(intent);
    }

    /**
     * With false, this behaves like openActivity; with true, the current screen finishes right
     * after the start.
     */
    public void openActivityAndFinish(Class<?> activity, boolean isCloseAfterOpen) {
        Intent intent = new Intent();
        intent.setClass(this, activity);
        startActivity(intent);
        if (isCloseAfterOpen) {
            finish();
        }
    }

    protected void showLoading() {
        // Built on first use and not cancelable, so the user cannot dismiss it. hideLoading does
        // nothing before the first showLoading.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this)
                    .setTitle("加载中...")
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .build();
        }
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void onRetry() { //异常重试

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving its window.
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected boolean isActivityDestroyed() {

        // Treats an activity that is finishing as already gone, so callbacks can stop before
        // onDestroy arrives.
        return isFinishing() || isDestroyed();
    }


    protected void logout() {
        // Clears the login flag and the cached user info, then opens HomeActivity with the logout
        // extra set to true. This activity is not finished.
        CacheManager.getInstance().setLogin(false);
        CacheManager.getInstance().putString("userInfo", "");
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("logout", true);
        startActivity(intent);
    }


}
