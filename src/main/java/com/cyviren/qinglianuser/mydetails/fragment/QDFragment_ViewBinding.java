/*
 * Connects a QDFragment to its layout by filling mXRecyclerView from the source view, throwing if
 * the id is absent. unbind clears that field, and a second unbind throws IllegalStateException.
 */
package com.cyviren.qinglianuser.mydetails.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyviren.qinglianuser.R;

public class QDFragment_ViewBinding implements Unbinder {
  private QDFragment target;

  public QDFragment_ViewBinding(QDFragment target, View source) {
    this.target = target;

    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.qingdian_rv, "field 'mXRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    QDFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRecyclerView = null;
  }
}
