/*
 * Shows a list of coupons, one row per list entry, each with a name, a validity range, a
 * description and a details panel that a click shows or hides. The style passed to the constructor
 * applies to every row. Any value other than 1 switches the row's texts and backgrounds to gray
 * variants when each holder is created. onBindViewHolder hands the position to the holder's
 * bindData, which reads the adapter's shared coupon list.
 */
package com.cyviren.qinglianuser.mydetails.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyviren.common.http.entity.CouponInfoEntity;
import com.cyviren.qinglianuser.R;

import java.util.List;

public class CouponInfoAdapter extends RecyclerView.Adapter<CouponInfoAdapter.MyViewHolder> {
    private List<CouponInfoEntity.DataListBean> coupons;
    /**
     * Only compared with 1. The value 1 keeps the layout's own colors, and any other value gives
     * the gray look.
     */
    private int style = 1;

    public CouponInfoAdapter(List<CouponInfoEntity.DataListBean> coupons, int style) {
        // The list is kept by reference and read directly by getItemCount and bindData. It must
        // not be null, because getItemCount calls size() on it.
        this.coupons = coupons;
        this.style = style;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_coupon_content_tv)
        TextView contentTv;
        @BindView(R.id.item_coupon_date_tv)
        TextView timeTv;
        @BindView(R.id.item_coupon_name_tv)
        TextView nameTv;
        @BindView(R.id.item_coupon_tv)
        TextView couponTv;
        @BindView(R.id.item_coupon_fl)
        FrameLayout detailsFl;
        @BindView(R.id.item_coupon_ll)
        LinearLayout headLL;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Applied once per holder at creation rather than on every bind, because the style is
            // the same for every row of this adapter.
            if (style != 1) {
                couponTv.setTextColor(view.getResources().getColor(R.color.c_13));
                nameTv.setTextColor(view.getResources().getColor(R.color.c_13));
                headLL.setBackgroundResource(R.drawable.ic_coupon_gray);
                contentTv.setBackgroundResource(R.drawable.shape_coupon_gray_item);
            }
        }

        @OnClick(R.id.item_coupon_click_tv)
        public void detailsClick(View v) {
            // Only GONE opens the panel. A VISIBLE or INVISIBLE panel becomes GONE, so each click
            // flips between open and closed.
            if (detailsFl.getVisibility() == View.GONE) {
                detailsFl.setVisibility(View.VISIBLE);
            } else {
                detailsFl.setVisibility(View.GONE);
            }
        }

        private void bindData(int position) {
            CouponInfoEntity.DataListBean bean = coupons.get(position);
            nameTv.setText(bean.getName());
            // A created_at of "A" and an expire_at of "B" show as "A至B"; 至 means "to".
            timeTv.setText(bean.getCreated_at() + "至" + bean.getExpire_at());
            contentTv.setText(bean.getDescribe());
        }
    }
}
