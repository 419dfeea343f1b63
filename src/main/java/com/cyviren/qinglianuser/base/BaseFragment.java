/*
 * Shared base for plain support fragments. onCreateView inflates getLayoutId, binds ButterKnife to
 * that view, and then calls initViews and initData in that order. The class also provides a
 * loading dialog built on first use, a retry overlay for each view, and navigation, toast and
 * logout helpers. onDestroyView unbinds the views, drops the retry view and dismisses the dialog,
 * so a recreated view starts fresh.
 */
package com.cyviren.qinglianuser.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyviren.common.cache.CacheManager;
import com.cyviren.common.widget.LoadingDialog;
import com.cyviren.qinglianuser.main.HomeActivity;
import com.cyviren.qinglianuser.widget.ExceptionView;

/**
 * 基类Fragment
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Replaced on each onCreateView; onDestroyView calls unbind on it, so it assumes onCreateView
     * has run.
     */
    private Unbinder unbinder;
    protected ExceptionView retryView;

    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 设置界面布局
        View contentView = inflater.inflate(getLayoutId(), container, false);

        unbinder = ButterKnife.bind(this, contentView);
        // initViews runs before initData here, the reverse of BaseActivity's order.
        initViews(contentView);
        initData();

        return contentView;

    }

    protected abstract int getLayoutId();

    protected void initViews(View contentView) {

    }

    protected abstract void initData();

    public void openActivity(Class<?> targetClass) {
        Intent intent = new Intent();
        // The host activity serves as the Intent's context.
        intent.setClass(getActivity(), targetClass);
        startActivity(intent);
    }

    public void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    protected void showLoading() {
        // Built with the context of the first call and kept across view recreations, because
        // onDestroyView only dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(getContext())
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

    protected boolean isActivityDestroyed() { // false未结束

        // A null getActivity() counts as destroyed.
        return getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed();
    }

    protected void logout() {
        // Same as BaseActivity.logout: clears the login state and cached user info, then opens
        // HomeActivity with logout set to true.
        CacheManager.getInstance().setLogin(false);
        CacheManager.getInstance().putString("userInfo", "");
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.putExtra("logout", true);
        startActivity(intent);
    }

    /**
     * The retry view is added once per fragment view. Retry hides the view, then calls onRetry.
     */
    protected void addRetryView(FrameLayout topLayout) {
        if (retryView == null) {
            retryView = new ExceptionView(getActivity()) {
                @Override
                protected void onRetry() {
                    retryView.setVisible(false);
                    BaseFragment.this.onRetry();
                }
            };
            topLayout.addView(retryView.getView());
        }
    }

    /**
     * Does nothing until addRetryView has created the overlay for the current view.
     */
    protected void setRetryVisible(boolean visible) {
        if (retryView != null) {
            retryView.setVisible(visible);
        }
    }

    protected void onRetry() {

    }

    // 解除ButterKnife绑定
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The retry view went with the old layout; the next view adds its own.
        retryView = null;
        hideLoading();
    }
}
