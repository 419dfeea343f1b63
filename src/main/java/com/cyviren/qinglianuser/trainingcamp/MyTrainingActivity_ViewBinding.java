/*
 * Connects the list and title fields of MyTrainingActivity to their views and sends clicks on the
 * left title view to backClick. The constructor fails if any of the three ids is missing. unbind
 * clears the fields and the back listener once, and throws if called again.
 */
package com.cyviren.qinglianuser.trainingcamp;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyviren.qinglianuser.R;

public class MyTrainingActivity_ViewBinding implements Unbinder {
    private MyTrainingActivity target;

    private View backView;

    public MyTrainingActivity_ViewBinding(final MyTrainingActivity target, View source) {
        this.target = target;

        target.mXRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.my_training_rv, "field 'mXRecyclerView'", XRecyclerView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source,
                R.id.v_title_default_middle, "field 'mTitleTv'", TextView.class);
        // The back view has no field of its own, so it is kept in backView only so unbind can
        // remove its listener.
        View view = Utils.findRequiredView(source, R.id.v_title_default_left,
                "method 'backClick'");
        backView = view;
        
        // Debouncing ignores a second tap that arrives before the first is handled, so finish is
        // not triggered twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyTrainingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mXRecyclerView = null;
        target.mTitleTv = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
