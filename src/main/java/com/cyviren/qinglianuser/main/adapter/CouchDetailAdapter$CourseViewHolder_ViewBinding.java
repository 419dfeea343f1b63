/*
 * Connects a CouchDetailAdapter.CourseViewHolder to the views of its row: the constructor, reached
 * when the holder calls ButterKnife.bind, finds seven views by id in the inflated row and stores
 * them in the holder's fields, and unbind later clears them. These run once each and in that
 * order, and a second unbind throws.
 */
package com.cyviren.qinglianuser.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CouchDetailAdapter$CourseViewHolder_ViewBinding implements Unbinder {
  private CouchDetailAdapter.CourseViewHolder target;

  public CouchDetailAdapter$CourseViewHolder_ViewBinding(CouchDetailAdapter.CourseViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the row layout lacks the id or holds a view
    // of another type. The layout and the holder's annotations must therefore agree on all seven
    // ids.
    target.contentIv = Utils.findRequiredViewAsType(source, R.id.item_couch_detail_iv, "field 'contentIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_couch_detail_tv1, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_couch_detail_tv2, "field 'timeTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.item_couch_detail_tv3, "field 'moneyTv'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.item_couch_detail_tv4, "field 'btn'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.item_couch_detail_tv5, "field 'numTv'", TextView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.item_couch_detail_tfl, "field 'tagFlowLayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    CouchDetailAdapter.CourseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind fails the null
    // check above instead of touching the holder again.
    this.target = null;

    // Nulling the fields stops the holder from keeping the row's views reachable.
    target.contentIv = null;
    target.titleTv = null;
    target.timeTv = null;
    target.moneyTv = null;
    target.btn = null;
    target.numTv = null;
    target.tagFlowLayout = null;
  }
}
