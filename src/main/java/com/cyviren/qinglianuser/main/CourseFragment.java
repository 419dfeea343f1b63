/*
 * Shows a strip of seven days starting today and a pull-to-refresh list of courses fetched from
 * the server, filtered by the chosen day, a price sort order and the selections in a filter panel.
 * initData first requests the course types that build the filter panel, then builds the dates,
 * wires both adapters and starts the first refresh. Tapping a day, tapping the price label and
 * confirming the filter each only change shared state (selectedDate, priceSort, the panel's
 * selections) and call mContentRv.refresh(), so every request is built in one place, loadCourses.
 * sortView stays null until the type request succeeds, and until then requests carry no filter
 * parameters.
 */
package com.cyviren.qinglianuser.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyviren.common.http.ApiService;
import com.cyviren.common.http.HttpManager;
import com.cyviren.common.http.ParamSigner;
import com.cyviren.common.http.ResultCallback;
import com.cyviren.common.http.entity.CourseEntity;
import com.cyviren.common.http.entity.CourseTypeEntity;
import com.cyviren.common.mvp.BaseModel;
import com.cyviren.common.mvp.BasePresenter;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseMvpFragment;
import com.cyviren.qinglianuser.main.adapter.CoursesAdapter;
import com.cyviren.qinglianuser.main.adapter.DateAdapter;
import com.cyviren.qinglianuser.main.presenter.MainPresenter;
import com.cyviren.qinglianuser.mydetails.MyInvitationActivity;
import com.cyviren.qinglianuser.ui.course.CourseDetailActivity;
import com.cyviren.qinglianuser.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseFragment extends BaseMvpFragment {
    @BindView(R.id.fragment_course_date_rv)
    RecyclerView mDateRv;
    @BindView(R.id.fragment_course_content_rv)
    XRecyclerView mContentRv;
    @BindView(R.id.fragment_course_price_tv)
    TextView mPriceTv;
    @BindView(R.id.fragment_course_sort_fl)
    FrameLayout mSortFl;
    @BindView(R.id.fragment_course_content_fl)
    FrameLayout mCourseFl;

    private CoursesAdapter coursesAdapter;
    private DateAdapter dateAdapter;
    /**
     * One map per day, built by initDates: "date2" is the yyyy-MM-dd string sent to the server,
     * and "date", "day" and "week" are the other values stored for the day.
     */
    private List<HashMap<String, String>> dates;

    /**
     * Holds the "date2" value of the chosen day and is sent as the "date" parameter on every
     * course request.
     */
    private String selectedDate;
    private boolean priceToggled;
    /**
     * Stays 0 until the price label is first tapped, then alternates between 1 and 2. It is sent
     * as "price_sort".
     */
    private int priceSort = 0;

    /**
     * Given to CoursesAdapter, and both click handlers use the adapter position as an index into
     * it.
     */
    private List<CourseEntity.CourseBean> courses = new ArrayList<>();
    /**
     * Null until loadCourseTypes succeeds. loadCourses checks for null before asking it for filter
     * parameters.
     */
    private CourseSortView sortView;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    public static CourseFragment newInstance() {
        return new CourseFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initViews(View parent) {
    }

    @Override
    protected void initData() {
        // Asynchronous. The reply can arrive after the first refresh below, in which case the
        // first course request goes out without filter parameters.
        loadCourseTypes();

        LinearLayoutManager dateLayoutManager = new LinearLayoutManager(getContext());
        dateLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDateRv.setLayoutManager(dateLayoutManager);
        // Must run before the next line reads dates.get(0). Today is the default selection.
        initDates();
        selectedDate = dates.get(0).get("date2");

        dateAdapter = new DateAdapter(dates) {
            @Override
            protected void onDateClick(int position) {
                // The highlight is updated and selectedDate stored before refresh(), so the reload
                // that follows reads the new date.
                dateAdapter.setSelected(position);
                dateAdapter.notifyDataSetChanged();

                selectedDate = dates.get(position).get("date2");
                mContentRv.refresh();
            }
        };
        mDateRv.setAdapter(dateAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mContentRv.setLayoutManager(linearLayoutManager);
        mContentRv.setRefreshProgressStyle(22);
        mContentRv.setLoadingMoreProgressStyle(7);
        // Load-more is off, so only the refresh callback ever fires, and onLoadMore does nothing.
        mContentRv.setLoadingMoreEnabled(false);
        mContentRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // XRecyclerView calls onRefresh both for a pull gesture and for each refresh()
                // call in this class, so every reload goes through loadCourses.
                loadCourses();
            }

            @Override
            public void onLoadMore() {

            }
        });

        coursesAdapter = new CoursesAdapter(courses) {
            @Override
            protected void onItemClick(int position) {
                Intent i = new Intent(CourseFragment.this.getActivity(), CourseDetailActivity.class);
                i.putExtra("courseId", courses.get(position).getId());
                CourseFragment.this.startActivity(i);
            }

            @Override
            protected void onShareClick(int position) {
                CourseEntity.CourseBean c = courses.get(position);
                Intent i = new Intent(CourseFragment.this.getActivity(), MyInvitationActivity.class);
                i.putExtra("courseId", c.getId());
                // The invitation screen gets the course's start and end time joined by
                // CommonUtils.formatDateRange, along with its id and price.
                i.putExtra("courseTime", CommonUtils.formatDateRange(c.getStart_time(), c.getEnd_time()));
                i.putExtra("coursePrice", c.getPrice());
                CourseFragment.this.startActivity(i);
            }
        };
        mContentRv.setAdapter(coursesAdapter);

        // Starts the first load through the refresh listener.
        mContentRv.refresh();
    }

    protected MainPresenter newPresenter() {
        return null;
    }

    @OnClick(R.id.fragment_course_selection_tv)
    public void selectionClick(View view) {
        // Opens or closes the filter panel. loadCourses and onHiddenChanged also close it.
        mSortFl.setVisibility(mSortFl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }


    @OnClick(R.id.fragment_course_price_tv)
    public void priceClick(View view) {
        priceToggled = !priceToggled;
        // Example: the first tap sets priceToggled to true and priceSort to 1. The second tap sets
        // false and 2, the third true and 1 again.
        priceSort = priceToggled ? 1 : 2;
        // The arrow on the right of the price label shows which of the two orders is active.
        Drawable drawable = getResources().getDrawable(priceToggled ? R.drawable.price_selection1 : R.drawable.price_selection2);
        mPriceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        mContentRv.refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // HomeActivity switches tabs by hiding fragments, so the open panel is closed when the
        // user leaves this tab.
        if (hidden && mSortFl.getVisibility() == View.VISIBLE) {
            mSortFl.setVisibility(View.GONE);
        }
    }

    /**
     * Builds seven consecutive days starting from the current date. Example: if today is a Monday,
     * the entries are the today label, then the weekday names for Tuesday through Sunday.
     */
    private void initDates() {
        dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");

        for (int i = 0; i < 7; i++) {
            HashMap<String, String> date = new HashMap<>();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            String weekday;
            if (i == 0) {
                // Only the first entry gets the fixed today label. Later entries get
                // CommonUtils.weekdayName for their DAY_OF_WEEK.
                weekday = "今日";
            } else {
                weekday = CommonUtils.weekdayName(calendar.get(Calendar.DAY_OF_WEEK));
            }
            date.put("date2", df1.format(calendar.getTime()));
            // The calendar moves to the next day only after date2 is formatted. The remaining keys
            // use year, month and day captured before the move, so all keys describe the same day.
            calendar.add(Calendar.DATE, 1);
            date.put("date", year + "-" + month + "-" + day);
            date.put("day", String.valueOf(day));
            date.put("week", weekday);
            dates.add(date);
        }
    }

    /**
     * Requests the filter categories with a signed, otherwise empty parameter map, then builds the
     * filter panel inside mSortFl. On failure nothing happens and sortView stays null.
     */
    private void loadCourseTypes() {
        HashMap<String, String> params = new HashMap<>();
        ParamSigner.signParams(params);
        ApiService service = HttpManager.createService(ApiService.class);
        HttpManager.subscribeWithCallback(service.getCourseTypes(params), new ResultCallback<BaseModel<CourseTypeEntity>>() {
            @Override
            public void onSuccess(BaseModel<CourseTypeEntity> t) {
                // Stops the reply from touching views after the hosting activity is gone.
                if (isActivityDestroyed()) return;
                sortView = new CourseSortView(mSortFl) {
                    @Override
                    protected void onConfirm() {
                        // Confirming the panel reloads the list. loadCourses then closes the panel
                        // and reads the new selections.
                        mContentRv.refresh();
                    }
                };
                sortView.bindTypes(t.getData());
            }

            @Override
            public void onFailure(boolean needLogout, String msg) {
            }
        });
    }

    /**
     * Closes the filter panel, hides any earlier empty-state view, then requests the course list
     * with the current date, price order and filter selections.
     */
    private void loadCourses() {
        if (mSortFl.getVisibility() == View.VISIBLE) {
            mSortFl.setVisibility(View.GONE);
        }
        setRetryVisible(false);

        Map<String, Object> params = new HashMap<>();
        params.put("date", selectedDate);
        params.put("price_sort", priceSort);
        if (sortView != null) {
            sortView.fillFilterParams(params);
        }
        // Signing comes after every parameter is in the map, so the signing step sees the filter
        // values too.
        ParamSigner.signObjectParams(params);

        ApiService service = HttpManager.createService(ApiService.class);
        HttpManager.subscribeWithCallback(service.getCourseList(params), new ResultCallback<BaseModel<CourseEntity>>() {
            @Override
            public void onSuccess(BaseModel<CourseEntity> t) {
                if (isActivityDestroyed()) return;
                // Called on both success and failure so the refresh indicator always stops.
                mContentRv.refreshComplete();

                if (t == null || t.getData() == null) {
                    // A null body clears the list, but only notifies the adapter when there was
                    // something to remove.
                    if (courses.size() > 0) {
                        courses.clear();
                        coursesAdapter.notifyDataSetChanged();
                    }
                } else {
                    List<CourseEntity.CourseBean> ts = t.getData().getCourse();
                    coursesAdapter.setCourses(ts);
                    // An empty or missing course list shows the empty-state view in mCourseFl with
                    // its retry button hidden. The setRetryVisible(false) at the top of
                    // loadCourses hides it again on the next load.
                    if (ts == null || ts.size() == 0) { //无数据
                        addRetryView(mCourseFl);
                        setRetryVisible(true);
                        retryView.setRetryVisible(false).setMessage(R.string.no_records).setIcon(R.drawable.pic_no_records);
                    }
                }
            }

            @Override
            public void onFailure(boolean needLogout, String msg) {
                if (isActivityDestroyed()) return;
                mContentRv.refreshComplete();
            }
        });
    }
}
