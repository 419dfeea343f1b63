/*
 * Shows a coach's courses as RecyclerView rows and passes clicks on to a subclass.
 * onCreateViewHolder inflates item_couch_detail into a CourseViewHolder, and onBindViewHolder has
 * that holder fill its views from the course at the same index. Row clicks go to the abstract
 * onItemClick and button clicks go to onButtonClick. A button click also saves its row in
 * selectedPosition. onAppointed later reads that index to mark the course bought, add one
 * appointment and redraw, so it belongs after a button click.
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

import com.cyviren.common.http.entity.CouchInfoEntity;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.util.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public abstract class CouchDetailAdapter extends RecyclerView.Adapter {

    /**
     * The list is held by reference and is not copied. getItemCount treats null as empty, but
     * onAppointed indexes into the list directly and needs it non-null.
     */
    private List<CouchInfoEntity.CourseBean> courses;
    /**
     * Set only by a button click, and 0 until the first one, so an onAppointed call before any
     * click changes the first course.
     */
    private int selectedPosition;

    public CouchDetailAdapter(List<CouchInfoEntity.CourseBean> courses) {
        this.courses = courses;
    }

    public void onAppointed() {
        CouchInfoEntity.CourseBean courseBean = courses.get(selectedPosition);
        courseBean.setBuyStatus(1);//已购
        //已预约数量+1
        courseBean.setAppointment_num(courseBean.getAppointment_num() + 1);
        // Rebinding every row switches the updated row's button to the enter-classroom label and
        // raises its count, e.g. 3/10 becomes 4/10.
        notifyDataSetChanged();
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_couch_detail_iv)
        ImageView contentIv;
        @BindView(R.id.item_couch_detail_tv1)
        TextView titleTv;
        @BindView(R.id.item_couch_detail_tv2)
        TextView timeTv;
        @BindView(R.id.item_couch_detail_tv3)
        TextView moneyTv;
        @BindView(R.id.item_couch_detail_tv4)
        TextView btn;
        @BindView(R.id.item_couch_detail_tfl)
        TagFlowLayout tagFlowLayout;
        @BindView(R.id.item_couch_detail_tv5)
        TextView numTv;

        public CourseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read when the click happens, so the index is where the
                    // row sits now, not where it was when bound.
                    onItemClick(getLayoutPosition());
                }
            });

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = getLayoutPosition();
                    // isEnter is true when the button shows the enter-classroom label, which bind
                    // sets for buyStatus 1. It is false for the book-now label.
                    onButtonClick(selectedPosition, "进入教室".equals(btn.getText()));
                }
            });
        }

        private void bind(int position) {
            CouchInfoEntity.CourseBean entity = courses.get(position);
            ImageLoader.loadImage(contentIv.getContext(), entity.getCover(), contentIv);
            titleTv.setText(entity.getName());
            // date_str needs at least 10 characters. Characters 5 to 9 are kept, so a yyyy-MM-dd
            // value yields MM-dd, followed by the start and end times. A shorter string makes
            // substring throw.
            String string = entity.getDate_str().substring(5, 10) + " " + entity.getStart_hm() + "-" + entity.getEnd_hm();
            timeTv.setText(string);
            moneyTv.setText("￥" + entity.getPrice());
            final List<String> goals = entity.getGoal_name();
            if (goals != null && goals.size() > 0) {
                List<String> strings;
                // At most four goal tags are shown. With six goals, subList keeps the first four
                // as a view backed by the entity's list; with three, all three are shown.
                if (goals.size() > 4) {
                    strings = goals.subList(0, 4);
                } else {
                    strings = goals;
                }
                tagFlowLayout.setAdapter(new TagAdapter<String>(strings) {
                    @Override
                    public View getView(FlowLayout parent, int position, String bean) {
                        TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_label, parent, false);
                        textView.setText(bean);
                        return textView;
                    }
                });
            } else {
                // Holders are reused, so a course without goals must clear any tags left by an
                // earlier bind.
                tagFlowLayout.removeAllViews();
            }
            btn.setText(entity.getBuyStatus() == 1 ? "进入教室" : "立即预约");
            // Shown as booked over capacity, e.g. 3/10人.
            numTv.setText(entity.getAppointment_num() + "/" + entity.getTrainee_num() + "人");
        }
    }

    protected abstract void onItemClick(int position);

    protected abstract void onButtonClick(int position, boolean isEnter);

    public CourseViewHolder createCourseViewHolder(ViewGroup parent, int viewType) {
        return new CourseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_couch_detail, parent, false));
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
        // A null list counts as zero rows, so bind never runs against it.
        return courses != null ? courses.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever makes CourseViewHolder.
        bindCourseViewHolder((CourseViewHolder) holder, position);
    }

}
