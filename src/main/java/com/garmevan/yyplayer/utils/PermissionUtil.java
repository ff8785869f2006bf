/*
 * Builds a dialog that can't be dismissed, names the denied permission groups, and then either
 * runs the caller's cancel action or sends the user to this app's system details page.
 * getMissingPermissionNames supplies the group names by checking each permission the manifest
 * requests against what is granted when the dialog is built.
 */
package com.garmevan.yyplayer.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public class PermissionUtil {

    /**
     * Tells the user which of the app's permissions are still denied (camera, storage, location)
     * and offers the app's settings page. Cancel runs onCancel.
     */
    public static void showMissingPermissionDialog(final Context context, final Action onCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        // The text is fixed when the dialog is built, so granting a permission while it is open
        // does not change it.
        builder.setMessage("当前应用缺少" + getMissingPermissionNames(context) + "权限，该功能暂时无法使用。"
                + "如需使用，请点击“设置”，在“权限”中打开所需权限。");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // onCancel may be null, in which case the negative button only closes the dialog.
                if (onCancel != null) {
                    onCancel.onAction();
                }
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This button only opens the app's details page and does not run onCancel, so the
                // caller learns nothing of what the user does there.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
            }
        });
        // Back presses and outside taps are ignored, so the dialog closes through one of its two
        // buttons.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Names of the permission groups the app asks for in its manifest and does not hold, e.g.
     * "相机、存储". Empty names fall back to "必要".
     */
    private static String getMissingPermissionNames(Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            String[] requested = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requested != null) {
                for (String permission : requested) {
                    if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                        continue;
                    }
                    String name = null;
                    // Names are matched by suffix, so READ_ and WRITE_EXTERNAL_STORAGE both give
                    // 存储 and ACCESS_FINE_ and ACCESS_COARSE_LOCATION both give 定位; other
                    // permissions such as CALL_PHONE get no name and are skipped.
                    if (permission.endsWith("CAMERA")) {
                        name = "相机";
                    } else if (permission.endsWith("EXTERNAL_STORAGE")) {
                        name = "存储";
                    } else if (permission.endsWith("LOCATION")) {
                        name = "定位";
                    }
                    // indexOf keeps each name once, and the order follows the manifest: denied
                    // CAMERA followed by denied READ_ and WRITE_EXTERNAL_STORAGE gives 相机、存储.
                    if (name != null && sb.indexOf(name) < 0) {
                        if (sb.length() > 0) {
                            sb.append("、");
                        }
                        sb.append(name);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sb.length() > 0 ? sb.toString() : "必要";
    }
}
