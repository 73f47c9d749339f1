/*
 * Gates startup on the privacy-policy choice. checkPrivacyPolicy reads
 * "key_show_bdd_privacy_policy", which defaults to true. While the flag is set, the privacy dialog
 * is shown after 300 ms; otherwise denied permissions are requested. Agreeing clears the flag,
 * asks for permissions (or posts event 14 below Android M) and starts the same SDKs as
 * NewUserRewardManager. Disagreeing opens an exit dialog: back reopens the privacy dialog, and
 * exit ends the process.
 */
package com.pelraria.busniess.main.manager;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.my.sdk.stpush.STPushManager;
import com.pelraria.business.app.event.AppEventHub;
import com.pelraria.business.common.storage.sp.SpHelper;
import com.pelraria.business.permission.PermissionUtils;
import com.pelraria.busniess.main.view.dialog.ExitConfirmDialog;
import com.pelraria.busniess.main.view.dialog.PrivacyPolicyDialog;
import com.pelraria.happymonkey.R;
import com.pelraria.lib.common.utils.HandlerUtils;

import java.util.List;

/**
 * Every member is static and keeps no state of its own. Each dialog captures the activity it was
 * built for.
 */
public class PrivacyPolicyHelper {


    /**
     * 处理隐私政策相关逻辑，已同意则直接请求权限，未同意则展示弹窗
     */
    public static void checkPrivacyPolicy(final Activity activity) {
        // The default of true makes a fresh install show the dialog.
        // NewUserRewardManager.initSdksAfterAgree can also clear this flag.
        if (SpHelper.getBoolean("key_show_bdd_privacy_policy", true)) {
            showPrivacyDialog(activity);
        } else {
            requestPermissionsList(activity);
        }
    }

    /**
     * 缺少权限时的处理，当前为空实现
     */
    public static void handleMissingPermissions(Activity activity) {
    }

    /**
     * 权限是否齐全
     */
    public static boolean checkPermissions(final Activity activity) {
        List<String> needRequestPermissionList = PermissionUtils.getDeniedPermissions(activity);

        // A null list counts as all granted, the same as an empty one.
        boolean allGranted = (needRequestPermissionList == null || needRequestPermissionList.isEmpty());
        if (!allGranted) {
            handleMissingPermissions(activity);
        }

        return allGranted;
    }

    private static void requestPermissionsList(Activity activity) {
        List<String> needRequestPermissionList = PermissionUtils.getDeniedPermissions(activity);
        if (needRequestPermissionList != null && !needRequestPermissionList.isEmpty()) {
            String[] requestPermissions = new String[needRequestPermissionList.size()];
            needRequestPermissionList.toArray(requestPermissions);
            // Request code 1000 matches NewUserRewardManager, so the activity handles both results
            // alike.
            ActivityCompat.requestPermissions(activity, requestPermissions, 1000);
        }
    }

    private static void showPrivacyDialog(final Activity activity) {
        final PrivacyPolicyDialog privacyDialog = new PrivacyPolicyDialog(activity, R.style.WeslyDialog);
        privacyDialog.setOnActionListener(new PrivacyPolicyDialog.OnActionListener() {
            @Override
            public void onAgree() {
                privacyDialog.dismiss();
                SpHelper.putBoolean("key_show_bdd_privacy_policy", false);
                // Android below 6.0 has no runtime permissions, so event 14 is posted instead of
                // asking.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    AppEventHub.getInstance().post(14);
                } else {
                    requestPermissionsList(activity);
                }

                // The SDKs start only after agreement and only on this path or in
                // NewUserRewardManager.initSdksAfterAgree.
                com.xm.xmcommon.b_2.a().a(activity.getApplicationContext());
                com.sh.sdk.shareinstall.a_2.a().a(true);
                STPushManager.getInstance().enableGetMac(true);
            }

            @Override
            public void onDisagree() {
                privacyDialog.dismiss();
                showExitDialog(activity);
            }
        });

        // show() is delayed 300 ms and wrapped, because the activity may be gone by then. A
        // failure is only logged, and the flag stays set so the dialog can be offered again.
        HandlerUtils.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    privacyDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 300);

    }

    private static void showExitDialog(final Activity activity) {
        final ExitConfirmDialog exitDialog = new ExitConfirmDialog(activity, R.style.WeslyDialog);
        exitDialog.setOnActionListener(new ExitConfirmDialog.OnActionListener() {
            @Override
            public void onBack() {
                exitDialog.dismiss();
                // Back builds a new privacy dialog with another 300 ms delay. The loop repeats
                // until the user agrees or exits.
                showPrivacyDialog(activity);
            }

            @Override
            public void onExit() {
                exitDialog.dismiss();
                // Exit ends the whole process at once without finishing the activity or saving
                // anything.
                System.exit(0);
            }
        });
        try {
            exitDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
