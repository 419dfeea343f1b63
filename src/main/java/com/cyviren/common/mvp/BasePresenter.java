/*
 * Holds a presenter's view: bindView ignores null, so only unBindView clears it, after which
 * getBaseView returns null.
 */
package com.cyviren.common.mvp;

public class BasePresenter<V extends BaseView> {

    private V mBaseView;

    public void bindView(V view) {
        if (view != null) {
            mBaseView = view;
        }
    }

    public void unBindView() {
        mBaseView = null;
    }

    public V getBaseView() {
        return mBaseView;
    }

}
