/*
 * Initialises the cache, toast and device helpers once when the process starts, before any screen
 * runs.
 */
package com.cyviren.qinglianuser;

import android.app.Application;

import com.cyviren.common.DeviceUtil;
import com.cyviren.common.cache.CacheManager;
import com.cyviren.common.util.ToastUtil;

public class QingLianApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // CommonLayerTest calls onCreate a second time to imitate a restart, so all three inits
        // run again then.
        CacheManager.init(this);
        ToastUtil.init(this);
        DeviceUtil.init(this);
    }
}
