/*
 * Fills HomeFragment's list and no-data views from the inflated layout and clears them on unbind.
 * findRequiredViewAsType fails when an id is absent or the view has another type, so the layout
 * needs both ids; unbind nulls its target first, so a second call throws.
 */
package com.cyviren.qinglianuser.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyviren.qinglianuser.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_home_rv, "field 'mXRecyclerView'", XRecyclerView.class);
    target.mNoDataFl = Utils.findRequiredViewAsType(source, R.id.fragment_home_no_data, "field 'mNoDataFl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mXRecyclerView = null;
    target.mNoDataFl = null;
  }
}
