/*
 * Shows the course name and coach name of the CheckInEntity passed in its launching Intent and
 * adds nothing else to BaseActivity.
 */
package com.cyviren.qinglianuser.trtc;

import android.widget.TextView;

import com.cyviren.common.http.entity.CheckInEntity;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseActivity;

/**
 * Stands in for the live classroom (Tencent TRTC live video), a device and cloud service these
 * machines lack. A check-in on a live class opens it with its CheckInEntity (extra "checkInEntity");
 * it shows the class and the coach, and Back leaves it.
 */
public class TRTCProxyActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trtc_proxy;
    }

    @Override
    protected void initViews() {
        // The extra is read as a Serializable under the key checkInEntity, so the caller must
        // store it under exactly that key, and CheckInEntity must be Serializable for the cast to
        // work.
        CheckInEntity entity = (CheckInEntity) getIntent().getSerializableExtra("checkInEntity");
        ((TextView) findViewById(R.id.trtc_proxy_class_tv)).setText(entity.getCourse_name());
        ((TextView) findViewById(R.id.trtc_proxy_coach_tv)).setText(entity.getCoach_name());
    }
}
