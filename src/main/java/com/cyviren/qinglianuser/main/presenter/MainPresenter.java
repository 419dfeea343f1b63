package com.cyviren.qinglianuser.main.presenter;

import com.cyviren.common.mvp.BasePresenter;
import com.cyviren.common.mvp.BaseView;

/**
 * Presenter with no methods of its own; its view type is BaseView.
 */
public class MainPresenter extends BasePresenter<BaseView> {
}
