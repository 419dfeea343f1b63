/*
 * Binds the views of one course row to the fields of CouchDetailCourseAdapter.CourseViewHolder and
 * routes clicks on the status button to its statusClick. ButterKnife.bind finds this class by the
 * holder's class name plus _ViewBinding. The constructor looks up each view by id and fails if one
 * is missing or has the wrong type. unbind undoes this once by nulling the fields and the
 * listener; a second call throws.
 */
package com.cyviren.qinglianuser.trainingcamp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CouchDetailCourseAdapter$CourseViewHolder_ViewBinding implements Unbinder {
    private CouchDetailCourseAdapter.CourseViewHolder target;

    private View statusView;

    public CouchDetailCourseAdapter$CourseViewHolder_ViewBinding(final CouchDetailCourseAdapter.CourseViewHolder target,
                                                                 View source) {
        this.target = target;

        target.contentIv = Utils.findRequiredViewAsType(source,
                R.id.item_couch_detail_iv, "field 'contentIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source,
                R.id.item_couch_detail_tv1, "field 'titleTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source,
                R.id.item_couch_detail_tv2, "field 'timeTv'", TextView.class);
        target.moneyTv = Utils.findRequiredViewAsType(source,
                R.id.item_couch_detail_tv3, "field 'moneyTv'", TextView.class);
        View view;
        // The status button is both a field and a click target. Its view is fetched once, kept in
        // statusView for unbind and then cast to TextView for the field.
        target.btn = Utils.castView(view = Utils.findRequiredView(source,
                R.id.item_couch_detail_tv4, "field 'btn' and method 'statusClick'"),
                R.id.item_couch_detail_tv4, "field 'btn'", TextView.class);
        this.statusView = view;
        
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap reaches statusClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.statusClick(p0);
            }
        });
        target.tagFlowLayout = Utils.findRequiredViewAsType(source,
                R.id.item_couch_detail_tfl, "field 'tagFlowLayout'", TagFlowLayout.class);
    }

    @Override
    public void unbind() {
        CouchDetailCourseAdapter.CourseViewHolder target = this.target;
        // A null target marks a finished unbind, so a repeated call fails here rather than passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.contentIv = null;
        target.titleTv = null;
        target.timeTv = null;
        target.moneyTv = null;
        target.btn = null;
        target.tagFlowLayout = null;

        // The listener captures target, so clearing it drops that reference from the button view.
        statusView.setOnClickListener(null);
        this.statusView = null;
    }
}
