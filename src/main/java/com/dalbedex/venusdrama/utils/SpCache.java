/*
 * Caches one NhSPUtils per preference tag so each tag's instance is created once and reused; a
 * null or empty tag maps to the default tag.
 */
package com.dalbedex.venusdrama.utils;

import android.text.TextUtils;

import com.belmevel.quickapp.sdk.weight.NhSPUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SpCache {
    public static final String TAG_SP_DEFAULT = "sp_kuai_qu_wan_tab";

    public static Map<String, NhSPUtils> spCache = new ConcurrentHashMap<>();

    public static NhSPUtils getDefaultSp() {
        return getSp(TAG_SP_DEFAULT);
    }

    public static NhSPUtils getSp(String spTag) {
        if (TextUtils.isEmpty(spTag)) {
            spTag = TAG_SP_DEFAULT;
        }
        NhSPUtils sp = spCache.get(spTag);
        // Double-checked: the second get under the class lock stops two threads from both creating
        // an instance for the same tag.
        if (null == sp) {
            synchronized (NhSPUtils.class) {
                sp = spCache.get(spTag);
                if (null == sp) {
                    sp = new NhSPUtils(spTag);
                    spCache.put(spTag, sp);
                }
            }
        }

        return sp;
    }
}
