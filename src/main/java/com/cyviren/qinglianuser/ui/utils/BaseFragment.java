package com.cyviren.qinglianuser.ui.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.e;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Subclasses supply their view through createView; afterViews is an optional hook.
 */
public abstract class BaseFragment extends e{

    public Activity activity;

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        // activity holds the value of m() as of this callback and is null before it.
        activity = m();

    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        afterViews();
    }

    /**
     * 在d(Bundle)回调中调用
     */
    public void afterViews(){

    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // savedInstanceState is not passed on to createView.
        return createView(inflater, container);
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container);
}
