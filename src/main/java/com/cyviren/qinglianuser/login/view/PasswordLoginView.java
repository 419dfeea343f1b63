/*
 * Callback through which the password login presenter reports a successful login.
 */
package com.cyviren.qinglianuser.login.view;

import com.cyviren.common.mvp.BaseView;

public interface PasswordLoginView extends BaseView {

    void onLoginSuccess(Object entity, String payload);

}
