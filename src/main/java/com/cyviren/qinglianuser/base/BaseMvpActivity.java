/*
 * Base for MVP screens on AppCompatActivity. onCreate sets dark status-bar icons on M and later
 * and sets the layout. It then creates and binds the presenter once, registers with EventBus when
 * isEventBusEnabled returns true, binds ButterKnife, and runs initViews and then initData.
 * onDestroy reverses this by dismissing the loading dialog, unbinding the presenter and
 * unregistering from EventBus.
 */
package com.cyviren.qinglianuser.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cyviren.common.mvp.BasePresenter;
import com.cyviren.common.mvp.BaseView;
import com.cyviren.common.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseMvpActivity<V extends BaseView, P extends BasePresenter>
        extends AppCompatActivity implements BaseView {

    /**
     * Resolved at runtime, so it holds the concrete subclass's simple name.
     */
    protected final String tag = getClass().getSimpleName();
    private LoadingDialog loadingDialog;

    private P presenter;

    public abstract int getLayoutId(); // 布局layout id

    public abstract void initViews(); // 初始化views

    public abstract void initData(); //获取数据

    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setContentView(getLayoutId());
        // createPresenter must return a non-null presenter, because bindView is called on it
        // without a check.
        if (presenter == null) {
            presenter = createPresenter();
            presenter.bindView(this);
        }
        // A subclass that enables this needs at least one @Subscribe method, because
        // EventBus.register throws when it finds none.
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    public abstract P createPresenter();

    protected boolean isActivityDestroyed() { // false未结束

        return isFinishing() || isDestroyed();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void openActivity(Class<?> activity) {
        Intent intent = new Intent();
        intent.setClass(this, activity);
        startActivity(intent);
    }

    public void openActivityAndFinish(Class<?> activity, boolean isCloseAfterOpen) {
        Intent intent = new Intent();
        intent.setClass(this, activity);
        startActivity(intent);
        if (isCloseAfterOpen) {
            finish();
        }
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * Built on first use and not cancelable; hideLoading does nothing before the first
     * showLoading.
     */
    protected void showLoading() {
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
        if (presenter != null) {
            presenter.unBindView();
        }
        // The isRegistered check makes unregistering work whether or not registration happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
