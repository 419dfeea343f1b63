package com.cyviren.qinglianuser.main.presenter;

import com.cyviren.common.mvp.BasePresenter;

/**
 * Presenter with no methods of its own; its view type is Object.
 */
public class MainPresenter extends BasePresenter<Object> {
}
