/*
 * Starts the branch SDK by handing the application to MokeSdk, which registers its services.
 */
package android.shadow.branch.core;

import android.app.Application;

import com.ellefen.android.MokeSdk;

/** 分支 SDK 的启动：启动 Moke 服务（远端配置、设置存储、Wi-Fi、已装应用、安装监听） */
public class ShadowSdk {

    public static void init(Application app) {
        MokeSdk.init(app);
    }
}
