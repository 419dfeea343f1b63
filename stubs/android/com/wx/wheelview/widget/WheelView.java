// Stand-in for com.wx.wheelview.widget.WheelView (not served by any registry), written from this app's callers: a list
// showing wheelSize rows with the selected item in the middle row (scroll or tap to choose), read by getSelectionItem.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {

    /**
     * Only Holo exists in this stub; the library's Skin also has Common and None.
     */
    public enum Skin { Holo }

    /**
     * Holds only the border and text colours; the library's style also carries settings such as
     * background colour and text sizes, which this stub lacks.
     */
    public static class WheelViewStyle {
        public int holoBorderColor = 0xFFE4E4E4;
        public int textColor = 0xFF999999;
        public int selectedTextColor = 0xFF333333;
    }

    private ArrayWheelAdapter<T> adapter;
    private Skin skin;
    private WheelViewStyle style = new WheelViewStyle();
    private int wheelSize = 3, selection, rowHeight;
    private final Paint paint = new Paint();

    /** The data rows with wheelSize / 2 blank rows before and after, so the first and last items reach the middle. */
    private final BaseAdapter rows = new BaseAdapter() {
        @Override
        public int getCount() {
            return adapter == null || adapter.getCount() == 0 ? 0 : adapter.getCount() + wheelSize / 2 * 2;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int index = position - wheelSize / 2;
            boolean blank = index < 0 || index >= adapter.getCount();
            View row = adapter.getView(blank ? 0 : index, convertView, parent);
            row.setVisibility(blank ? INVISIBLE : VISIBLE);
            return row;
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setSelector(new ColorDrawable(0));
        setVerticalScrollBarEnabled(false);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelection(position - wheelSize / 2);
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                if (state != SCROLL_STATE_IDLE || getChildCount() == 0) {
                    return;
                }
                int nearest = 0;
                for (int i = 1; i < getChildCount(); i++) {
                    if (distance(getChildAt(i)) < distance(getChildAt(nearest))) {
                        nearest = i;
                    }
                }
                setSelection(getFirstVisiblePosition() + nearest - wheelSize / 2);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    private int distance(View child) {
        return Math.abs(child.getTop() + child.getHeight() / 2 - getHeight() / 2);
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        this.adapter = adapter;
        setAdapter(rows);
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        requestLayout();
    }

    public void setWheelData(List<T> data) {
        adapter.setData(data);
        rows.notifyDataSetChanged();
        setSelection(Math.min(selection, data.size() - 1));
    }

    /** Rows shown at once; odd, so one is in the middle. */
    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        rows.notifyDataSetChanged();
        setSelection(selection);
    }

    /** Selects the item at this index of the data and scrolls it to the middle row. */
    @Override
    public void setSelection(int position) {
        selection = Math.max(0, Math.min(position, adapter.getCount() - 1));
        super.setSelection(selection);
    }

    public T getSelectionItem() {
        return adapter.getItem(selection);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adapter != null && adapter.getCount() > 0) {
            View row = adapter.getView(0, null, this);
            row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = row.getMeasuredHeight();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(rowHeight * wheelSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                boolean selected = getFirstVisiblePosition() + i - wheelSize / 2 == selection;
                ((TextView) getChildAt(i)).setTextColor(selected ? style.selectedTextColor : style.textColor);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (skin == Skin.Holo && rowHeight > 0) {
            paint.setColor(style.holoBorderColor);
            paint.setStrokeWidth(getResources().getDisplayMetrics().density);
            int top = rowHeight * (wheelSize / 2);
            canvas.drawLine(0, top, getWidth(), top, paint);
            canvas.drawLine(0, top + rowHeight, getWidth(), top + rowHeight, paint);
        }
    }
}
