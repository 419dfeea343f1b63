/*
 * Builds the settings list of three rows (feedback, cache size, app version) and reacts to taps:
 * row 0 opens FeedbackFragment above this one on the activity's container, row 1 asks before
 * deleting the cache directory, and row 2 only shows the version. Both the click handler and the
 * dialog that updates row 1 after clearing rely on the row order by index, so adding or reordering
 * rows means updating those indexes.
 */
package com.cyviren.qinglianuser.setting.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseFragment;
import com.cyviren.qinglianuser.mydetails.model.DetailItem;
import com.cyviren.qinglianuser.setting.adapter.SettingDetailAdapter;
import com.cyviren.qinglianuser.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.fragment_more_setting_rv)
    RecyclerView mRv;
    @BindView(R.id.v_title_default_middle)
    TextView mTitleTv;

    private List<DetailItem> items;
    private SettingDetailAdapter adapter;

    @OnClick(R.id.v_title_default_left)
    public void backClick(View view) {
        getActivity().onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more_setting;
    }

    @Override
    protected void initData() {
        mTitleTv.setText("设置");
        mTitleTv.setTextColor(getResources().getColor(R.color.c_14));

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));

        items = new ArrayList<>();
        DetailItem feedback = new DetailItem("意见反馈");
        items.add(feedback);
        // The cache row's value is the size of the cache directory as formatted by CommonUtils,
        // computed once when the list is built.
        DetailItem clearCache = new DetailItem("清空缓存", CommonUtils.formatFileSize(getActivity().getCacheDir()), null);
        items.add(clearCache);
        DetailItem version = new DetailItem("版本号", CommonUtils.getVersionName(getActivity()), null);
        items.add(version);
        adapter = new SettingDetailAdapter(items) {
            @Override
            protected void onItemClick(int position) {
                if (position == 0) {
                    // Added rather than replaced, with a back-stack entry, so this list stays
                    // underneath and MoreSettingActivity's back handling pops the feedback screen
                    // back to it.
                    getFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.open_enter_t, R.anim.open_exit_t, R.anim.close_enter_t, R.anim.close_exit_t)
                            .add(R.id.activity_more_setting_content, new FeedbackFragment())
                            .addToBackStack(null).commit();
                }else if(position == 1) {
                    showClearCacheDialog();
                }
            }
        };
        mRv.setAdapter(adapter);
    }

    /**
     * Built on first use and reused; each show() makes a new dialog from the same settings.
     */
    private AlertDialog.Builder dialogBuilder;

    public void showClearCacheDialog() {
        if (dialogBuilder == null) {
            dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setTitle("删除缓存");
            dialogBuilder.setMessage("您确定要删除吗?");
            dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CommonUtils.deleteRecursively(getActivity().getCacheDir());
                    // Row 1 is updated in place and redrawn with notifyItemChanged, since the
                    // adapter holds this same list.
                    items.get(1).setValue("0.00M");
                    adapter.notifyItemChanged(1);
                    Toast.makeText(getActivity(), "清除缓存成功", Toast.LENGTH_SHORT).show();
                }
            });
            dialogBuilder.setNegativeButton("取消", null);
        }
        dialogBuilder.show();
    }


}
