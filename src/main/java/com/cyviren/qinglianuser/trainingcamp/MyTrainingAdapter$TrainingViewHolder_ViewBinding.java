/*
 * Builds the row's view bindings for a training list holder. The constructor looks up six views in
 * the row and stores them on the holder's fields, and unbind() clears those fields again.
 */
package com.cyviren.qinglianuser.trainingcamp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;

public class MyTrainingAdapter$TrainingViewHolder_ViewBinding implements Unbinder {
  private MyTrainingAdapter.TrainingViewHolder target;

  public MyTrainingAdapter$TrainingViewHolder_ViewBinding(
      MyTrainingAdapter.TrainingViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view is of another type. The quoted
    // field name only serves that error message.
    target.bgIv = Utils.findRequiredViewAsType(source, R.id.item_my_training_iv, "field 'bgIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_my_training_title_tv, "field 'titleTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.item_my_training_des_tv, "field 'desTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.item_my_training_price_tv, "field 'priceTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.item_my_training_content_tv, "field 'contentTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.item_my_training_status_tv, "field 'statusTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyTrainingAdapter.TrainingViewHolder target = this.target;
    // A second unbind() call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the bindings count as released as soon as
    // unbind starts.
    this.target = null;

    target.bgIv = null;
    target.titleTv = null;
    target.desTv = null;
    target.priceTv = null;
    target.contentTv = null;
    target.statusTv = null;
  }
}
