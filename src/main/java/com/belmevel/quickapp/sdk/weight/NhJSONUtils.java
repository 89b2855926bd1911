/*
 * JSON helpers built on one shared Gson instance. Objects become JSON text or an okhttp request
 * body, and text is checked or read back into a class, with failures returning null or false
 * instead of throwing.
 */
package com.belmevel.quickapp.sdk.weight;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NhJSONUtils {

    /**
     * Shared by every method here. It is public and not final, so replacing it changes all of
     * them.
     */
    public static Gson gson = new Gson();


    public static RequestBody getRequestBody(Object o) {

        String json = objToJson(o);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * 判断是否是json
     *
     * @param text
     * @return
     */
    public static boolean isJSONValid(String text) {
        try {
            // Only JsonSyntaxException counts as invalid; the parsed value itself is discarded.
            gson.fromJson(text, Object.class);
            return true;
        } catch (JsonSyntaxException ex) {
            return false;
        }
    }

    /**
     * json转对象
     *
     * @param json
     * @param clazz
     * @return
     */
    public static <T> T jsonToObj(String json, Class<T> clazz) {
        T t = null;
        try {
            t = gson.fromJson(json, clazz);
        } catch (Exception e) {
        }
        return t;
    }

    /**
     * 将对象转换成json
     *
     * @param o
     * @return
     */
    public static String objToJson(Object o) {
        String json = null;
        try {
            json = gson.toJson(o);
        } catch (Exception e) {
        }
        return json;
    }

}
