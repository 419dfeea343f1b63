/*
 * Base type for views bound to BasePresenter, sharing two action string constants.
 */
package com.cyviren.common.mvp;

public interface BaseView {

    public static final String ACTION_1 = "action1";
    public static final String ACTION_2 = "action2";

}
