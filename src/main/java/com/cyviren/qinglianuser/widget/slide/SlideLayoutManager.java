/*
 * Lays out a RecyclerView as a stack of up to four centered cards and turns horizontal drags on
 * the top card into ItemTouchHelper swipes. onLayoutChildren adds views from the deepest position
 * upward, so position 0 is drawn last and sits on top. It shrinks and lowers each card behind the
 * top one and attaches the touch listener only to that top card. The listener keeps running drag
 * totals in shared fields that are reset on each ACTION_DOWN.
 */
package com.cyviren.qinglianuser.widget.slide;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;

public class SlideLayoutManager extends RecyclerView.LayoutManager {
  private RecyclerView recyclerView;
  private ItemTouchHelper itemTouchHelper;
  private float totalDx, totalDy;
  private float lastX, lastY;

  public SlideLayoutManager(RecyclerView recyclerView, ItemTouchHelper itemTouchHelper) {
    this.recyclerView = requireNonNull(recyclerView);
    this.itemTouchHelper = requireNonNull(itemTouchHelper);
  }

  private <T> T requireNonNull(T obj) {
    if (obj == null) throw new NullPointerException();
    return obj;
  }

  @Override
  public RecyclerView.LayoutParams generateDefaultLayoutParams() {
    // Wrap content lets each card measure to its own size, which the centering math in
    // onLayoutChildren depends on.
    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    // Every pass rebuilds from scratch, so after ItemTouchHelperCallback removes an item and calls
    // notifyDataSetChanged, the remaining items are restacked.
    detachAndScrapAttachedViews(recycler);
    int itemCount = getItemCount();
    if (itemCount > 3) {
      for (int i = 3; i >= 0; i--) {
        View view = recycler.getViewForPosition(i);
        addView(view);
        measureChildWithMargins(view, 0, 0);
        int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
        int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
        int l = (widthSpace) / 2;
        // Cards are centered horizontally and placed a fifth of the spare height from the top; for
        // example, a height of 1000 and a card of 600 give t = 80.
        int t = (heightSpace) / 5;
        int r = widthSpace / 2 + getDecoratedMeasuredWidth(view);
        int b = heightSpace / 5 + getDecoratedMeasuredHeight(view);
        layoutDecoratedWithMargins(view, l, t, r, b);
        // Position 3 copies position 2's scale of 0.8 and its offset, so it stays hidden behind
        // that card until a removal moves it up to position 2. Because the offset uses integer
        // math, a 170 px card moves 10 px per depth step.
        if (i == 3) {
          view.setScaleX(1 - 0.1f * (i - 1));
          view.setScaleY(1 - 0.1f * (i - 1));
          view.setTranslationY((i - 1) * view.getMeasuredHeight() / 17);
        } else if (i > 0) {
          view.setScaleX(1 - 0.1f * (i));
          view.setScaleY(1 - 0.1f * (i));
          view.setTranslationY((i) * view.getMeasuredHeight() / 17);
        } else {
          view.setOnTouchListener(touchListener);
        }
      }
    } else {
      for (int i = itemCount - 1; i >= 0; i--) {
        View view = recycler.getViewForPosition(i);
        addView(view);
        measureChildWithMargins(view, 0, 0);
        int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
        int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
        int l = (widthSpace) / 2;
        int t = (heightSpace) / 5;
        int r = widthSpace / 2 + getDecoratedMeasuredWidth(view);
        int b = heightSpace / 5 + getDecoratedMeasuredHeight(view);
        layoutDecoratedWithMargins(view, l, t, r, b);
        if (i > 0) {
          view.setScaleX(1 - 0.1f * (i));
          view.setScaleY(1 - 0.1f * (i));
          view.setTranslationY((i) * view.getMeasuredHeight() / 17);
        } else {
          view.setOnTouchListener(touchListener);
        }
      }
    }
  }

  private View.OnTouchListener touchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(v);
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        totalDx = totalDy = 0;
        lastX = event.getX();
        lastY = event.getY();
      } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
        float curX = event.getX();
        float curY = event.getY();
        // Absolute deltas are summed, so back-and-forth movement also counts. For example, moves
        // of (5,2) and (3,6) total 8 against 8 and start nothing, while a further (4,1) makes 12
        // against 9 and starts the swipe.
        totalDx += Math.abs(curX - lastX);
        totalDy += Math.abs(curY - lastY);
        lastX = curX;
        lastY = curY;
        if (totalDx > totalDy) {
          // Returning true consumes the move once ItemTouchHelper has taken over; until then,
          // false lets the event reach the view and its parent as usual.
          itemTouchHelper.startSwipe(viewHolder);
          return true;
        }
      }
      return false;
    }
  };
}
