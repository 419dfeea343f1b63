/*
 * Lists the user's booked courses. Each row shows the name, the latest date, the cover image, the
 * time slot, the coach, the price and a status label. The enter and cancel buttons appear only for
 * booked courses. Their clicks go to onEnterClick and onCancelClick, which a subclass must
 * implement. onBindViewHolder passes the position to the holder's bindData, which reads the shared
 * course list and sets text, image and action visibility.
 */
package com.cyviren.qinglianuser.mydetails.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyviren.common.http.entity.MyCourseEntity;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.util.ImageLoader;

import java.util.List;

public abstract class MyCourseAdapter extends RecyclerView.Adapter<MyCourseAdapter.MyViewHolder> {
    private List<MyCourseEntity.DataListBean> courses;

    public MyCourseAdapter(List<MyCourseEntity.DataListBean> courses) {
        this.courses = courses;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_my_course, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here, unlike the other adapters in this package, so the list
        // may be set to null before data arrives.
        return null != courses ? courses.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_my_course_name_tv)
        TextView nameTv;
        @BindView(R.id.item_my_course_date_tv)
        TextView dateTv;
        @BindView(R.id.item_my_course_status_tv)
        TextView statusTv;
        @BindView(R.id.item_my_course_icon_iv)
        ImageView coverIv;
        @BindView(R.id.item_my_course_time_tv)
        TextView timeTv;
        @BindView(R.id.item_my_couch_name_tv)
        TextView coachNameTv;
        @BindView(R.id.item_my_course_price_tv)
        TextView priceTv;
        @BindView(R.id.item_my_course_enter_tv)
        TextView enterTv;
        @BindView(R.id.item_my_course_cancel_tv)
        TextView cancelTv;
        @BindView(R.id.item_my_course_ll)
        LinearLayout actionsLl;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.item_my_course_enter_tv)
        public void enterClick(View v) {
            // Subclasses receive getLayoutPosition() minus one, not getLayoutPosition() itself.
            onEnterClick(getLayoutPosition() - 1);
        }

        @OnClick(R.id.item_my_course_cancel_tv)
        public void cancelClick(View v) {
            // Uses the same minus-one offset as enterClick, so a row at layout position 0 reports
            // -1.
            onCancelClick(getLayoutPosition() - 1);
        }

        private void bindData(int position) {
            MyCourseEntity.DataListBean course = courses.get(position);
            nameTv.setText(course.getName());
            String date;
            // TextUtils.isEmpty treats both null and "" as empty, so created_at is shown whenever
            // updated_at is missing.
            if (TextUtils.isEmpty(course.getUpdated_at())) {
                date = course.getCreated_at();
            } else {
                date = course.getUpdated_at();
            }
            dateTv.setText(date);
            ImageLoader.loadCenterImage(coverIv.getContext(), course.getCover(), coverIv);
            // A date_str of "D", a start of "09:00" and an end of "10:00" give "D 09:00-10:00".
            timeTv.setText(course.getDate_str() + " " + course.getStart_hm() + "-" + course.getEnd_hm());
            coachNameTv.setText(course.getCoach_name());
            // The price gets a leading ￥ sign, so a price of 30 shows as "￥30".
            priceTv.setText("￥" + course.getPrice());
            String status;
            // Status 0 (booked) is the only case that shows the actions. 1, 2, 4 and any unknown
            // code show "completed", 3 shows "cancelled" and 5 shows "delisted". Every branch sets
            // visibility because holders are recycled, and a row reused from a status-0 row would
            // otherwise keep its buttons.
            switch (course.getStatus()) {
                case 0:
                    status = "已预约";
                    actionsLl.setVisibility(View.VISIBLE);
                    break;
                case 1:
                case 2:
                case 4:
                    status = "已完成";
                    actionsLl.setVisibility(View.GONE);
                    break;
                case 3:
                    status = "已取消";
                    actionsLl.setVisibility(View.GONE);
                    break;
                case 5:
                    status = "已下架";
                    actionsLl.setVisibility(View.GONE);
                    break;
                default:
                    status = "已完成";
                    actionsLl.setVisibility(View.GONE);
                    break;
            }
            statusTv.setText(status);
        }
    }

    /**
     * Called with the adjusted position from enterClick; the subclass decides what entering a
     * course does.
     */
    protected abstract void onEnterClick(int position);

    /**
     * Called with the adjusted position from cancelClick.
     */
    protected abstract void onCancelClick(int position);
}
