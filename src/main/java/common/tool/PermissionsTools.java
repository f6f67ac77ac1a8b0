/*
 * Static checks for runtime permissions. lacksPermissions asks the context about each named
 * permission and stops at the first denied one. hasAllPermissionsGranted scans the result array of
 * a permission request for any denial. PERMISSIONS_GRANTED is a constant string exposed for
 * callers.
 */
package common.tool;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

public class PermissionsTools {
    /**
     * 指定的权限授权结果的相应
     */
    public static final String PERMISSIONS_GRANTED = "com.zendarix.guatian.permission_granted";

    /**
     * 返回：是否缺少制定的权限
     *
     * @param context     域
     * @param permissions 需要的权限
     * @return 是否有不具有的权限：true代表有未被允许的权限，反之返回false
     */
    public static boolean lacksPermissions(final Context context, final String... permissions) {
        // With no permissions passed, the loop never runs and the result is false.
        boolean isNeedRequest = false;//是否有未被允许的权限
        int length = permissions.length;
        for (int index = 0; index < length; index++) {
            if (lacksPermission(context, permissions[index])) {
                isNeedRequest = true;
                break;
            }
        }
        return isNeedRequest;
    }

    /**
     * 是否缺少特定权限
     *
     * @param context    域
     * @param permission 权限字符串
     * @return true或false
     */
    public static boolean lacksPermission(final Context context, final String permission) {
        // Any result other than PERMISSION_DENIED counts as held.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 判断授权结果
     *
     * @param grantResults 授权结果
     * @return 没有被拒绝的权限时返回true
     */
    public static boolean hasAllPermissionsGranted(@NonNull final int[] grantResults) {
        // An empty result array, as from a cancelled request, yields true.
        boolean isGranted = true;
        for (final int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                isGranted = false;
                return isGranted;
            }
        }
        return isGranted;
    }
}
