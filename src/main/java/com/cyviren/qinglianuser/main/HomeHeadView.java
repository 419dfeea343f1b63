/*
 * Builds the home list header from one inflated layout: a greeting and sign line, a swipe-card
 * deck of recommended courses, a horizontal row of owned courses, and two tab labels. bindData
 * copies each server response into lists that the two adapters hold by reference, then notifies
 * them. Taps on cards, card buttons and owned courses go to the abstract callbacks, while the
 * detail and my-course screens are opened directly. Tab clicks set isCourseTab, restyle the
 * labels, then call onTabSelected, so the owner sees the new value inside that callback.
 */
package com.cyviren.qinglianuser.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyviren.common.http.entity.HomePageInfoEntity;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.main.adapter.HomeHeadAdapter;
import com.cyviren.qinglianuser.main.adapter.HomeMyCourseAdapter;
import com.cyviren.qinglianuser.mydetails.MyCourseActivity;
import com.cyviren.qinglianuser.ui.course.CourseDetailActivity;
import com.cyviren.qinglianuser.widget.slide.ItemTouchHelperCallback;
import com.cyviren.qinglianuser.widget.slide.SlideLayoutManager;
import com.cyviren.qinglianuser.widget.slide.SlideListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Header of the home list. The owner supplies the tab and click callbacks, and reads isCourseTab
 * to choose which list and page to use.
 */
public abstract class HomeHeadView {

    @BindView(R.id.home_head_title_tv)
    TextView mTitle;
    @BindView(R.id.home_head_title1_tv)
    TextView mTitle1Tv;
    @BindView(R.id.home_head_fl)
    FrameLayout mTitleFl;
    @BindView(R.id.fragment_head_rv)
    RecyclerView mHeadRv;
    @BindView(R.id.fragment_head_my_course_rv)
    RecyclerView mMyCourseRv;
    @BindView(R.id.home_head_title2_ll)
    LinearLayout mTitle2Ll;
    @BindView(R.id.home_head_title3_tv)
    TextView mTitle3Tv;
    @BindView(R.id.home_head_title4_tv)
    TextView mTitle4Tv;
    @BindView(R.id.home_head_des_tv)
    TextView mDesTv;
    @BindView(R.id.fragment_head_no_data)
    ViewStub mNoDataVs;
    private View rootView;

    private HomeHeadAdapter headAdapter;
    private HomeMyCourseAdapter myCourseAdapter;
    /**
     * myCourses and recommendCourses are the adapters' backing lists and are only cleared and
     * refilled, never replaced, so the adapters keep seeing them.
     */
    private List<HomePageInfoEntity.MyCourseBean> myCourses = new ArrayList<>();
    /**
     * Last recommend list from the server, used to refill the deck when it runs empty.
     */
    private List<HomePageInfoEntity.RecommendCourseBean> recommendSource;
    private List<HomePageInfoEntity.RecommendCourseBean> recommendCourses = new ArrayList<>();

    private SlideLayoutManager layoutManager;
    private ItemTouchHelper itemTouchHelper;
    private ItemTouchHelperCallback touchCallback;
    /**
     * Read by the owner to pick list and page; true at start, to match the course list shown
     * first.
     */
    public boolean isCourseTab = true;//是否展示单节课

    public HomeHeadView(Context context, ViewGroup parent) {
        // Inflated without attaching, because the owner adds the root to the list as a header
        // itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_home_head, parent, false);
        // Binds the fields and the @OnClick methods; the setup calls after it need mHeadRv and
        // mMyCourseRv bound.
        ButterKnife.bind(this, rootView);
        setupHeadRecycler();
        setupMyCourseRecycler();
    }

    private void setupHeadRecycler() {
        // The adapter is set first because the touch callback below takes it from
        // mHeadRv.getAdapter().
        mHeadRv.setAdapter(headAdapter = new HomeHeadAdapter(recommendCourses) {
            @Override
            protected void onItemClick(int pos) {
                HomePageInfoEntity.RecommendCourseBean recommendCourseInfo = recommendCourses.get(pos);
                Intent intent = new Intent(rootView.getContext(), CourseDetailActivity.class);
                intent.putExtra("courseId", recommendCourseInfo.getId());
                rootView.getContext().startActivity(intent);
            }

            @Override
            protected void onButtonClick(int position, boolean isReady) {
                // Only the index is passed; the owner looks it up in getRecommendCourses().
                HomeHeadView.this.onRecommendCourseClick(position, isReady);
            }
        });
        // The callback shares recommendCourses with the adapter, so swipes and refills act on the
        // same list.
        touchCallback = new ItemTouchHelperCallback<>(mHeadRv.getAdapter(), recommendCourses);
        itemTouchHelper = new ItemTouchHelper(touchCallback);
        setupTouchCallback();
        // The layout manager gets the helper, and the helper is attached only after the listener
        // is set.
        layoutManager = new SlideLayoutManager(mHeadRv, itemTouchHelper);
        itemTouchHelper.attachToRecyclerView(mHeadRv);
        mHeadRv.setLayoutManager(layoutManager);
    }

    private void setupMyCourseRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mMyCourseRv.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMyCourseRv.setLayoutManager(linearLayoutManager);
        mMyCourseRv.setAdapter(myCourseAdapter = new HomeMyCourseAdapter(myCourses) {
            @Override
            protected void onItemClick(int pos) {
                if (myCourses != null) {
                    HomePageInfoEntity.MyCourseBean myCourseInfo = myCourses.get(pos);
                    if (myCourseInfo != null) {
                        onMyCourseClick(myCourseInfo.getCourse_id());
                    }
                }
            }

        });

    }

    private void setupTouchCallback() {
        touchCallback.setListener(new SlideListener() {
            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {

            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, Object o, int direction) {

            }

            @Override
            public void onEmpty() {
                // When the deck runs out it is refilled from the last server list, so the same
                // cards come round again.
                recommendCourses.addAll(recommendSource);
                headAdapter.notifyDataSetChanged();
            }
        });
    }

    public View getRootView() {
        return rootView;
    }

    @OnClick(R.id.home_head_title3_tv)
    public void courseTabClick(TextView textView) {
        isCourseTab = true;
        updateTabStyle();
        onTabSelected();
    }


    @OnClick(R.id.home_head_title4_tv)
    public void trainingTabClick(TextView textView) {
        isCourseTab = false;
        updateTabStyle();
        onTabSelected();
    }

    @OnClick(R.id.home_head_my_course_iv)
    public void myCourseClick(View view) {
        Intent intent = new Intent(view.getContext(), MyCourseActivity.class);
        view.getContext().startActivity(intent);
    }

    private void updateTabStyle() {
        // Selected tab: colour c_1, bold, 15sp; the other tab: colour c_19, normal, 13sp.
        mTitle3Tv.setTextColor(mTitle3Tv.getContext().getResources().getColor(isCourseTab ? R.color.c_1 : R.color.c_19));
        mTitle4Tv.setTextColor(mTitle4Tv.getContext().getResources().getColor(isCourseTab ? R.color.c_19 : R.color.c_1));
        mTitle3Tv.setTypeface(Typeface.defaultFromStyle(isCourseTab ? Typeface.BOLD : Typeface.NORMAL));
        mTitle4Tv.setTypeface(Typeface.defaultFromStyle(!isCourseTab ? Typeface.BOLD : Typeface.NORMAL));
        mTitle3Tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, isCourseTab ? 15f : 13f);
        mTitle4Tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, !isCourseTab ? 15f : 13f);
    }

    public void bindData(HomePageInfoEntity entity) {
        // Falls back to a fixed guest name when the name is empty.
        mTitle.setText("Hi," + (TextUtils.isEmpty(entity.getName()) ? "游客" : entity.getName()));
        mDesTv.setText(entity.getSign());
        recommendSource = entity.getRecommendCourse();
        if (recommendSource != null && recommendSource.size() > 0) {
            mHeadRv.setVisibility(View.VISIBLE);
            mNoDataVs.setVisibility(View.GONE);
            recommendCourses.clear();
            recommendCourses.addAll(recommendSource);
            headAdapter.notifyDataSetChanged();
        } else {
            // A ViewStub can inflate only once and leaves its parent when it does, so a null
            // parent means it is already inflated; setVisibility then acts on the inflated view.
            if (mNoDataVs.getParent() != null) {
                mNoDataVs.inflate();
            }
            mNoDataVs.setVisibility(View.VISIBLE);
            mHeadRv.setVisibility(View.GONE);
        }
        // When no owned courses come back, the old rows stay in myCourses, but the row and its
        // title are hidden.
        if (entity.getMyCourse() != null && entity.getMyCourse().size() > 0) {
            mMyCourseRv.setVisibility(View.VISIBLE);
            mTitle2Ll.setVisibility(View.VISIBLE);
            myCourses.clear();
            myCourses.addAll(entity.getMyCourse());
            myCourseAdapter.notifyDataSetChanged();
        } else {
            mMyCourseRv.setVisibility(View.GONE);
            mTitle2Ll.setVisibility(View.GONE);
        }
    }

    protected abstract void onTabSelected();

    protected abstract void onMyCourseClick(int courseId);

    protected abstract void onRecommendCourseClick(int position, boolean isReady);

    /**
     * Returns the live list, not a copy, so positions from onRecommendCourseClick index it
     * directly.
     */
    public List<HomePageInfoEntity.RecommendCourseBean> getRecommendCourses() {
        return recommendCourses;
    }

    public void setRootVisible(boolean isVisible) {
        if (rootView != null) {
            rootView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }
}
