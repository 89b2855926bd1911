/*
 * Holds the key names for stored preference entries, such as channel, user id, token, UA, OAID and
 * VIP values, so every reader and writer uses the same spelling.
 */
package com.belmevel.quickapp.sdk.weight;

public class SPKeys {
    /**
     * Keys are used exactly as written; changing one leaves earlier saved entries unreachable.
     */
    public static final String SP_CHANNEL = "sp_chnanel";


    public static final String SP_USER_ID = "sp_userId";
    public static final String SP_SHOW_DIALOG = "sp_show_dialog";
    public static final String SP_VIP_USER = "sp_vip_user";
    public static final String SP_VIP_BACK = "sp_vip_back";
    public static final String SP_VIP_TIME = "sp_vip_time";
    public static final String SP_OAID = "sp_oaid";
    public static final String SP_UA = "sp_ua";
    public static final String SP_TOKEN = "sp_token";


}
