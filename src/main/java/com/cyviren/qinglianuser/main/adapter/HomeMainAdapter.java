/*
 * Lists course orders as cards with a cover, coach, course name, time range, price, trainee count,
 * goal tags and a status button, and leaves click handling to a subclass. The items come from
 * setItems and the mode from setEnterRoomMode. Both are read only when rows bind, so a change
 * shows after the caller notifies the adapter. Row and button callbacks receive the holder
 * position minus 2. The button text chosen in bind decides what a click does: "立即预约" sends isEnter
 * false, "进入教室" sends true, and any other text sends nothing.
 */
package com.cyviren.qinglianuser.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.main.model.CourseOrderInfo;
import com.cyviren.qinglianuser.util.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Date;
import java.util.List;

public abstract class HomeMainAdapter extends RecyclerView.Adapter {

    /**
     * Stays null until setItems is called; getItemCount reports zero rows until then.
     */
    private List<CourseOrderInfo> items;
    private int selectedPos;
    /**
     * Defaults to true. For purchased courses it picks "进入教室" (true) or " 已预约 " (false); for other
     * courses it picks a label from the course status (true) or from the start and end times
     * (false).
     */
    private boolean enterRoomMode = true;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MainViewHolder) holder, position);
    }

    /**
     * Only stores the reference; the caller must notify the adapter to redraw.
     */
    public void setItems(List<CourseOrderInfo> items) {
        this.items = items;
    }

    public void setEnterRoomMode(boolean enterRoomMode) {
        this.enterRoomMode = enterRoomMode;
    }

    public MainViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new MainViewHolder(inflater.inflate(R.layout.item_home_boutique_course, parent, false));
    }

    public void bindHolder(MainViewHolder holder, int position) {
        // Reached only for positions below getItemCount, so items is non-null here.
        holder.bind(items.get(position));
    }

    class MainViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_boutique_course_iv)
        ImageView contentIv;
        @BindView(R.id.item_boutique_course_tv1)
        TextView titleTv;
        @BindView(R.id.item_boutique_course_tv2)
        TextView desTv;
        @BindView(R.id.item_boutique_course_tv3)
        TextView timeTv;
        @BindView(R.id.item_boutique_course_tv4)
        TextView moneyTv;
        @BindView(R.id.item_boutique_course_tv5)
        TextView btnTv;
        @BindView(R.id.item_boutique_course_tv6)
        TextView numTv;
        @BindView(R.id.item_boutique_course_tfl)
        TagFlowLayout tagFlowLayout;

        public MainViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subtracts 2 from the adapter position, e.g. a row at position 5 is reported
                    // as 3, and NO_POSITION (-1) becomes -3.
                    onItemClick(getAdapterPosition() - 2);
                }
            });
        }

        @OnClick(R.id.item_boutique_course_tv5)
        public void reservationClick(TextView view) {
            if ("立即预约".equals(view.getText())) {
                // selectedPos stores the same shifted value that onButtonClick receives.
                onButtonClick(selectedPos = getLayoutPosition() - 2, false);
            }
            if ("进入教室".equals(view.getText())) {
                onButtonClick(selectedPos = getLayoutPosition() - 2, true);
            }
        }

        private void bind(CourseOrderInfo info) {
            ImageLoader.loadImage(contentIv.getContext(), info.getCover(), contentIv);
            if (!TextUtils.isEmpty(info.getCoachName())) {
                titleTv.setVisibility(View.VISIBLE);
                // Joins the coach name and highlight with "/"; with no coach name the title is
                // GONE, so it takes no space in the card.
                titleTv.setText(info.getCoachName() + "/" + info.getCoachHighlight());
            } else {
                titleTv.setVisibility(View.GONE);
            }
            desTv.setText(info.getName());
            timeTv.setText(info.getTimeRange());
            moneyTv.setText("¥" + info.getPrice());
            numTv.setText("1v" + info.getTraineeNum());
            List<String> goals = info.getGoals();
            // Unlike a four-tag cap, every goal becomes a tag here.
            if(goals != null && goals.size() > 0){
                tagFlowLayout.setAdapter(new TagAdapter<String>(goals) {
                            @Override
                            public View getView(FlowLayout parent, int position, String label) {
                                TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_label, parent, false);
                                view.setText(label);
                                return view;
                            }
                        }
                );
            } else {
                // Removes tag views left from the card's previous binding when this order has no
                // goals.
                tagFlowLayout.removeAllViews();
            }
            // When getBuyStatus() is 1, the label depends only on enterRoomMode.
            if (info.getBuyStatus() == 1) {
                // The padded " 已预约 " matches neither label checked in reservationClick, so tapping
                // it sends no callback.
                btnTv.setText(enterRoomMode ? "进入教室" : " 已预约 ");
            } else {
                if (!enterRoomMode) {
                    // Current time in epoch seconds, compared with st (from getStartTime) and et
                    // (from getEndTime). Long.parseLong throws NumberFormatException if either is
                    // null or not a number.
                    long time = new Date().getTime() / 1000;
                    String st = info.getStartTime();
                    String et = info.getEndTime();
                    long sT = Long.parseLong(st);
                    long eT = Long.parseLong(et);
                    // Example with start 1000 and end 2000: at 900 the label is "立即预约", at 1000 or
                    // 1500 it is "已开始", and from 2000 on it is "已结束".
                    if (sT > time) {
                        btnTv.setText("立即预约");
                    } else {
                        if (time < eT) {
                            btnTv.setText("已开始");
                        } else {
                            btnTv.setText("已结束");
                        }
                    }
                } else {
                    String text;
                    int status = info.getStatus();//课程状态
                    // The labels are padded with spaces, so only the unpadded "立即预约" (status 3 or
                    // an unknown value) makes a click reach onButtonClick.
                    if (status == 1) {
                        text = "  直播中  ";
                    } else if (status == 2) {
                        text = "  已到点  ";
                    } else if (status == 3) {
                        text = "立即预约";
                    } else if (status == 4) {
                        text = "  已结束  ";
                    } else if (status == 5) {
                        text = "  已取消  ";
                    } else if (status == 6) {
                        text = "  已满员  ";
                    } else if (status == 7) {
                        text = "  已下架  ";
                    } else {
                        text = "立即预约";
                    }
                    btnTv.setText(text);
                }
            }
        }
    }

    protected abstract void onItemClick(int position);

    protected abstract void onButtonClick(int position, boolean isEnter);

    @Override
    public int getItemCount() {
        // Zero rows until setItems supplies a non-null list.
        return items != null ? items.size() : 0;
    }
}
