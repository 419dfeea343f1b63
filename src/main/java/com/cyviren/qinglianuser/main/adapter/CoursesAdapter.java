/*
 * Shows a list of courses as RecyclerView rows and sends row and share clicks to the subclass's
 * onItemClick and onShareClick. setCourses refills the list handed to the constructor instead of
 * replacing it, and then redraws. Each CourseViewHolder fills its five views from the course at
 * the bound index.
 */
package com.cyviren.qinglianuser.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyviren.common.http.entity.CourseEntity;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.util.ImageLoader;

import java.util.List;

public abstract class CoursesAdapter extends RecyclerView.Adapter {

    /**
     * This is the constructor's list object itself; setCourses clears and refills it, so the
     * caller sees those changes.
     */
    private List<CourseEntity.CourseBean> courses;

    public CoursesAdapter(List<CourseEntity.CourseBean> courses) {
        this.courses = courses;
    }

    /**
     * Nothing happens when the held list is null. The argument must be a different list, because
     * clearing the held list first would also empty a shared one.
     */
    public void setCourses(List<CourseEntity.CourseBean> courses) {
        if (this.courses != null) {
            // Cases: held 3, new 5 → clear, add 5, redraw; new null or empty with held 3 → clear,
            // redraw; both empty → no redraw.
            if (courses != null && courses.size() > 0) {
                if (this.courses.size() > 0) {
                    this.courses.clear();
                }
                this.courses.addAll(courses);
                notifyDataSetChanged();
            } else if (this.courses.size() > 0) {
                this.courses.clear();
                notifyDataSetChanged();
            }
        }
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_course_content_iv)
        ImageView courseIv;
        @BindView(R.id.item_course_content_tv1)
        TextView courseTv1;
        @BindView(R.id.item_course_content_tv2)
        TextView courseTv2;
        @BindView(R.id.item_course_content_tv3)
        TextView courseTv3;
        @BindView(R.id.item_course_content_tv4)
        TextView priceTv;

        public CourseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both click paths pass getLayoutPosition() - 1 to the subclass; the share
                    // click does the same.
                    onItemClick(getLayoutPosition() - 1);
                }
            });
        }

        @OnClick(R.id.item_course_content_iv1)
        public void shareClick(View view) {
            // Reads the position at tap time; tapping the row at layout position 2 reports 1.
            onShareClick(getLayoutPosition() - 1);
        }

        private void bind(int position) {
            CourseEntity.CourseBean bean = courses.get(position);
            ImageLoader.loadImage(courseIv.getContext(), bean.getCover(), courseIv);
            courseTv1.setText(bean.getName());
            // Builds the type and coach line, labelled with 类型 (type) and 教练 (coach).
            String tv2 = "类型：" + bean.getType_name() + " 教练:" + bean.getCoach_name();
            courseTv2.setText(tv2);

            String tv3 = bean.getStart_hm() + "-" + bean.getEnd_hm();
            courseTv3.setText(tv3);
            priceTv.setText("¥" + bean.getPrice());
        }
    }

    protected abstract void onItemClick(int position);

    protected abstract void onShareClick(int position);

    public CourseViewHolder createCourseViewHolder(ViewGroup parent, int viewType) {
        return new CourseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragemt_course_content, parent, false));
    }

    public void bindCourseViewHolder(CourseViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCourseViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so bind never indexes it.
        return courses != null ? courses.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only makes CourseViewHolder.
        bindCourseViewHolder((CourseViewHolder) holder, position);
    }

}
