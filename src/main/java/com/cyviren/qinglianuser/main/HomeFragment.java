/*
 * Runs the home screen: a pull-to-refresh list whose header shows recommended and owned courses,
 * and whose rows switch between a course list and a training list. Scroll gestures call the
 * presenter's loadHomePage with a page number, and the answer comes back through showResult or
 * showError. Taps on rows, header cards or the coupon dialog start check-in or order requests,
 * which return through showCheckIn and showCourseOrder. The isRefreshing flag is set in the
 * loading listener before each request and tells those callbacks which spinner to end and whether
 * to replace or extend a list. The header's isCourseTab picks the list, the page counter and the
 * detail screen, so the adapter is kept on the list that flag names.
 */
package com.cyviren.qinglianuser.main;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyviren.common.http.entity.CheckInEntity;
import com.cyviren.common.http.entity.CourseOrderEntity;
import com.cyviren.common.http.entity.HomePageInfoEntity;
import com.cyviren.common.mvp.BasePresenter;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseMvpFragment;
import com.cyviren.qinglianuser.event.LoginEvent;
import com.cyviren.qinglianuser.main.adapter.HomeMainAdapter;
import com.cyviren.qinglianuser.main.checkin.CheckInView;
import com.cyviren.qinglianuser.main.model.CourseOrderInfo;
import com.cyviren.qinglianuser.main.presenter.CoursePresenter;
import com.cyviren.qinglianuser.trainingcamp.TrainingDetailActivity;
import com.cyviren.qinglianuser.trtc.TRTCProxyActivity;
import com.cyviren.qinglianuser.ui.course.CourseDetailActivity;
import com.cyviren.qinglianuser.ui.course.LiveNoStartedActivity;
import com.cyviren.qinglianuser.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseMvpFragment implements CheckInView<HomePageInfoEntity> {

    @BindView(R.id.fragment_home_rv)
    XRecyclerView mXRecyclerView;
    @BindView(R.id.fragment_home_no_data)
    LinearLayout mNoDataFl;

    private HomeHeadView headView;
    private HomeMainAdapter adapter;

    /**
     * Backing lists handed to the adapter by reference; the presenter appends into them, so
     * clearing or filling them changes the rows shown after notifyDataSetChanged.
     */
    private List<CourseOrderInfo> courseItems = new ArrayList<>();
    private List<CourseOrderInfo> trainingItems = new ArrayList<>();
    /**
     * Next page to ask for on each tab. Each starts at 1 and goes up by one when a response brings
     * items for that list; e.g. after a first course page with items, coursePage is 2 and the next
     * load-more asks for page 2.
     */
    private int coursePage = 1;
    private int trainingPage = 1;
    /**
     * Also chooses between refreshComplete and loadMoreComplete, and whether showResult clears a
     * list before filling it.
     */
    private boolean isRefreshing = true;//true-下拉刷新，false-上拉加载更多
    /**
     * Set to false only by a successful showResult. While it is true, showError replaces the
     * list with the retry view.
     */
    private boolean isFirstLoad = true;

    /**
     * Every cast to CoursePresenter in this class relies on createHomePresenter returning one.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createHomePresenter();
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Order matters: the header exists before it is added to the list, and the adapter is set
     * before refresh() sends the first request.
     */
    @Override
    protected void initData() {
        // Unregistered in onDestroyView().
        EventBus.getDefault().register(this);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        headView = new HomeHeadView(getContext(), mXRecyclerView) {
            @Override
            protected void onTabSelected() {
                // The other tab may still have pages even if this one hit the end, so the no-more
                // footer is reset before its list is shown.
                mXRecyclerView.setNoMore(false);
                adapter.setItems(headView.isCourseTab ? courseItems : trainingItems);
                adapter.setEnterRoomMode(headView.isCourseTab);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onMyCourseClick(int courseId) {
                showLoading();
                ((CoursePresenter) presenter).checkIn(courseId);
            }

            @Override
            protected void onRecommendCourseClick(int position, boolean isReady) {
                List<HomePageInfoEntity.RecommendCourseBean> recommendCourses = headView.getRecommendCourses();
                // position indexes the header's live recommend list; a coupon id of 0 counts as no
                // coupon.
                if (recommendCourses != null && recommendCourses.size() > 0) {
                    HomePageInfoEntity.RecommendCourseBean recommendCourseBean = recommendCourses.get(position);
                    if (recommendCourseBean != null) {
                        // Ready cards go to check-in; others go to the coupon dialog when a coupon
                        // is attached, or straight to an order with type 1.
                        if (isReady) {
                            showLoading();
                            ((CoursePresenter) presenter).checkIn(recommendCourseBean.getId());
                        } else {
                            if (recommendCourseBean.getCoupon() != null && recommendCourseBean.getCoupon().getCoupon_id() != 0) {
                                //有优惠券
                                showTrialCouponDialog(recommendCourseBean.getId(), recommendCourseBean.getPrice());
                            } else {
                                showLoading();
                                //购买
                                ((CoursePresenter) presenter).createCourseOrder(recommendCourseBean.getId(),
                                        recommendCourseBean.getPrice(), 1);
                            }
                        }
                    }
                }
            }


        };
        mXRecyclerView.addHeaderView(headView.getRootView());
        // Hidden until the first successful response, so a failed first load shows only the retry
        // view.
        headView.setRootVisible(false);

        mXRecyclerView.setRefreshProgressStyle(23);
        mXRecyclerView.setLoadingMoreProgressStyle(23);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                // A refresh requests page 1. On the course tab that one response fills both the
                // course and the training lists; on the training tab only the training list.
                if (headView.isCourseTab) coursePage = 1;
                trainingPage = 1;
                ((CoursePresenter) presenter).loadHomePage(1);
            }

            @Override
            public void onLoadMore() {
                isRefreshing = false;
                // Load-more asks for the stored next page of the visible tab, e.g. page 3 after
                // two course pages with items.
                int page = headView.isCourseTab ? coursePage : trainingPage;
                ((CoursePresenter) presenter).loadHomePage(page);
            }
        });

        adapter = new HomeMainAdapter() {
            @Override
            protected void onItemClick(int pos) {
                // pos indexes whichever list onTabSelected handed to the adapter, so the list read
                // here has to match isCourseTab.
                if (headView.isCourseTab) {
                    CourseOrderInfo courseOrderInfo = courseItems.get(pos);
                    Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                    intent.putExtra("courseId", courseOrderInfo.getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), TrainingDetailActivity.class);
                    intent.putExtra("courseId", trainingItems.get(pos).getId());
                    startActivity(intent);
                }
            }

            @Override
            protected void onButtonClick(int position, boolean isReady) {
                if (headView.isCourseTab) {//单节课
                    CourseOrderInfo courseOrderInfo = courseItems.get(position);
                    if (courseOrderInfo != null) {
                        if (isReady) {
                            //准备上课
                            showLoading();
                            ((CoursePresenter) presenter).checkIn(courseOrderInfo.getId());
                        } else {

                            if (courseOrderInfo.getCoupon() != null && courseOrderInfo.getCoupon().getCoupon_id() != 0) {
                                //有优惠券
                                showTrialCouponDialog(courseOrderInfo.getId(), courseOrderInfo.getPrice());
                            } else {
                                showLoading();
                                //购买
                                ((CoursePresenter) presenter).createCourseOrder(courseOrderInfo.getId(),
                                        courseOrderInfo.getPrice(), 1);
                            }
                        }
                    }
                } else {//训练营
                    // Training rows go straight to a training order; there is no check-in or
                    // coupon path here.
                    CourseOrderInfo trainingOrderInfo = trainingItems.get(position);
                    if (trainingOrderInfo != null) {
                        //训练营
                        ((CoursePresenter) presenter).createTrainingOrder(trainingOrderInfo.getId());
                    }
                }
            }
        };

        // The course tab is shown first, matching the initial isCourseTab of true.
        adapter.setItems(courseItems);
        mXRecyclerView.setAdapter(adapter);

        // refresh() runs the listener's onRefresh, which sends the first page-1 request.
        mXRecyclerView.refresh();
    }

    protected CoursePresenter createHomePresenter() {
        return new CoursePresenter();
    }

    /**
     * isReady is not read. Each response first ends the spinner that isRefreshing names, then
     * feeds the header and the list of the visible tab.
     */
    public void showResult(HomePageInfoEntity entity, String isReady) {
        if (!isActivityDestroyed()) {
            if (isRefreshing) {
                mXRecyclerView.refreshComplete();
            } else {
                mXRecyclerView.loadMoreComplete();
            }
            isFirstLoad = false;
            headView.setRootVisible(true);
            if (entity != null && headView != null) {
                headView.bindData(entity);
                if (headView.isCourseTab) {
                    // coursePage stays 1 until a course page with items has been taken in, so this
                    // is a page-1 response, which also carries the training list; filling it here
                    // moves trainingPage to 2, so the training tab's first load-more asks for page
                    // 2.
                    if (coursePage == 1) {
                        List<HomePageInfoEntity.GoodsBean.GoodTrainingBean> goodTraining = entity.getGoods()
                                .getGoodTraining();
                        if (goodTraining != null && goodTraining.size() > 0) {
                            // Lists are cleared only on refresh and only when new items came, so a
                            // refresh that returns none keeps the old rows.
                            if (isRefreshing && trainingItems.size() > 0) {
                                trainingItems.clear();
                            }
                            trainingPage++;
                            ((CoursePresenter) presenter).fillTrainingItems(goodTraining, trainingItems);
                        }
                    }
                    List<HomePageInfoEntity.GoodsBean.GoodCourseBean> goodCourse = entity.getGoods().getGoodCourse();
                    if (goodCourse != null && goodCourse.size() > 0) {
                        if (isRefreshing && courseItems.size() > 0) {
                            courseItems.clear();
                        }
                        coursePage++;
                        ((CoursePresenter) presenter).fillCourseItems(goodCourse, courseItems);
                        adapter.notifyDataSetChanged();
                    } else if (!isRefreshing) {
                        mXRecyclerView.setNoMore(true);
                    }
                } else {
                    List<HomePageInfoEntity.GoodsBean.GoodTrainingBean> goodTraining = entity.getGoods()
                            .getGoodTraining();
                    if (goodTraining != null && goodTraining.size() > 0) {
                        if (isRefreshing && trainingItems.size() > 0) {
                            trainingItems.clear();
                        }
                        trainingPage++;
                        ((CoursePresenter) presenter).fillTrainingItems(goodTraining, trainingItems);
                        adapter.notifyDataSetChanged();
                    } else if (!isRefreshing) {
                        mXRecyclerView.setNoMore(true);
                    }
                }
            }
        }
    }

    /**
     * Login reloads page 1 of the tab that is showing, through refresh().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        if (loginEvent.isLogin()) {
            mXRecyclerView.refresh();
        }
    }

    /**
     * Last coupon dialog shown; its click handlers read this field to check and dismiss it.
     */
    private ConfirmDialog dialog;

    @Override
    public void showCheckIn(CheckInEntity entity) {
        if (!isActivityDestroyed()) {
            hideLoading();
            if (entity != null) {
                // isResult picks the class screen when true and the not-started screen when false;
                // both receive the whole entity as an extra.
                if (entity.isResult()) {
                    //展示到上课界面
                    Intent intent = new Intent(getActivity(), TRTCProxyActivity.class);
                    intent.putExtra("checkInEntity", entity);
                    startActivity(intent);
                } else {
                    //没有到上课时间
                    Intent intent = new Intent(getActivity(), LiveNoStartedActivity.class);
                    intent.putExtra("checkInEntity", entity);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onRequestFailed(boolean needLogout) {

        // Hides the loading indicator, and logs out when needLogout is true.
        if (!isActivityDestroyed()) {
            hideLoading();
            if (needLogout) {
                logout();
            }
        }
    }

    @Override
    public void showError(boolean needLogout, String message) {
        if (!isActivityDestroyed()) {
            if (isRefreshing) {
                mXRecyclerView.refreshComplete();
            } else {
                mXRecyclerView.loadMoreComplete();
            }
            // After the first success an error only ends the spinner and the current rows stay;
            // before it, the list is swapped for the retry view, and onRetry below swaps it back.
            if (isFirstLoad) {
                mXRecyclerView.setVisibility(View.GONE);
                mNoDataFl.setVisibility(View.VISIBLE);
                addRetryView(mNoDataFl);
                retryView.setRetryVisible(true)
                        .setMessage(R.string.ry_try)
                        .setIcon(R.drawable.pic_no_network)
                        .setVisible(true);
            }
        }
    }

    @Override
    protected void onRetry() {
        // Restores the list that showError hid and starts page 1 again; isFirstLoad stays true
        // until a response succeeds.
        super.onRetry();
        mNoDataFl.setVisibility(View.GONE);
        mXRecyclerView.setVisibility(View.VISIBLE);
        mXRecyclerView.refresh();
    }

    /**
     * 创建课程订单
     */
    @Override
    public void showCourseOrder(CourseOrderEntity entity) {
        if (!isActivityDestroyed()) {
            hideLoading();
            if (entity != null) {
                CourseOrderEntity.PayInfoBean payInfoEntity = entity.getPay_info();
                // A non-empty appid sends the pay info to the presenter's pay; otherwise, also
                // when entity is null, page 1 is reloaded.
                if (payInfoEntity != null && !TextUtils.isEmpty(payInfoEntity.getAppid())) {
                    //调起支付
                    ((CoursePresenter) presenter).pay(getActivity(), payInfoEntity);
                    return;
                }
            }
            mXRecyclerView.refresh();
        }
    }

    public void showTrialCouponDialog(int courseId, String price) {
        // The confirm button orders with type 2 and the cancel button with type 1, the same type
        // as the plain purchase path; each handler acts only while the dialog is showing.
        dialog = new ConfirmDialog(getContext())
                .setMessage("您有一张体验券，是否使用体验券预约?")
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                            showLoading();
                            ((CoursePresenter) presenter).createCourseOrder(courseId, price, 2);
                        }
                    }
                })
                .setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            //取消为购买
                            showLoading();
                            ((CoursePresenter) presenter).createCourseOrder(courseId, price, 1);
                        }
                    }
                });
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with register in initData; without it EventBus would go on delivering LoginEvent
        // to a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }

}
