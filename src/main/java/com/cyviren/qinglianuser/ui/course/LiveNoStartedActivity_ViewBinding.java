/*
 * Connects LiveNoStartedActivity's annotated fields and click methods to the views in its layout.
 * The constructor looks up each required view by id, casting it to the field's type. It installs
 * debouncing click listeners that call attentionClick and backClick, and keeps both clickable
 * views so unbind can detach them. unbind clears the activity's fields and listeners and may run
 * once; a second call throws IllegalStateException.
 */
package com.cyviren.qinglianuser.ui.course;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;

public class LiveNoStartedActivity_ViewBinding implements Unbinder {
  private LiveNoStartedActivity target;

  private View attentionBtnView;

  private View backBtnView;

  public LiveNoStartedActivity_ViewBinding(final LiveNoStartedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent from the layout or the view has another
    // type; the quoted text names the field in that failure message.
    target.mBgIv = Utils.findRequiredViewAsType(source, R.id.live_back_iv, "field 'mBgIv'", ImageView.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.live_back_head_iv, "field 'mHeadIv'", ImageView.class);
    target.mCouchNameTv = Utils.findRequiredViewAsType(source, R.id.live_back_couch_name_tv, "field 'mCouchNameTv'", TextView.class);
    target.mFansTv = Utils.findRequiredViewAsType(source, R.id.live_back_couch_fans_tv, "field 'mFansTv'", TextView.class);
    // The attention button is both a bound field and a click target, so it is found once and then
    // cast, and the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.live_back_attention_btn, "field 'mAttentionBtn' and method 'attentionClick'");
    target.mAttentionBtn = Utils.castView(view, R.id.live_back_attention_btn, "field 'mAttentionBtn'", Button.class);
    attentionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.attentionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_back_btn, "method 'backClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
  }

  @Override
  public void unbind() {
    LiveNoStartedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind hit the check above.
    this.target = null;

    target.mBgIv = null;
    target.mHeadIv = null;
    target.mCouchNameTv = null;
    target.mFansTv = null;
    target.mAttentionBtn = null;

    attentionBtnView.setOnClickListener(null);
    attentionBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
