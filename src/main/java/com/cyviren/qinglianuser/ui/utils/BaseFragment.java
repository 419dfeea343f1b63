/*
 * Base fragment that builds its view through the abstract createView and gives subclasses an
 * afterViews hook. onCreate stores the host activity in a public field, and onCreateView hands off
 * to createView without the saved state. onActivityCreated then calls afterViews once the view
 * exists, so subclasses can set up their views there.
 */
package com.cyviren.qinglianuser.ui.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment{

    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity holds the value of getActivity() as of this callback and is null before it.
        activity = getActivity();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        afterViews();
    }

    /**
     * 在onActivityCreated(Bundle)回调中调用
     */
    public void afterViews(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses get no Bundle here, so saved state must be read in another callback.
        return createView(inflater, container);
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container);
}
