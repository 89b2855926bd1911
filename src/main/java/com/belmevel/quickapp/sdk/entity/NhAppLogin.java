/*
 * Holds the channel user id and channel id; since it has only setters, callers fill both before
 * use.
 */
package com.belmevel.quickapp.sdk.entity;

/**
 * Body of the SDK login request.
 */
public class NhAppLogin {
    private String channelUserId;
    private String channelId;

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
