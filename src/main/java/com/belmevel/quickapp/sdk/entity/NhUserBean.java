/*
 * Holds the user's state as read-only data: a VIP flag, a session token and the expiry time as
 * text.
 */
package com.belmevel.quickapp.sdk.entity;

public class NhUserBean {
    private boolean isVip;
    private String token;
    private String expireTime;

    public boolean isVip() {
        return isVip;
    }

    public String getToken() {
        return token;
    }

    public String getExpireTime() {
        return expireTime;
    }
}
