/*
 * MyNestedScrollView that reports each scroll-position change to one optional listener, after the
 * base class has handled it. The listener receives the view along with the new and old offsets.
 */
package com.cyviren.qinglianuser.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ObservableScrollView extends MyNestedScrollView {
    /**
     * There is at most one listener: setting another replaces it, and setting null stops the
     * callbacks.
     */
    private ScrollViewListener scrollListener = null;


    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置滚动接口
     * @param scrollListener
     */
    public void setScrollViewListener(ScrollViewListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**  
     * 重写onScrollChanged方法
     */
    @Override  
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {  
        super.onScrollChanged(x, y, oldx, oldy);  
        // The check runs on every scroll change because a listener may never have been set.
        if (scrollListener != null) {  
            scrollListener.onScrollChanged(this, x, y, oldx, oldy);  
        }  
    }



    // 自定义滚动接口

    public interface ScrollViewListener {  
        /**
         * x and y are the new scroll offsets, and oldx and oldy are the previous ones, exactly as
         * onScrollChanged received them.
         */
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }

}
