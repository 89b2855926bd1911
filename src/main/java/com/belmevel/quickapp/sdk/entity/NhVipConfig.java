/*
 * Wraps the VIP plan list, with one NhPayConfig for each plan.
 */
package com.belmevel.quickapp.sdk.entity;

import java.util.List;

public class NhVipConfig {
    private List<NhPayConfig> vipConfigList;

    public List<NhPayConfig> getVipConfigList() {
        return vipConfigList;
    }
}
