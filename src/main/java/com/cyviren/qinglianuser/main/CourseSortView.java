/*
 * A filter panel that is inflated into a parent and filled by bindTypes. bindTypes adds one group
 * per non-empty category list from the server, then always adds a fixed single-choice time group.
 * fillFilterParams copies the current selections into a request map. The reset button clears every
 * group without reloading. The confirm button calls the abstract onConfirm, which the owner
 * implements to reload its data.
 */
package com.cyviren.qinglianuser.main;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyviren.common.http.entity.CourseTypeEntity;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.main.model.TitleCountInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CourseSortView {
    @BindView(R.id.view_course_sort_content)
    LinearLayout mContentLl;

    /**
     * Each group field stays null when its category is absent from the server data, so every use
     * checks for null.
     */
    private CourseSortItemView typeView;
    private CourseSortItemView levelView;
    private CourseSortItemView priceView;
    private CourseSortItemView goalView;
    private CourseSortItemView timeView;

    public CourseSortView(ViewGroup parent) {
        LinearLayout ll = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_course_sort, parent, false);
        parent.addView(ll);
        ButterKnife.bind(this, ll);
    }

    /**
     * Clears the selections but does not call onConfirm, so the list keeps its old filter until
     * the user confirms.
     */
    @OnClick(R.id.view_course_sort_reset_btn)
    public void resetClick(View view) {
        if (typeView != null) {
            typeView.clearSelection();
        }
        if (levelView != null) {
            levelView.clearSelection();
        }
        if (priceView != null) {
            priceView.clearSelection();
        }
        if (goalView != null) {
            goalView.clearSelection();
        }
        if (timeView != null) {
            timeView.clearSelection();
        }
    }

    @OnClick(R.id.view_course_sort_sure_btn)
    public void sureClick(View view) {
        onConfirm();
    }

    /**
     * Groups are appended to mContentLl in a fixed order: type, level, price, goal, then time. A
     * null entity adds nothing at all, not even the time group.
     */
    public void bindTypes(CourseTypeEntity typeEntity) {
        if (typeEntity == null) return;

        List<CourseTypeEntity.TypeBean> typeBeans = typeEntity.getType();
        if (typeBeans != null && typeBeans.size() > 0) {
            List<TitleCountInfo> infos = new ArrayList<>();
            for (CourseTypeEntity.TypeBean typeBean : typeBeans) {
                TitleCountInfo i = new TitleCountInfo();
                i.setTitle(typeBean.getItem());
                // The item's value is stored in the value field, while the item text becomes the
                // title.
                i.setValue(typeBean.getValue());
                infos.add(i);
            }
            // The one-argument constructor leaves singleChoice false for the server-defined
            // groups.
            typeView = new CourseSortItemView(mContentLl);
            typeView.bind("课程类型", infos);
        }

        List<CourseTypeEntity.LevelBean> levelBeans = typeEntity.getLevel();
        if (levelBeans != null && levelBeans.size() > 0) {
            List<TitleCountInfo> infos = new ArrayList<>();
            for (CourseTypeEntity.LevelBean typeBean : levelBeans) {
                TitleCountInfo i = new TitleCountInfo();
                i.setTitle(typeBean.getItem());
                i.setValue(typeBean.getValue());
                infos.add(i);
            }
            levelView = new CourseSortItemView(mContentLl);
            levelView.bind("课程等级", infos);
        }

        List<CourseTypeEntity.PriceBean> priceBeans = typeEntity.getPrice();
        if (priceBeans != null && priceBeans.size() > 0) {
            List<TitleCountInfo> infos = new ArrayList<>();
            for (CourseTypeEntity.PriceBean typeBean : priceBeans) {
                TitleCountInfo i = new TitleCountInfo();
                i.setTitle(typeBean.getItem());
                i.setValue(typeBean.getValue());
                infos.add(i);
            }
            priceView = new CourseSortItemView(mContentLl);
            priceView.bind("课程价格", infos);
        }

        List<CourseTypeEntity.GoalBean> goalBeans = typeEntity.getGoal();
        if (goalBeans != null && goalBeans.size() > 0) {
            List<TitleCountInfo> infos = new ArrayList<>();
            for (CourseTypeEntity.GoalBean typeBean : goalBeans) {
                TitleCountInfo i = new TitleCountInfo();
                i.setTitle(typeBean.getItem());
                i.setValue(typeBean.getValue());
                infos.add(i);
            }
            goalView = new CourseSortItemView(mContentLl);
            goalView.bind("课程目标", infos);
        }

        // The time group is always added and its entries have titles but no values, which is why
        // fillFilterParams reads the selected title for it.
        List<TitleCountInfo> infos = new ArrayList<>();
        TitleCountInfo time1 = new TitleCountInfo();
        time1.setTitle("00-08");
        infos.add(time1);
        TitleCountInfo time2 = new TitleCountInfo();
        time2.setTitle("08-16");
        infos.add(time2);
        TitleCountInfo time3 = new TitleCountInfo();
        time3.setTitle("16-24");
        infos.add(time3);
        // Passing true makes the time group single-choice.
        timeView = new CourseSortItemView(mContentLl, true);
        timeView.bind("课程时间", infos);
    }

    /**
     * Adds a key only when its group exists and its selection is non-empty. Example: with only
     * "08-16" chosen in the time group, the map gains just times=08-16, and the date and
     * price_sort already set by the caller stay as they are.
     */
    public void fillFilterParams(Map<String, Object> map) {
        String type;
        // The assignment inside the condition fetches the selection once and tests it in the same
        // step.
        if (typeView != null && !TextUtils.isEmpty(type = typeView.getSelectedValue())) {
            map.put("type_id", type);
        }
        String level;
        if (levelView != null && !TextUtils.isEmpty(level = levelView.getSelectedValue())) {
            map.put("level_id", level);
        }
        String price;
        if (priceView != null && !TextUtils.isEmpty(price = priceView.getSelectedValue())) {
            map.put("price", price);
        }
        String goal;
        if (goalView != null && !TextUtils.isEmpty(goal = goalView.getSelectedValue())) {
            map.put("goal_id", goal);
        }
        String time;
        if (timeView != null && !TextUtils.isEmpty(time = timeView.getSelectedItem())) {
            map.put("times", time);
        }
    }

    /**
     * Called from sureClick. The owner implements it, and CourseFragment uses it to refresh the
     * course list.
     */
    protected abstract void onConfirm();
}
