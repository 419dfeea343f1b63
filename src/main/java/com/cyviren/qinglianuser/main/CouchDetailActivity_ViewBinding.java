/*
 * Connects CouchDetailActivity's view fields and click handlers to the views under a root view,
 * and undoes that in unbind. Each lookup uses a ButterKnife "required" helper, which throws when
 * the id is missing or has the wrong type, naming the field or method in the message. The
 * attention, more and back views get DebouncingOnClickListener instances that forward to
 * attentionClick, moreClick and backClick and drop repeat taps in quick succession. Those three
 * views are kept so unbind can detach their listeners after clearing every field.
 */
package com.cyviren.qinglianuser.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CouchDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CouchDetailActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View attentionView;

  private View moreView;

  private View backView;

  public CouchDetailActivity_ViewBinding(final CouchDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.couch_detail_banner, "field 'mBanner'", Banner.class);
    target.mCouchName = Utils.findRequiredViewAsType(source, R.id.couch_detail_name_tv, "field 'mCouchName'", TextView.class);
    target.mCouchDes = Utils.findRequiredViewAsType(source, R.id.couch_detail_des_tv, "field 'mCouchDes'", TextView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.couch_detail_tag_tv, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.mCourseNum = Utils.findRequiredViewAsType(source, R.id.couch_detail_course_num_tv, "field 'mCourseNum'", TextView.class);
    target.mStuNum = Utils.findRequiredViewAsType(source, R.id.couch_detail_stu_num_tv, "field 'mStuNum'", TextView.class);
    target.mCouchHeadIv = Utils.findRequiredViewAsType(source, R.id.couch_detail_head_iv, "field 'mCouchHeadIv'", ImageView.class);
    target.mFansNum = Utils.findRequiredViewAsType(source, R.id.couch_detail_fans_num_tv, "field 'mFansNum'", TextView.class);
    // Looked up as a plain View first because it serves both as the mAttentionTv field and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.couch_detail_attention_tv, "field 'mAttentionTv' and method 'attentionClick'");
    target.mAttentionTv = Utils.castView(view, R.id.couch_detail_attention_tv, "field 'mAttentionTv'", TextView.class);
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.attentionClick(v);
      }
    });
    target.mCouchContent = Utils.findRequiredViewAsType(source, R.id.couch_detail_couch_des_tv, "field 'mCouchContent'", TextView.class);
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.couch_detail_start_tv, "field 'mStartTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.couch_detail_more_tv, "field 'mMoreTv' and method 'moreClick'");
    target.mMoreTv = Utils.castView(view, R.id.couch_detail_more_tv, "field 'mMoreTv'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // moreClick takes no argument, so the clicked view is not passed on.
        target.moreClick();
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.couch_detail_rv, "field 'mRv'", RecyclerView.class);
    // The back view has no field, only a click handler, so it is not cast or stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.couch_detail_back_iv, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CouchDetailActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so the check above sees the unbound state even if a later step
    // throws.
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mBanner = null;
    target.mCouchName = null;
    target.mCouchDes = null;
    target.tagFlowLayout = null;
    target.mCourseNum = null;
    target.mStuNum = null;
    target.mCouchHeadIv = null;
    target.mFansNum = null;
    target.mAttentionTv = null;
    target.mCouchContent = null;
    target.mStartTimeTv = null;
    target.mMoreTv = null;
    target.mRv = null;

    // Listeners are removed so the views no longer hold callbacks into the activity.
    attentionView.setOnClickListener(null);
    attentionView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
