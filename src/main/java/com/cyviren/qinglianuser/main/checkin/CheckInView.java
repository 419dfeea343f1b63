package com.cyviren.qinglianuser.main.checkin;

import com.cyviren.common.http.entity.CheckInEntity;
import com.cyviren.common.http.entity.CourseOrderEntity;
import com.cyviren.common.mvp.BaseView;

/**
 * View contract for the home list: page, check-in and order results. T is the page type
 * handed to showResult.
 */
public interface CheckInView<T> extends BaseView {

    void showResult(T result, String message);

    void showCheckIn(CheckInEntity checkInEntity);

    void showCourseOrder(CourseOrderEntity courseOrderEntity);

    /**
     * needLogout marks failures that should end the session.
     */
    void showError(boolean needLogout,String errorMsg);

    /**
     * Ends the loading state of a failed request; needLogout as in showError.
     */
    void onRequestFailed(boolean needLogout);

}
