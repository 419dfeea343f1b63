// Stand-in for com.jcodecraeer.xrecyclerview.XRecyclerView (not served by any registry), written from this app's callers:
// the set adapter is shown as refresh header (position 0), added header views, its items, then a load-more footer.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH = Integer.MIN_VALUE, TYPE_FOOTER = Integer.MIN_VALUE + 1,
            TYPE_HEADER = Integer.MIN_VALUE + 2;

    private final List<View> headers = new ArrayList<>();
    private final ProgressBar refreshHeader;
    private final TextView footer;
    private LoadingListener listener;
    private Adapter inner;
    private WrapAdapter wrap;
    private boolean refreshing, loadingMore, noMore, loadingMoreEnabled = true;
    private float downY = -1;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrap.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int start, int count, Object payload) {
            wrap.notifyItemRangeChanged(start + headerCount(), count, payload);
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            wrap.notifyItemRangeInserted(start + headerCount(), count);
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            wrap.notifyItemRangeRemoved(start + headerCount(), count);
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
            wrap.notifyItemMoved(from + headerCount(), to + headerCount());
        }
    };

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A plain ProgressBar stands in for the refresh header here; the library's header shows an
        // arrow, status text and a progress indicator that follow the pull.
        refreshHeader = new ProgressBar(context);
        refreshHeader.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshHeader.setVisibility(GONE);
        footer = new TextView(context);
        footer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(0, pad, 0, pad);
        footer.setVisibility(GONE);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    /** The stand-in draws one plain progress bar whatever the style. */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * The style is ignored in this stub, unlike XRecyclerView, which applies it to the progress
     * indicator in its load-more footer.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (wrap != null) {
            wrap.notifyDataSetChanged();
        }
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (wrap != null) {
            wrap.notifyDataSetChanged();
        }
    }

    /** Shows the refresh header and calls onRefresh. */
    public void refresh() {
        if (listener != null) {
            refreshing = true;
            refreshHeader.setVisibility(VISIBLE);
            scrollToPosition(0);
            listener.onRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        refreshHeader.setVisibility(GONE);
        setNoMore(false);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        showFooter();
    }

    public void setNoMore(boolean noMore) {
        loadingMore = false;
        this.noMore = noMore;
        showFooter();
    }

    private void showFooter() {
        footer.setText(loadingMore ? "加载中…" : "没有更多了");
        footer.setVisibility(loadingMore || noMore ? VISIBLE : GONE);
    }

    private int headerCount() {
        return 1 + headers.size();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (inner != null) {
            inner.unregisterAdapterDataObserver(observer);
        }
        inner = adapter;
        wrap = adapter == null ? null : new WrapAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        super.setAdapter(wrap);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || listener == null || !loadingMoreEnabled || loadingMore || noMore
                || refreshing || !(getLayoutManager() instanceof LinearLayoutManager) || wrap == null || inner.getItemCount() == 0) {
            return;
        }
        if (((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= wrap.getItemCount() - 1) {
            loadingMore = true;
            showFooter();
            listener.onLoadMore();
        }
    }

    /** A pull down of 60 dp or more that starts at the top of the list refreshes it. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downY = canScrollVertically(-1) ? -1 : e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            if (downY >= 0 && !refreshing && e.getY() - downY > 60 * getResources().getDisplayMetrics().density) {
                refresh();
            }
            downY = -1;
        }
        return super.onTouchEvent(e);
    }

    private class WrapAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return headerCount() + inner.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH;
            }
            if (position < headerCount()) {
                return TYPE_HEADER + position - 1;
            }
            int index = position - headerCount();
            return index < inner.getItemCount() ? inner.getItemViewType(index) : TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH || viewType == TYPE_FOOTER
                    || (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size())) {
                View view = viewType == TYPE_REFRESH ? refreshHeader
                        : viewType == TYPE_FOOTER ? footer : headers.get(viewType - TYPE_HEADER);
                return new ViewHolder(view) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            onBindViewHolder(holder, position, new ArrayList<Object>());
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            int index = position - headerCount();
            if (index >= 0 && index < inner.getItemCount()) {
                inner.onBindViewHolder(holder, index, payloads);
            }
        }
    }
}
