/*
 * Shows recommended courses as cards, each with a cover, title, schedule, coach, price, trainee
 * count, up to four goal tags and a status button. Holders get their views through ButterKnife,
 * then bind fills them from one RecommendCourseBean per position. A card click goes to onItemClick
 * with the adapter position. A button click goes to onButtonClick only when the button text is
 * "立即预约" (isEnter false) or "进入教室" (isEnter true), so the text chosen in bind decides what a click
 * does. A subclass supplies both callbacks.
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

import com.cyviren.common.http.entity.HomePageInfoEntity;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.util.CommonUtils;
import com.cyviren.qinglianuser.util.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public abstract class HomeHeadAdapter extends RecyclerView.Adapter {

    private List<HomePageInfoEntity.RecommendCourseBean> items;
    /**
     * Records the layout position of the last button click that reached onButtonClick.
     */
    private int selectedPos;

    public HomeHeadAdapter(List<HomePageInfoEntity.RecommendCourseBean> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder builds only HeadViewHolder instances.
        bindHolder((HeadViewHolder) holder, position);
    }

    public HeadViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new HeadViewHolder(inflater.inflate(R.layout.item_home_head, parent, false));
    }

    public void bindHolder(HeadViewHolder holder, int position) {
        // Reached only for positions below getItemCount, which is 0 when items is null, so items
        // is non-null here.
        holder.bind(items.get(position));
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_home_head_iv)
        ImageView contentIv;
        @BindView(R.id.item_home_head_tv1)
        TextView titleTv;
        @BindView(R.id.item_home_head_tv2)
        TextView timeTv;
        @BindView(R.id.item_home_head_tv3)
        TextView nameTv;
        @BindView(R.id.item_home_head_tv4)
        TextView moneyTv;
        @BindView(R.id.item_home_head_tv5)
        TextView btnTv;
        @BindView(R.id.item_home_head_tv6)
        TextView numTv;
        @BindView(R.id.item_home_head_tfl)
        TagFlowLayout tagFlowLayout;

        public HeadViewHolder(final View itemView) {
            super(itemView);
            // Must run before any field is used; it fills the @BindView fields and attaches the
            // button listener.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION (-1) while the data is being updated,
                    // and that value is passed on unchanged.
                    onItemClick(getAdapterPosition());
                }
            });
        }

        @OnClick(R.id.item_home_head_tv5)
        public void reservationClick(View view) {
        }

        @OnClick(R.id.item_home_head_tv5)
        public void enterClick(TextView view) {
            // Any other text, e.g. "已结束", produces no callback.
            if ("立即预约".equals(view.getText())) {
                onButtonClick(selectedPos = getLayoutPosition(), false);
            }
            if ("进入教室".equals(view.getText())) {
                onButtonClick(selectedPos = getLayoutPosition(), true);
            }
        }

        private void bind(HomePageInfoEntity.RecommendCourseBean bean) {
            ImageLoader.loadImage(contentIv.getContext(), bean.getCover(), contentIv);
            titleTv.setText(bean.getName());
            // Shows the formatted start date, a space, then the start and end clock values joined
            // with "-".
            timeTv.setText(CommonUtils.formatDate(bean.getStart_time()) + " " + bean.getStart_hm() + "-" + bean.getEnd_hm());
            nameTv.setText("教练：" + bean.getCoach_name());
            moneyTv.setText("¥" + bean.getPrice());
            // Joins "1v" with the trainee count, e.g. a count of 3 gives "1v3".
            numTv.setText("1v" + bean.getTrainee_num());
            List<String> goals = bean.getGoal_name();
            if (goals != null && goals.size() > 0) {
                List<String> labels;
                // subList caps the tags at four, e.g. six goals show only the first four.
                if (goals.size() > 4) {
                    labels = goals.subList(0, 4);
                } else {
                    labels = goals;
                }
                tagFlowLayout.setAdapter(new TagAdapter<String>(labels) {
                            @Override
                            public View getView(FlowLayout parent, int position, String label) {
                                TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_label, parent, false);
                                view.setText(label);
                                return view;
                            }
                        }
                );
            } else {
                // Removes tag views left from the card's previous binding when this course has no
                // goals.
                tagFlowLayout.removeAllViews();
            }
            // A buy_status of 1 overrides the course status. Otherwise status values 1 to 7 each
            // pick a label, and any other value falls back to "立即预约", which also makes the button
            // send a callback.
            if (bean.getBuy_status() == 1) {
                btnTv.setText("进入教室");
            } else {
                String text;
                int status = bean.getStatus();
                if (status == 1) {
                    text = "直播中";
                } else if (status == 2) {
                    text = "已到点";
                } else if (status == 3) {
                    text = "立即预约";
                } else if (status == 4) {
                    text = "已结束";
                } else if (status == 5) {
                    text = "已取消";
                } else if (status == 6) {
                    text = "已满员";
                } else if (status == 7) {
                    text = "已下架";
                } else
                    text = "立即预约";
                btnTv.setText(text);
            }
        }
    }

    protected abstract void onItemClick(int position);

    protected abstract void onButtonClick(int position, boolean isEnter);

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return items != null ? items.size() : 0;
    }
}
