/*
 * Lists the current user's share records fetched from the server. initData sets up the
 * RecyclerView and title, and initViews calls loadRecords. loadRecords shows a blocking loading
 * dialog, requests the records, and then either hands them to InviteRecordAdapter or shows an
 * ExceptionView inside the frame container. A null or empty result shows a no-records message
 * without retry. An error shows a network message whose retry action calls loadRecords again.
 */
package com.cyviren.qinglianuser.invite;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyviren.common.http.HttpManager;
import com.cyviren.common.widget.LoadingDialog;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseActivity;
import com.cyviren.qinglianuser.model.Address;
import com.cyviren.qinglianuser.util.ApiClient;
import com.cyviren.qinglianuser.widget.ExceptionView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InviteRecordActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private FrameLayout emptyContainer;
    /**
     * Created by showEmptyView and added once to emptyContainer; the one instance serves both the
     * empty state and the error state.
     */
    protected ExceptionView emptyView;

    /**
     * Created when the first item is parsed, so it stays null when the array is empty.
     */
    private List<Address> records;
    private LoadingDialog loadingDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_info;
    }

    @Override
    protected void initData() {
        recyclerView = findViewById(R.id.invite_info_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(InviteRecordActivity.this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        findViewById(R.id.btn_toggle).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("我的分享记录");
        emptyContainer = findViewById(R.id.invite_info_fl);
    }

    @Override
    protected void initViews() {
        loadRecords();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toggle:
                InviteRecordActivity.this.finish();
                break;
            default:
                break;
        }
    }

    private void loadRecords() {
        // Built once and reused on retries; it cannot be cancelled, so the screen waits for the
        // response.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this)
                    .setTitle("加载中...")
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false).build();
        }
        loadingDialog.show();
        ApiClient.request(this, 0, HttpManager.onServer("https://api.app.example/customer/share-content/shareRecord"), null, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(Object result, int code) {
                // The response may arrive after the activity is closing. onDestroy has then
                // already dismissed the dialog and nulled loadingDialog, so returning here avoids
                // touching it and the views.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                loadingDialog.dismiss();
                if (result != null) {
                    // The result is cast straight to JSONArray, so a result of any other type
                    // throws ClassCastException here.
                    JSONArray jsonArray = (JSONArray) result;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is parsed in its own try, so a bad element is skipped and
                        // the rest still load.
                        try {
                            if (records == null) {
                                records = new ArrayList<>();
                            }
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Address fields carry the record: postalCode holds the avatar URL,
                            // city the creation time, line1 the nickname and line2 the phone.
                            // InviteRecordAdapter reads them back with the same mapping.
                            Address record = new Address();
                            record.setPostalCode(jsonObject.optString("avatar_url"));
                            record.setCity(jsonObject.optString("created_at"));
                            record.setLine1(jsonObject.optString("nickname"));
                            record.setLine2(jsonObject.optString("phone"));
                            records.add(record);
                        } catch (Exception e) {
                        }
                    }
                    if (records == null || records.size() <= 0) {
                        showEmptyView();
                        // showEmptyView must run first because emptyView is only created there.
                        emptyView.setVisible(true);
                        emptyView.setRetryVisible(false).setMessage(R.string.no_records).setIcon(R.drawable.pic_no_records);
                    } else {
                        // On a first successful load emptyView has never been created, hence the
                        // null check.
                        if (emptyView != null) {
                            emptyView.setVisible(false);
                        }
                        recyclerView.setAdapter(new InviteRecordAdapter(records));
                    }
                } else {
                    showEmptyView();
                    emptyView.setVisible(true);
                    emptyView.setRetryVisible(false).setMessage(R.string.no_records).setIcon(R.drawable.pic_no_records);
                }
            }

            @Override
            public void onError(String errCode, String msg) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                loadingDialog.dismiss();
                showEmptyView();
                emptyView.setVisible(true);
                // Retry is offered only in the error state, not for an empty list.
                emptyView.setRetryVisible(true).setMessage(R.string.ry_try).setIcon(R.drawable.pic_no_network);
                Log.e("InviteRecordActivity", "errCode={" + errCode + "}  msg={" + msg + "}");
            }
        });
    }

    /**
     * Creates and attaches the view only on the first call; later calls do nothing, so setVisible
     * always acts on the same instance.
     */
    protected void showEmptyView() {
        if (emptyView == null) {
            emptyView = new ExceptionView(this) {
                @Override
                protected void onRetry() {
                    // Hidden before reloading; loadRecords shows it again if the retry fails or
                    // returns nothing.
                    emptyView.setVisible(false);
                    loadRecords();
                }
            };
            emptyContainer.addView(emptyView.getView());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing so its window does not outlive the activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
