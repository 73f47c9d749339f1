/*
 * Lists the manifest's dangerous permissions that are not yet granted, in manifest order, for a
 * caller to request at runtime.
 */
package com.pelraria.business.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** 运行时权限检查 */
public class PermissionUtils {

    /** 清单中申请的危险权限里尚未授予的 */
    public static List<String> getDeniedPermissions(Activity activity) {
        List<String> denied = new ArrayList<>();
        PackageManager pm = activity.getPackageManager();
        String[] requested = new String[0];
        try {
            // If the package lookup fails, the array stays empty. A manifest with no permissions
            // yields null, which the loop below treats as empty.
            requested = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        for (String permission : requested == null ? new String[0] : requested) {
            try {
                PermissionInfo info = pm.getPermissionInfo(permission, 0);
                // Masking with PROTECTION_MASK_BASE drops flag bits, so a dangerous level carrying
                // extra flags still matches. Normal and signature permissions are skipped.
                if ((info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS
                        && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // 系统不认识的权限不申请
            }
        }
        return denied;
    }
}
