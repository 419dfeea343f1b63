/*
 * Fills in the title and recycler view fields of MyFocusActivity from the source view, and sends
 * debounced clicks on the left title view to backClick along with the clicked view. unbind clears
 * both fields and removes the listener, and it throws on a second call.
 */
package com.cyviren.qinglianuser.mydetails;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyviren.qinglianuser.R;

public class     MyFocusActivity_ViewBinding implements Unbinder {

    private MyFocusActivity target;
    private View backView;

    public MyFocusActivity_ViewBinding(MyFocusActivity target, View source) {
        this.target = target;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.v_title_default_middle, "field 'mTitleTv'", TextView.class);
        // Both lookups throw if their id is missing or has a different view type, and the quoted
        // string names the field in that error.
        target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_focus_rv, "field 'mXRecyclerView'", XRecyclerView.class);

        // The back view is stored only so that unbind can detach its click listener.
        View backView = Utils.findRequiredView(source, R.id.v_title_default_left,"method 'backClick'");
        this.backView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.backClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target shows that unbind already ran, so it throws rather than clearing the
        // fields twice.
        MyFocusActivity target = this.target;
        if (target == null) {
            throw  new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTitleTv = null;
        target.mXRecyclerView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
