/*
 * Shows the user's booked courses on the home page as nearly screen-wide cards in a RecyclerView.
 * onCreateViewHolder inflates a card, and the holder binds its views and sets its width.
 * onBindViewHolder hands the course at that position to the holder, which loads the cover and
 * coach avatar and fills in the title, coach name and time. A tap on the button text reports the
 * card's layout position to the subclass through onItemClick.
 */
package com.cyviren.qinglianuser.main.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyviren.common.http.entity.HomePageInfoEntity;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.util.ImageLoader;

import java.util.List;

public abstract class HomeMyCourseAdapter extends RecyclerView.Adapter<HomeMyCourseAdapter.HeadViewHolder> {
    /**
     * Held by reference, not copied; a null list is shown as zero cards.
     */
    private List<HomePageInfoEntity.MyCourseBean> courses;

    public HomeMyCourseAdapter(List<HomePageInfoEntity.MyCourseBean> courses) {
        this.courses = courses;
    }

    @Override
    public HeadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_head_my_course, parent, false));
    }

    @Override
    public void onBindViewHolder(HeadViewHolder holder, int position) {
        holder.bind(courses.get(position));
    }

    @Override
    public int getItemCount() {
        return courses != null ? courses.size() : 0;
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_home_my_course_iv)
        ImageView bgIv;
        @BindView(R.id.item_home_my_course_tv1)
        TextView titleTv;
        @BindView(R.id.item_home_my_course_tv2)
        TextView btnTv;
        @BindView(R.id.item_home_my_course_head_iv)
        ImageView headIv;
        @BindView(R.id.item_home_my_course_tv3)
        TextView nameTv;
        @BindView(R.id.item_home_my_course_tv4)
        TextView timeTv;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Each card spans the screen width minus the side margins
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            Resources resources = itemView.getContext().getResources();
            // Example: on a 1080 px wide screen with dp_40 resolving to 120 px, each card is 960
            // px wide. This relies on the inflated root already carrying
            // RecyclerView.LayoutParams, which it gets because inflate was given the parent.
            params.width = resources.getDisplayMetrics().widthPixels - resources.getDimensionPixelSize(R.dimen.dp_40);
        }

        private void bind(HomePageInfoEntity.MyCourseBean course) {
            ImageLoader.loadImage(bgIv.getContext(), course.getCover(), bgIv);
            ImageLoader.loadImage(headIv.getContext(), course.getCoach_avatar(), headIv);
            titleTv.setText(course.getName());
            nameTv.setText("教练：" + course.getCoach_name());
            // Characters 5 through 9 of date_str are kept, so the string must be at least 10
            // characters long or substring throws; the start and end times are then joined as
            // "start-end".
            timeTv.setText(course.getDate_str().substring(5, 10) + " " + course.getStart_hm() + "-" + course.getEnd_hm());
        }

        @OnClick(R.id.item_home_my_course_tv2)
        public void enterClassClick(View view) {
            // getLayoutPosition is read at tap time, so it reflects the card's current place in
            // the layout.
            onItemClick(getLayoutPosition());
        }
    }

    protected abstract void onItemClick(int position);
}
