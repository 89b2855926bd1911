/*
 * Typed getters and setters for values stored through the NhSPUtils singleton, each pair sharing
 * one fixed key string so that a getter reads what its matching save writes. Defaults differ by
 * key: user ID falls back to "", the other strings to "0", the dialog flag to false, and the
 * numeric values to 0.
 */
package com.belmevel.quickapp.sdk.weight;

public class NhSPManager {


    /**
     * Held only in memory; unlike the other values, it is not written through NhSPUtils.
     */
    public static boolean showNotice = true;//是否显示公告


    public static String getUserID() {
        return NhSPUtils.getInstance().getString("sp_userId", "");
    }

    public static void saveUserID(String userID) {
        NhSPUtils.getInstance().saveString("sp_userId", userID);
    }


    public static String getUa() {
        return NhSPUtils.getInstance().getString("sp_ua", "0");
    }

    public static void saveUa(String ua) {
        NhSPUtils.getInstance().saveString("sp_ua", ua);
    }


    public static String getToken() {
        return NhSPUtils.getInstance().getString("sp_token", "0");
    }

    public static void saveToken(String token) {
        NhSPUtils.getInstance().saveString("sp_token", token);
    }


    public static String getOaid() {
        return NhSPUtils.getInstance().getString("sp_oaid", "0");
    }

    public static void saveOaid(String oaid) {
        NhSPUtils.getInstance().saveString("sp_oaid", oaid);
    }


    /**
     * The key is spelled "sp_chnanel" in both methods; changing it in one would stop reads from
     * finding saved values.
     */
    public static String getChannel() {
        return NhSPUtils.getInstance().getString("sp_chnanel", "0");
    }

    public static void saveChannel(String chnanel) {
        NhSPUtils.getInstance().saveString("sp_chnanel", chnanel);
    }


    public static void saveShowDialog(boolean show) {
        NhSPUtils.getInstance().saveBoolean("sp_show_dialog", show);
    }

    public static boolean getShowDialog() {
        return NhSPUtils.getInstance().getBoolean("sp_show_dialog", false);
    }


    /**
     * Reads the int that saveVipBack stores under "sp_vip_back".
     */
    public static int GetVipBack() {
        return NhSPUtils.getInstance().getInt("sp_vip_back", 0);
    }

    public static void saveVipBack(int back) {
        NhSPUtils.getInstance().saveInt("sp_vip_back", back);
    }

    public static String getVIPUser() {
        return NhSPUtils.getInstance().getString("sp_vip_user", "0");
    }

    public static void saveVIPUser(String val) {
        NhSPUtils.getInstance().saveString("sp_vip_user", val);
    }


    public static long getVIPTime() {
        return NhSPUtils.getInstance().getLong("sp_vip_time", 0L);
    }

    public static void saveVIPTime(long val) {
        NhSPUtils.getInstance().saveLong("sp_vip_time", val);
    }
}
