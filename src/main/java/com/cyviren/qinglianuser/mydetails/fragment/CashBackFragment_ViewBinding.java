/*
 * Finds the fragment's XRecyclerView by id in its root view, and clears the field again on unbind,
 * which may run only once.
 */
package com.cyviren.qinglianuser.mydetails.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyviren.qinglianuser.R;

public class CashBackFragment_ViewBinding implements Unbinder {
  private CashBackFragment target;

  public CashBackFragment_ViewBinding(CashBackFragment target, View source) {
    this.target = target;

    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.cash_back_rv, "field 'mXRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    CashBackFragment target = this.target;
    // Refuses a repeated unbind, since target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXRecyclerView = null;

    this.target = null;
  }
}
