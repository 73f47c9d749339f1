/*
 * Starts the third-party SDKs during app startup, with initSdks simply delegating to
 * initThirdParty. That method sets up ShareInstall first, then Glide's view tag id and Fresco,
 * then the V5 chat client, and push last. ShareInstall depends on AppFlags.isFirstOpen, so
 * CommonAppInitializer.initCore has to run before this.
 */
package com.pelraria.busniess.welcome.init;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;

import com.bumptech.glide.request.target.ViewTarget;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.my.sdk.stpush.STPushManager;
import com.pelraria.business.app.flags.AppFlags;
import com.pelraria.busniess.push.AppPushService;
import com.pelraria.happymonkey.R;
import com.pelraria.lib.common.image.fresco.FrescoConfigFactory;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.InstallParamsListener;
import com.v5kf.client.lib.V5ClientAgent;
import com.v5kf.client.lib.V5ClientConfig;
import com.v5kf.client.lib.callback.V5InitCallback;
import com.xm.xmcommon.XmCommonManager;

/** 第三方 SDK 初始化：Push、ShareInstall、V5Chat、Glide、Fresco 等 */
public class ThirdPartySdkInitializer {

    /** 初始化所有第三方 SDK（分享安装、Push、V5Chat、Glide 等） */
    public static void initSdks(Application app) {
        initThirdParty(app);
    }

    /** 初始化第三方 SDK 集合 */
    private static void initThirdParty(Application app) {
        Context ctx = app.getApplicationContext();
        initShareInstall(ctx);
        try {
            // Gives Glide its own view tag id so app code calling View.setTag does not collide
            // with it. Glide rejects a second call, or a call made after its first request, and
            // the catch lets startup continue.
            ViewTarget.setTagId(R.id.glide_tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Fresco.initialize(ctx, FrescoConfigFactory.create(ctx));
        initNoop();
        initV5Chat(ctx);
        initPush(ctx);
    }

    /** 初始化 V5Chat 客服聊天 SDK */
    private static void initV5Chat(Context ctx) {
        // For package a.b this yields a.b.fileprovider, which must match a FileProvider authority
        // the app declares.
        V5ClientConfig.fileProviderAuthority = ctx.getPackageName() + ".fileprovider";
        V5ClientConfig.themeColor = Color.parseColor("#2BB5FF");
        // Site and app ids come from string resources. Both callbacks are empty, so the init
        // result is ignored.
        V5ClientAgent.init(
                ctx,
                ctx.getString(com.pelraria.business.R.string.v5_siteId),
                ctx.getString(com.pelraria.business.R.string.v5_appID),
                new V5InitCallback() {
                    @Override
                    public void onSuccess(String info) {
                    }

                    @Override
                    public void onFailure(String info) {
                    }
                });
    }

    /** 空实现 */
    private static void initNoop() {
    }

    /** 初始化 ShareInstall SDK，首次打开时上报安装参数 */
    private static void initShareInstall(final Context ctx) {
        ShareInstall.getInstance().init(ctx);
        // Install params are requested only on the first launch after install, so later launches
        // never report them again.
        if (AppFlags.isFirstOpen()) {
            try {
                ShareInstall.getInstance()
                        .getInstallParams(
                                new InstallParamsListener() {
                                    @Override
                                    public void onInstallParams(String result) {
                                        // ctx is final so the listener can pass it to
                                        // XmCommonManager along with the raw result string.
                                        XmCommonManager.getInstance().setInstallParams(ctx, result);
                                    }
                                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 初始化推送 SDK */
    private static void initPush(Context ctx) {
        // The intent service is registered after init, and push is turned on last.
        STPushManager.getInstance().init(ctx);
        STPushManager.getInstance().registerPushIntentService(ctx, AppPushService.class);
        STPushManager.getInstance().turnOnPush(ctx);
    }
}
