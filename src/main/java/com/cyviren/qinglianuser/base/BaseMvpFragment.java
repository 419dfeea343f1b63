package com.cyviren.qinglianuser.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyviren.common.cache.CacheManager;
import com.cyviren.common.mvp.BasePresenter;
import com.cyviren.common.mvp.BaseView;
import com.cyviren.common.widget.LoadingDialog;
import com.cyviren.qinglianuser.main.HomeActivity;
import com.cyviren.qinglianuser.widget.ExceptionView;

/**
 * 基类Fragment
 */
public abstract class BaseMvpFragment<V extends BaseView, P extends BasePresenter>
        extends Fragment implements BaseView {
    private Unbinder unbinder;
    private View rootView;
    protected ExceptionView retryView;
    public P presenter;

    private LoadingDialog loadingDialog;

    /**
     * The presenter is created once and kept when the view is recreated. bindView runs on every
     * onCreateView and onDestroyView unbinds it. A null presenter is allowed and is simply not bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 设置界面布局
        rootView = inflater.inflate(getLayoutId(), container, false);

        unbinder = ButterKnife.bind(this, rootView);
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (presenter != null) {
            presenter.bindView(this);
        }

        // Views are set up before data.
        initViews(rootView);
        initData();

        return rootView;
    }

    protected abstract int getLayoutId();

    protected void initViews(View rootView) {

    }

    protected abstract void initData();

    protected abstract P createPresenter();

    /**
     * Accepts any ViewGroup. The retry view is added once per fragment view, and retry hides it
     * before calling onRetry.
     */
    protected void addRetryView(ViewGroup topLayout) {
        if (retryView == null) {
            retryView = new ExceptionView(getContext()) {
                @Override
                protected void onRetry() {
                    retryView.setVisible(false);
                    BaseMvpFragment.this.onRetry();
                }
            };
            topLayout.addView(retryView.getView());
        }
    }

    protected void setRetryVisible(boolean visible) {
        if (retryView != null) {
            retryView.setVisible(visible);
        }
    }

    protected void onRetry() {

    }


    /**
     * Clears the login flag and the cached userInfo, then opens HomeActivity with the "logout"
     * extra.
     */
    protected void logout() {
        CacheManager.getInstance().setLogin(false);
        CacheManager.getInstance().putString("userInfo", "");
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.putExtra("logout", true);
        startActivity(intent);
    }

    /**
     * The dialog is built once and cannot be cancelled by the user, so hideLoading must dismiss
     * it.
     */
    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(getContext())
                    .setTitle("加载中...")
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .build();
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    // 解绑Presenter并解除ButterKnife绑定
    @Override
    public void onDestroyView() {
        // The presenter is unbound before the ButterKnife binding is released. The null checks
        // cover a view that was never created.
        super.onDestroyView();
        if (presenter != null) {
            presenter.unBindView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // The retry view went with the old layout; the next view adds its own.
        retryView = null;
        hideLoading();
    }

    public boolean isActivityDestroyed() { // false未结束

        // A null getActivity() counts as destroyed.
        return getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed();
    }
}
