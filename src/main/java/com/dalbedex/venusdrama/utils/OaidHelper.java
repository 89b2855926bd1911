/*
 * Gets an advertising device identifier through MdidSdkHelper and hands it to an IdsCallback,
 * using the device ID from DeviceUtils whenever no OAID comes back. The constructor loads the
 * native library on non-x86 CPUs; getDeviceIds then initialises the certificate once, reads the
 * fallback ID and starts the SDK, which reports through onSupport. Start and end times live in
 * static fields shared by every instance.
 */
package com.dalbedex.venusdrama.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

/**
 * 通过 MSA SDK 获取 OAID，取不到时回退为 IMEI
 */
public class OaidHelper implements IIdentifierListener {

    public static final String TAG = "OaidHelper";

    /**
     * Compared with MdidSdkHelper.SDK_VERSION_CODE in the constructor; a mismatch only logs a
     * warning.
     */
    public static final int HELPER_VERSION_CODE = 20230516;

    public static final String ASSET_FILE_NAME_CERT = "com.dalbedex.venusdrama.cert.pem";

    public static long startTimeNanos;
    public static long endTimeNanos;

    public final IdsCallback appIdsUpdater;

    /**
     * Guards certificate setup so a successful InitCert is not repeated on later getDeviceIds
     * calls; after a failure it stays false and the next call tries again.
     */
    public boolean isCertInit = false;
    public boolean isArchSupport = false;
    public boolean isSDKLogOn = true;

    /**
     * Fallback ID filled by getDeviceIds before the SDK starts and used by onSupport when the OAID
     * is empty.
     */
    public String imei = null;

    public interface IdsCallback {
        void onIdsAvailable(String oaid);
    }

    public OaidHelper(IdsCallback idsCallback, String libName) {
        loadLibrary(libName);

        // loadLibrary has already set isArchSupport at this point, so the version check is skipped
        // on x86.
        if (isArchSupport && MdidSdkHelper.SDK_VERSION_CODE != HELPER_VERSION_CODE) {
            Log.w(TAG, "SDK version not match.");
        }
        appIdsUpdater = idsCallback;
    }

    /**
     * 读取 assets 中的证书文件内容
     */
    public static String loadPemFromAssetFile(Context context, String assetName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            BufferedReader bf = new BufferedReader(new InputStreamReader(in));
            StringBuilder builder = new StringBuilder();

            // Each line gets a '\n' back, so the result ends with a newline; on an IOException the
            // method returns an empty string.
            for (String line; (line = bf.readLine()) != null; ) {
                builder.append(line).append('\n');
            }
            return builder.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed");

        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return "";
    }

    public void getDeviceIds(Context context) {
        // Only the OAID is requested; endTimeNanos is set here after InitSdk returns and again
        // whenever onSupport runs.
        getDeviceIds(context, true, false, false);
        endTimeNanos = System.nanoTime();

    }

    public long getTimeConsume() {
        return endTimeNanos - startTimeNanos;
    }

    public boolean isArchSupport() {
        return isArchSupport;
    }

    /**
     * 非 x86 架构时加载指定的本地库
     */
    public String loadLibrary(String value) {
        try {
            @SuppressLint("PrivateApi")
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            // Reads the ro.product.cpu.abi system property through the hidden
            // SystemProperties.get(key, default), with "" as the default.
            String output = (String) get.invoke(systemProperties, "ro.product.cpu.abi", "");
            if (output.contains("x86")) {
                isArchSupport = false;
            } else {
                // The flag is set before System.loadLibrary, so if loading throws, the error is
                // swallowed below and the flag stays true; if the property read fails, the flag
                // keeps its earlier value.
                isArchSupport = true;
                System.loadLibrary(value);
            }
        } catch (Throwable ignore) {

        }

        return isArchSupport ? "Arch: Not x86" : "Arch: x86\n";
    }

    @Override
    public void onSupport(IdSupplier supplier) {
        if (supplier == null) {
            Log.w(TAG, "onSupport: supplier is null");
            return;
        }

        if (appIdsUpdater == null) {
            Log.w(TAG, "onSupport: callbackListener is null");
            return;
        }

        boolean support = false, limit = false;
        String oaid = null, vaid = null, aaid = null;
        // On x86 nothing is read from the supplier, so all three IDs stay null and the fallback is
        // used.
        if (isArchSupport) {
            support = supplier.isSupported();
            limit = supplier.isLimited();
            oaid = supplier.getOAID();
            vaid = supplier.getVAID();
            aaid = supplier.getAAID();
        }

        Log.d(TAG, "onSupport: ids: \n" +
                "support: " + (support ? "true" : "false") + "\n" +
                "limit: " + (limit ? "true" : "false") + "\n" +
                "Is arch Support: " + (isArchSupport ? "true" : "false") + "\n" +
                "OAID: " + oaid + "\n" +
                "VAID: " + vaid + "\n" +
                "AAID: " + aaid + "\n");

        // TextUtils.isEmpty treats null and "" alike, so either one falls back to imei.
        oaid = TextUtils.isEmpty(oaid) ? imei : oaid;

        appIdsUpdater.onIdsAvailable(oaid);
        endTimeNanos = System.nanoTime();

    }

    public void getDeviceIds(Context context, boolean enableOaid, boolean enableVaid, boolean enableAaid) {

        if (!isCertInit) {
            try {
                startTimeNanos = System.nanoTime();
                isCertInit = MdidSdkHelper.InitCert(context, loadPemFromAssetFile(context, ASSET_FILE_NAME_CERT));
            } catch (Error e) {
                e.printStackTrace();
            }
            if (!isCertInit) {
                Log.w(TAG, "getDeviceIds: cert init failed");
            }
        }

        imei = DeviceUtils.Companion.getDeviceId(context);
        try {
            MdidSdkHelper.setGlobalTimeout(5000);
        } catch (Error e) {
            e.printStackTrace();
        }

        int code = 0;
        try {
            try {
                code = MdidSdkHelper.InitSdk(context, isSDKLogOn, enableOaid, enableVaid, enableAaid, this);
            } catch (Error e) {
                e.printStackTrace();
            }
        } finally {
            Log.d(TAG, "Time Consume:" + (endTimeNanos - startTimeNanos));
        }
        // 同步失败时用空的 IdSupplier 回调，以便回退为 IMEI
        IdSupplier idSupplier = new IdSupplierImpl();
        // For the delayed-result code the SDK is left to call onSupport later, and the sync-ok and
        // unknown codes add no call from here.
        if (code == 1008616) {
            Log.w(TAG, "cert not init or check not pass");
            this.onSupport(idSupplier);
        } else if (code == 1008612) {
            Log.w(TAG, "device not supported");
            this.onSupport(idSupplier);
        } else if (code == 1008613) {
            Log.w(TAG, "failed to load config file");
            this.onSupport(idSupplier);
        } else if (code == 1008611) {
            Log.w(TAG, "manufacturer not supported");
            this.onSupport(idSupplier);
        } else if (code == 1008614) {
            Log.d(TAG, "result delay (async)");
        } else if (code == 1008615) {
            Log.w(TAG, "sdk call error");
            this.onSupport(idSupplier);
        } else if (code == 1008610) {
            Log.d(TAG, "result ok (sync)");
        } else {
            Log.w(TAG, "getDeviceIds: unknown code: " + code);
        }
    }
}
