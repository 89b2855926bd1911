/*
 * Small app-level helpers: the version name from the package manager with a "1.0.0" fallback,
 * storage folder paths chosen by Android version, and launching the package installer for an APK
 * file. getLocalVersionName depends on ApplicationHolder already holding the application, and
 * getCacheDirPath goes through getFilesDirPath with a fixed folder name.
 */
package com.dalbedex.venusdrama.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.dalbedex.venusdrama.business.widget.StringUtils;

import java.io.File;

public class AppUtils {

    /**
     * 获取指定目录
     */
    public static String getCacheDirPath(Context context) {
        return getFilesDirPath(context, "xueji");
    }



    /**
     * 获取当前app的版本
     */
    public static String getLocalVersionName() {
        // ApplicationHolder.getContext does no lookup; if it gives null, getVersionName returns
        // null and the next line's emptiness check decides the fallback.
        String version = getVersionName(ApplicationHolder.getContext());
        version = StringUtils.isEmpty(version) ? "1.0.0" : version;
        return version;
    }

    public static String getVersionName(Context context) {
        String versionName = null;
        if (context != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                // Any failure here, such as the package not being found, is swallowed and leaves
                // versionName null.
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (Exception e) {
            }
        }
        return versionName;
    }

    /**
     * 获取文件夹路径（Android Q 及以上为应用私有目录）
     */
    public static String getFilesDirPath(Context context, String folderName) {
        String cacheDirPath;
        // From Android Q the path is the app's own external files folder; before Q the folder sits
        // directly under the shared external storage root, so getCacheDirPath gives
        // "<root>/xueji".
        if (isAndroidQOrLater()) {
            cacheDirPath = context.getApplicationContext().getExternalFilesDir(folderName).getAbsolutePath();
        } else {
            cacheDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + folderName;
        }
        return cacheDirPath;
    }

    /**
     * 安装app
     */
    public static void installApk(Context context, File file) {
        if (file != null && file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && targetSdkVersion >= Build.VERSION_CODES.N)) {
                // The authority is the package name plus ".provider", which has to match a
                // FileProvider declared for this app.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // NEW_TASK is set on both branches because the context passed in need not be an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                uri = Uri.fromFile(file);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    public static boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
