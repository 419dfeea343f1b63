/*
 * Drives a swipe-to-dismiss card stack for a RecyclerView laid out by SlideLayoutManager, using
 * ItemTouchHelper. The helper never starts a swipe by itself; the layout manager's touch listener
 * calls startSwipe instead. From there, onChildDraw tilts the top card and grows the cards beneath
 * it as the finger moves, and onSwiped removes the item from the shared list and refreshes the
 * adapter. An optional SlideListener receives progress updates, each dismissed item and the moment
 * the list becomes empty.
 */
package com.cyviren.qinglianuser.widget.slide;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import java.util.List;

public class ItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {
  private final RecyclerView.Adapter adapter;
  private SlideListener<T> listener;
  /**
   * Must be the same list the adapter reads from, because onSwiped removes from it and then asks
   * the adapter for its count.
   */
  private List<T> items;

  public ItemTouchHelperCallback(RecyclerView.Adapter adapter, List<T> data) {
    this.adapter = requireNonNull(adapter);
    this.items = requireNonNull(data);
  }

  private <T> T requireNonNull(T obj) {
    if (obj == null) throw new NullPointerException();
    return obj;
  }

  /**
   * 设置滑动监听器
   * @see SlideListener
   */
  public void setListener(SlideListener<T> listener) {
    this.listener = listener;
  }

  @Override
  public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    // Drag flags stay zero, and swipe flags are set only under SlideLayoutManager, so other
    // layouts allow no movement at all.
    int swipeFlags = 0;
    if (recyclerView.getLayoutManager() instanceof SlideLayoutManager) {
      swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT; // 允许左右滑动
    }
    return makeMovementFlags(0, swipeFlags);
  }

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
    return false;
  }

  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    // Detaching the listener stops the leaving card from starting another swipe;
    // notifyDataSetChanged then relays out the stack and gives the new top card the listener.
    viewHolder.itemView.setOnTouchListener(null);
    int layoutPosition = viewHolder.getLayoutPosition();
    final T removed = items.remove(layoutPosition);
    adapter.notifyDataSetChanged();
    if (listener != null) {
      // Left maps to 1 and anything else to 4, matching the codes documented in SlideListener.
      listener.onSwiped(viewHolder, removed, direction == ItemTouchHelper.LEFT ? 1 : 4);
    }
    if (adapter.getItemCount() == 0 && listener != null) {
      listener.onEmpty();
    }
  }

  @Override
  public boolean isItemViewSwipeEnabled() {
    // Returning false makes startSwipe, called from SlideLayoutManager's touch listener, the only
    // way a swipe begins.
    return false;
  }

  @Override
  public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    View itemView = viewHolder.itemView;
    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) { // 滑动状态
      // Example: a width of 1000 and the library's default 0.5 threshold give 500, so a dX of 250
      // yields a ratio of 0.5 and a 7.5 degree tilt; in a three-card stack the back card then
      // scales to 0.85 and the middle one to 0.95.
      float ratio = dX / getThreshold(recyclerView, viewHolder);
      if (ratio > 1) {
        ratio = 1;
      } else if (ratio < -1) {
        ratio = -1;
      }
      itemView.setRotation(ratio * 15);
      int childCount = recyclerView.getChildCount();
      // With more than three children, the bottom child (position 3) is skipped, so it keeps its
      // layout scale and stays hidden behind position 2; the last child is the dragged card and is
      // never rescaled.
      if (childCount > 3) {
        for (int i = 1; i < childCount - 1; i++) {
          int index = childCount - i - 1; // 1,2
          View view = recyclerView.getChildAt(i);
          view.setScaleX(1 - 0.1f * index + 0.1f * Math.abs(ratio));
          view.setScaleY(1 - 0.1f * index + 0.1f * Math.abs(ratio));
          view.setTranslationY((index - Math.abs(ratio)) * itemView.getMeasuredHeight() / 17);
        }
      } else {
        for (int i = 0; i < childCount - 1; i++) {
          int index = childCount - i - 1; // 1,2
          View view = recyclerView.getChildAt(i);
          view.setScaleX(1 - 0.1f * index + 0.1f * Math.abs(ratio));
          view.setScaleY(1 - 0.1f * index + 0.1f * Math.abs(ratio));
          view.setTranslationY((index - Math.abs(ratio)) * itemView.getMeasuredHeight() / 17);
        }
      }
      if (listener != null) {
        // The direction code is 4 for left, 8 for right and 1 when dX is zero.
        if (ratio != 0) {
          listener.onSwiping(viewHolder, ratio, ratio < 0 ? 4 : 8);
        } else {
          listener.onSwiping(viewHolder, ratio, 1);
        }
      }
    }
  }

  @Override
  public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    super.clearView(recyclerView, viewHolder);
    viewHolder.itemView.setRotation(0);//重置itemView状态
  }

  /**
   * 获取滑动消失的阈值
   */
  private float getThreshold(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    // A dX equal to this fraction of the width gives a ratio of ±1 in onChildDraw.
    return recyclerView.getWidth() * getSwipeThreshold(viewHolder);
  }
}
