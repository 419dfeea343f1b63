/*
 * Shows a list of DetailItems with three row kinds. The first item is a header with an image and a
 * title, the last is a title-only row, and each item between them is a name/value row with an
 * arrow. getItemViewType picks the kind from the position, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder dispatches by holder class to that holder's bindData.
 * Every row kind reports clicks with its layout position to onItemClick, which a subclass
 * implements.
 */
package com.cyviren.qinglianuser.mydetails.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.mydetails.model.DetailItem;
import com.cyviren.qinglianuser.util.ImageLoader;

import java.util.List;

public abstract class MyDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DetailItem> items;

    public MyDetailAdapter(List<DetailItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -1 means header and 1 means last row. Any other type, including the default 0, becomes a
        // middle row.
        if (viewType == -1) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_detail1, parent, false));
        } else if (viewType == 1) {
            return new LastRowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_detail3, parent, false));
        }
        return new RowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_detail2, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, which must match the type chosen in getItemViewType for the
        // same position.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bindData(position);
        } else if (holder instanceof RowViewHolder) {
            ((RowViewHolder) holder).bindData(position);
        } else if (holder instanceof LastRowViewHolder) {
            ((LastRowViewHolder) holder).bindData(position);
        }
    }

    @Override
    public int getItemCount() {
        // The items list must not be null, since size() is called on it directly.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 7 items, position 0 is -1, position 6 is 1, and positions 1 to 5 take the default.
        // With a single item, position 0 is both first and last, and the first check makes it a
        // header.
        if (position == 0) {
            return -1;
        } else if (position == (items.size() - 1)) {
            return 1;
        }
        // RecyclerView's default type is 0, which onCreateViewHolder maps to RowViewHolder.
        return super.getItemViewType(position);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView headView;
        private TextView nameView;

        public HeaderViewHolder(View view) {
            super(view);
            headView = view.findViewById(R.id.item_my_detail1_head);
            nameView = view.findViewById(R.id.item_my_detail1_name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports getLayoutPosition() to the subclass without the minus-one offset used by
                    // MyCourseAdapter and MyFocusAdapter.
                    onItemClick(getLayoutPosition());
                }
            });
        }

        private void bindData(int position) {
            DetailItem detailItem = items.get(position);
            nameView.setText(detailItem.getTitle());
            // The item's imageUrl goes into the header image; the value field is not shown in this
            // row.
            ImageLoader.loadCenterImage(headView.getContext(), detailItem.getImageUrl(), headView);
        }
    }

    public class LastRowViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public LastRowViewHolder(View view) {
            super(view);
            // The whole inflated layout is cast to TextView, so item_my_detail3 must have a
            // TextView as its root, or this throws ClassCastException.
            titleView = (TextView) view;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For the last row this is the final index, such as 6 in a list of 7.
                    onItemClick(getLayoutPosition());
                }
            });
        }

        private void bindData(int position) {
            DetailItem detailItem = items.get(position);
            titleView.setText(detailItem.getTitle());
        }
    }

    public class RowViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView, valueView;
        private ImageView arrowView;

        public RowViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(getLayoutPosition());
                }
            });
            nameView = itemView.findViewById(R.id.item_my_detail2_name);
            valueView = itemView.findViewById(R.id.item_my_detail2_value);
            arrowView = itemView.findViewById(R.id.item_my_detail2_arrow_iv);
        }

        private void bindData(int position) {
            // Spacing is tied to fixed positions. Rows 2 and 4 get a 10dp bottom gap, row 5 a 20dp
            // gap, and row 3 hides its arrow; other rows get no gap and the arrow. Reordering items
            // means updating these indices.
            ((RecyclerView.LayoutParams)itemView.getLayoutParams()).bottomMargin = 0;
            // Both values are reset on every bind because holders are recycled. Without the reset,
            // a holder reused at position 1 would keep position 2's gap or position 3's hidden
            // arrow.
            arrowView.setVisibility(View.VISIBLE);
            if(position == 2 || position == 4){
                ((RecyclerView.LayoutParams)itemView.getLayoutParams()).bottomMargin = itemView.getResources().getDimensionPixelSize(R.dimen.dp_10);
            }else if(position == 5){
                ((RecyclerView.LayoutParams)itemView.getLayoutParams()).bottomMargin = itemView.getResources().getDimensionPixelSize(R.dimen.dp_20);
            }else if(position == 3){
                // INVISIBLE, unlike GONE, keeps the arrow's space in the layout.
                arrowView.setVisibility(View.INVISIBLE);
            }
            DetailItem detailItem = items.get(position);
            nameView.setText(detailItem.getTitle());
            // value is null for items built with the one- or two-argument constructor, and
            // TextView shows null as empty text.
            valueView.setText(detailItem.getValue());
        }
    }

    /**
     * Receives the raw layout position for every row kind, with 0 meaning the header.
     */
    protected abstract void onItemClick(int position);
}
