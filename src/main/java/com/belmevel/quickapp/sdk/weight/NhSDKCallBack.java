/*
 * Receives the outcome of a payment as an NhPayConfig and whether a login succeeded.
 */
package com.belmevel.quickapp.sdk.weight;

import com.belmevel.quickapp.sdk.entity.NhPayConfig;

public interface NhSDKCallBack {

    public void onPayResult(NhPayConfig payConfig);

    public void onLoginResult(boolean isSuccess);
}
