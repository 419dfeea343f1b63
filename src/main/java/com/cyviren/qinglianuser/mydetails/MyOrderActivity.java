/*
 * Shows an order page whose title comes from the "title" extra, falling back to 我的订单 when that
 * extra is null or empty. No orders are loaded: initViews attaches the retry view to the frame
 * layout and puts it straight into its no-records state with the retry action hidden.
 */
package com.cyviren.qinglianuser.mydetails;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseActivity;

/**
 * 我的订单
 */

public class MyOrderActivity extends BaseActivity {
    @BindView(R.id.v_title_default_middle)
    TextView mTitleTv;
    @BindView(R.id.my_order_fl)
    FrameLayout mErrorFl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initViews() {
        String title = getIntent().getStringExtra("title");
        title = TextUtils.isEmpty(title) ? "我的订单" : title;
        mTitleTv.setText(title);
        mTitleTv.setTextColor(getResources().getColor(R.color.c_14));
        addRetryView(mErrorFl);
        retryView.setVisible(true).setRetryVisible(false).setMessage(R.string.no_records).setIcon(R.drawable.pic_no_records);
    }

    @OnClick(R.id.v_title_default_left)
    public void backClick(View view) {
        finish();
    }
}
