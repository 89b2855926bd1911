/*
 * Wraps Android SharedPreferences files, keeping one cached wrapper per file name and offering
 * typed getters and setters. The constructor reads NhUtils.getContext, so NhUtils.init must have
 * run before the first wrapper for any file is built. Plain save methods use apply, which updates
 * memory at once and writes to disk in the background. The Commit variants write synchronously and
 * return whether the write succeeded. saveObject and getObject store JSON through NhJSONUtils in
 * the wrapper's own file, while the static getObjectFromShare and saveObjectToShare store
 * Java-serialized objects as Base64 in any named file.
 */
package com.belmevel.quickapp.sdk.weight;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NhSPUtils {

    /**
     * File name used by the no-argument getInstance and whenever an empty or null name is passed.
     */
    public static final String SP_KQW_TAB = "sp_kuai_qu_wan_tab";
    public static final String SP_NANFENG_TAB = "sp_nangfeng_tab";

    public static final String TAB_AD_INFO = "tab_ad_info";
    public static final String TAB_TINKER_VERSION = "tinker_version";
    public SharedPreferences mSPrefs;
    /**
     * Keyed by file name, so every getInstance call for one name returns the same wrapper.
     */
    public static Map<String, NhSPUtils> sSPMap = new ConcurrentHashMap<>();

    public static NhSPUtils getInstance() {
        return getInstance(SP_KQW_TAB);
    }

    /**
     * Public, so constructing directly skips the cache; a null context from NhUtils before init
     * makes this throw NullPointerException.
     */
    public NhSPUtils(String spName) {
        mSPrefs = NhUtils.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static NhSPUtils getInstance(String spName) {
        // Null and "" both map to the default file, so getInstance(null) and getInstance() share
        // one wrapper.
        if (TextUtils.isEmpty(spName)) spName = SP_KQW_TAB;
        NhSPUtils spUtils = sSPMap.get(spName);
        if (spUtils == null) {
            // The second lookup inside the lock keeps two threads that both missed the first
            // lookup from building two wrappers for the same name.
            synchronized (NhSPUtils.class) {
                spUtils = sSPMap.get(spName);
                if (spUtils == null) {
                    spUtils = new NhSPUtils(spName);
                    sSPMap.put(spName, spUtils);
                }
            }
        }
        return spUtils;
    }

    /**
     * Returns null when the key is absent or empty, the Base64 is bad, or deserialization fails;
     * the cast to T is unchecked, so a wrong type surfaces as ClassCastException in the caller.
     */
    public static <T> T getObjectFromShare(Context ctx, String name, String key) {
        try {
            SharedPreferences sp = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
            String productBase64 = sp.getString(key, "");
            // An empty string is also what saveObjectToShare writes for a null object, so a stored
            // null reads back as null.
            if (productBase64.length() == 0) return null;

            //读取字节
            byte[] base64 = Base64.decode(productBase64, Base64.DEFAULT);

            //封装到字节流
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            try {
                //再次封装
                ObjectInputStream bis = new ObjectInputStream(bais);
                return (T) bis.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * obj must be Serializable, otherwise writeObject throws an IOException and the method returns
     * false; true only means no exception was thrown, since commit's own result is not checked.
     */
    public static <T> boolean saveObjectToShare(Context ctx, String name, String key, T obj) {
        try {
            SharedPreferences.Editor sp = ctx.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
            if (obj == null) {
                sp.putString(key, "");
                sp.commit();
                return true;
            }
            //创建字节输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //创建字节对象输出流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            //然后通过将字对象进行64转码
            oos.writeObject(obj);
            // Base64.DEFAULT inserts line breaks, and decoding with DEFAULT in getObjectFromShare
            // accepts them.
            String productBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            //将字符串保存为xml
            sp.putString(key, productBase64);
            sp.commit();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * True for null, "" and whitespace-only strings; for example " \t" gives true and " a" gives
     * false.
     */
    public static boolean isSpace(String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public void saveString(@NonNull String key, String value) {
        mSPrefs.edit().putString(key, value).apply();
    }

    public String getString(@NonNull String key) {
        return mSPrefs.getString(key, null);
    }

    public String getString(@NonNull String key, String defaultValue) {
        return mSPrefs.getString(key, defaultValue);
    }

    public boolean saveStringCommit(@NonNull String key, String value) {
        return mSPrefs.edit().putString(key, value).commit();
    }

    public void saveInt(@NonNull String key, int value) {
        mSPrefs.edit().putInt(key, value).apply();
    }

    /**
     * A missing key returns 0, the same as a stored 0; use contains to tell the two apart.
     */
    public int getInt(@NonNull String key) {
        return mSPrefs.getInt(key, 0);
    }

    public int getInt(@NonNull String key, int defaultValue) {
        return mSPrefs.getInt(key, defaultValue);
    }

    public boolean saveIntCommit(@NonNull String key, int value) {
        return mSPrefs.edit().putInt(key, value).commit();
    }

    public void saveLong(@NonNull String key, long value) {
        mSPrefs.edit().putLong(key, value).apply();
    }

    public long getLong(@NonNull String key) {
        return getLong(key, 0L);
    }

    public long getLong(@NonNull String key, long defaultValue) {
        return mSPrefs.getLong(key, defaultValue);
    }

    public boolean saveLongCommit(@NonNull String key, long value) {
        return mSPrefs.edit().putLong(key, value).commit();
    }

    public void saveBoolean(@NonNull String key, boolean value) {
        mSPrefs.edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key reads as false.
     */
    public boolean getBoolean(@NonNull String key) {
        return mSPrefs.getBoolean(key, false);
    }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return mSPrefs.getBoolean(key, defaultValue);
    }

    public boolean saveBooleanCommit(@NonNull String key, boolean value) {
        return mSPrefs.edit().putBoolean(key, value).commit();
    }

    public void saveFloat(@NonNull String key, float value) {
        mSPrefs.edit().putFloat(key, value).apply();
    }

    public float getFloat(@NonNull String key, float defaultValue) {
        return mSPrefs.getFloat(key, defaultValue);
    }

    public boolean saveFloatCommit(@NonNull String key, float value) {
        return mSPrefs.edit().putFloat(key, value).commit();
    }

    public boolean contains(@NonNull String key) {
        return mSPrefs.contains(key);
    }

    public void remove(@NonNull String key) {
        mSPrefs.edit().remove(key).apply();
    }

    public boolean removeCommit(@NonNull String key) {
        return mSPrefs.edit().remove(key).commit();
    }

    public void clear() {
        mSPrefs.edit().clear().apply();
    }

    public boolean clearCommit() {
        return mSPrefs.edit().clear().commit();
    }

    /**
     * A null object is stored as "", and getObject treats "" as absent, so it reads back as null.
     */
    public void saveObject(@NonNull String key, Object object) {
        if (object != null) {
            saveString(key, NhJSONUtils.objToJson(object));
        } else {
            saveString(key, "");
        }
    }

    /**
     * Writes synchronously but discards the commit result.
     */
    public void saveObjectCommit(@NonNull String key, Object object) {
        if (object != null) {
            saveStringCommit(key, NhJSONUtils.objToJson(object));
        } else {
            saveStringCommit(key, "");
        }
    }

    /**
     * Returns null for a missing or empty entry; otherwise NhJSONUtils parses the JSON into clazz.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = getString(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return NhJSONUtils.jsonToObj(json, clazz);
    }

    public Map<String, ?> getAll() {
        return mSPrefs.getAll();
    }

}
