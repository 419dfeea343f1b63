package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import rx.subjects.PublishSubject;

public class b_2 {

    static b_2 a;

    private Context b;

    /**
     * 按权限名保存尚未收到结果的请求
     */
    private Map<String, PublishSubject<Permission>> c = new HashMap<>();

    private boolean d = false;

    /**
     * One shared instance holding the application context, so it keeps no Activity alive. Later
     * calls ignore their argument.
     */
    public static b_2 a(Context context) {
        if (a == null){
            a = new b_2(context.getApplicationContext());
        }

        return a;
    }

    b_2(Context context) {
        this.b = context;
    }

    private void a(String message){
        if (d){
            Log.d("RxPermissions", message);
        }
    }

    /**
     * 申请权限结果回调
     */
    void a(int requestCode, String[] permissions, int[] grantResults) {
        final int length = permissions.length;
        for (int i = 0; i < length; i++) {
            a("onRequestPermissionsResult  " + permissions[i]);

            // 查询是否是发起的请求结果
            final PublishSubject<Permission> subject = c.get(permissions[i]);
            if (subject == null) {
                throw new IllegalStateException("RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
            }
            c.remove(permissions[i]);
            // grantResults is read at the same index, so it must be at least as long as
            // permissions.
            final boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted));
            subject.onCompleted();
        }
    }

}
