/*
 * Binds HomeActivity's bottom bar from its inflated view and clears it again; the lookup fails if
 * the id is missing or has another type, and unbind may run only once, since a second call throws.
 */
package com.cyviren.qinglianuser.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.widget.bottombar.BottomBar;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity activity;

  public HomeActivity_ViewBinding(HomeActivity activity, View source) {
    this.activity = activity;
    activity.mBottomBar = Utils.findRequiredViewAsType(source, R.id.home_bottom_bb, "field 'mBottomBar'", BottomBar.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = activity;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    activity = null;

    target.mBottomBar = null;
  }
}
