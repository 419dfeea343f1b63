package com.cyviren.qinglianuser.widget.slide;

import android.support.v7.widget.RecyclerView;

/**
 * 滑动监听器
 * @param <T> 数据类
 */
public interface SlideListener<T> {
  /**
   * 滑动事件回调
   * @param viewHolder
   * @param item
   * @param direction 向左滑出时为 1，否则为 4
   */
  void onSwiped(RecyclerView.ViewHolder viewHolder, T item, int direction);

  /**
   * 滑动中事件回调
   * @param viewHolder
   * @param percent [-1,1]
   * @param direction 向左为 4，向右为 8，没有偏移时为 1
   */
  void onSwiping(RecyclerView.ViewHolder viewHolder, float percent, int direction);

  /**
   * 数据为空
   */
  void onEmpty();
}
