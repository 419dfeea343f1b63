/*
 * One titled group of choices in the filter panel. The constructor inflates view_course_sort_item,
 * binds its fields and appends the view to the given parent. bind shows the options in a
 * three-column grid through CoursesTypeAdapter. The selection state lives in that adapter, so each
 * getter returns null and clearSelection does nothing before bind.
 */
package com.cyviren.qinglianuser.main;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.main.model.TitleCountInfo;
import com.cyviren.qinglianuser.main.adapter.CoursesTypeAdapter;
import com.cyviren.qinglianuser.startpage.GridSpacingItemDecoration;

import java.util.List;

public class CourseSortItemView {
    @BindView(R.id.view_course_sort_tv)
    TextView mTitleTv;
    @BindView(R.id.view_course_sort_rv)
    RecyclerView mRv;

    /**
     * False when the one-argument constructor is used. It is passed to CoursesTypeAdapter in bind.
     */
    private boolean singleChoice;
    private CoursesTypeAdapter typeAdapter;

    public CourseSortItemView(ViewGroup parent) {
        // The view is inflated without attaching so its layout params come from the parent, then
        // added to the parent explicitly.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_course_sort_item, parent, false);
        ButterKnife.bind(this, view);
        parent.addView(view);
    }

    public CourseSortItemView(ViewGroup parent, boolean singleChoice) {
        this.singleChoice = singleChoice;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_course_sort_item, parent, false);
        ButterKnife.bind(this, view);
        parent.addView(view);
    }

    public void bind(String title, List<TitleCountInfo> titles) {
        // Three columns, with item spacing taken from the dp_14 dimension.
        mRv.setLayoutManager(new GridLayoutManager(mRv.getContext(), 3));
        mRv.addItemDecoration(new GridSpacingItemDecoration(3, mRv.getResources().getDimensionPixelSize(R.dimen.dp_14), false));
        mTitleTv.setText(title);
        typeAdapter = new CoursesTypeAdapter(titles, singleChoice);
        mRv.setAdapter(typeAdapter);
    }

    /**
     * Returns the selected entry's title, which CourseSortView uses for the time group because
     * those entries carry no value.
     */
    public String getSelectedItem() {
        return typeAdapter != null ? typeAdapter.getSelectedTitle() : null;
    }

    /**
     * Returns the selected entry's value, which CourseSortView sends as the id for the
     * server-defined groups.
     */
    public String getSelectedValue() {
        return typeAdapter != null ? typeAdapter.getSelectedValues() : null;
    }

    public void clearSelection() {
        if (typeAdapter != null) {
            typeAdapter.clearSelection();
        }
    }
}
