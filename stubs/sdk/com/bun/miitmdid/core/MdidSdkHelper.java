// Stand-in for the MSA device-identifier (OAID) SDK (not served by any registry): InitSdk answers synchronously with an OAID
// derived from the device's ANDROID_ID (a name-based UUID; where the device has none, from a random seed kept for the
// install), and returns the "result ok (sync)" code.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    public static final int SDK_VERSION_CODE = 20230516;

    public static boolean InitCert(Context context, String cert) {
        return !TextUtils.isEmpty(cert);
    }

    public static void setGlobalTimeout(long timeoutMillis) {
    }

    public static int InitSdk(Context context, boolean logOn, boolean oaid, boolean vaid, boolean aaid, IIdentifierListener listener) {
        String seed = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (seed == null) {
            SharedPreferences sp = context.getSharedPreferences("msa_ids", Context.MODE_PRIVATE);
            seed = sp.getString("seed", UUID.randomUUID().toString());
            sp.edit().putString("seed", seed).apply();
        }
        String id = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
        listener.onSupport(new IdSupplierImpl() {
            @Override
            public boolean isSupported() { return true; }

            @Override
            public String getOAID() { return id; }
        });
        return 1008610;
    }
}
