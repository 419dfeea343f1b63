/*
 * Lists the accounts the user follows. Each row shows an avatar, a name and a description, and a
 * cancel control reports clicks to the subclass through onCancelClick. onBindViewHolder hands the
 * position to the holder's bindData, which reads the shared list.
 */
package com.cyviren.qinglianuser.mydetails.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyviren.common.http.entity.MyFocusEntity;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.util.ImageLoader;

import java.util.List;

public abstract class MyFocusAdapter extends RecyclerView.Adapter<MyFocusAdapter.MyViewHolder> {
    /**
     * Must not be null, because getItemCount calls size() on it.
     */
    private List<MyFocusEntity.DataListBean> focuses;

    public MyFocusAdapter(List<MyFocusEntity.DataListBean> focuses) {
        this.focuses = focuses;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_focus, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return focuses.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_my_focus_iv)
        ImageView headIv;
        @BindView(R.id.item_my_focus_name_iv)
        TextView nameTv;
        @BindView(R.id.item_my_focus_des_iv)
        TextView desTv;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.item_my_focus_cancel_iv)
        public void cancelClick(View v) {
            // Subclasses receive getAdapterPosition() minus one as the position.
            onCancelClick(getAdapterPosition() - 1);
        }

        private void bindData(int position) {
            MyFocusEntity.DataListBean focus = focuses.get(position);
            // The avatar image is loaded by ImageLoader into headIv, using the row's own context.
            ImageLoader.loadCenterImage(headIv.getContext(), focus.getAvatar_url(), headIv);
            nameTv.setText(focus.getName());
            desTv.setText(focus.getDesc());
        }
    }

    /**
     * Public, unlike MyCourseAdapter's protected hooks, so code outside a subclass can also call
     * it.
     */
    public abstract void onCancelClick(int position);
}
