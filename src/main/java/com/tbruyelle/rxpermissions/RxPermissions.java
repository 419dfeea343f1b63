/*
 * Keeps one pending PublishSubject per permission name. When the system delivers permission
 * results, it emits a Permission to the waiting subject for each name and then completes that
 * subject.
 */
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import rx.subjects.PublishSubject;

public class RxPermissions {

    /**
     * Package-private, so code in this package can reach or replace the shared instance.
     */
    static RxPermissions sSingleton;

    private Context mCtx;

    /**
     * 按权限名保存尚未收到结果的请求
     */
    private Map<String, PublishSubject<Permission>> mSubjects = new HashMap<>();

    /**
     * Starts false, so log writes nothing until it is switched on.
     */
    private boolean mLogging = false;

    /**
     * One shared instance holding the application context, so it keeps no Activity alive. Later
     * calls ignore their argument.
     */
    public static RxPermissions getInstance(Context context) {
        if (sSingleton == null){
            sSingleton = new RxPermissions(context.getApplicationContext());
        }

        return sSingleton;
    }

    RxPermissions(Context context) {
        this.mCtx = context;
    }

    private void log(String message){
        if (mLogging){
            Log.d("RxPermissions", message);
        }
    }

    /**
     * 申请权限结果回调
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        final int length = permissions.length;
        for (int i = 0; i < length; i++) {
            log("onRequestPermissionsResult  " + permissions[i]);

            // 查询是否是发起的请求结果
            final PublishSubject<Permission> subject = mSubjects.get(permissions[i]);
            if (subject == null) {
                // When this throws, the names earlier in the array have already been emitted and
                // removed.
                throw new IllegalStateException("RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
            }
            // Removing the entry before emitting means a later result for the same name, with no
            // new request, reaches the exception above.
            mSubjects.remove(permissions[i]);
            // grantResults is read at the same index, so it must be at least as long as
            // permissions.
            final boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            // Each subject gets exactly one value and then completes, so a subscriber sees one
            // Permission per request.
            subject.onNext(new Permission(permissions[i], granted));
            subject.onCompleted();
        }
    }

}
