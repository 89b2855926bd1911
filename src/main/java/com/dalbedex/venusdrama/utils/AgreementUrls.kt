/*
 * Holds fixed addresses of the agreement and policy pages plus a channel string, kept on the
 * companion so callers read them without creating an instance.
 */
package com.dalbedex.venusdrama.utils

class AgreementUrls {
    /**
     * These are plain vals rather than const or JvmField, so Java code reaches each one through a
     * getter on Companion.
     */
    companion object {
        // 用户协议
        val userAgreementUrl = "https://static.example/agreement/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.html"
        // 个人信息第三方共享清单
        val personalInfoListUrl = "https://static.example/agreement/%E4%B8%AA%E4%BA%BA%E4%BF%A1%E6%81%AF%E7%AC%AC%E4%B8%89%E6%96%B9%E5%85%B1%E4%BA%AB%E6%B8%85%E5%8D%95.html"
        // 隐私政策
        val privacyPolicyUrl = "https://static.example/agreement/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.html"
        // 收集个人信息明示清单
        val personalInfoCollectionUrl = "https://static.example/agreement/%E6%94%B6%E9%9B%86%E4%B8%AA%E4%BA%BA%E4%BF%A1%E6%81%AF%E6%98%8E%E7%A4%BA%E6%B8%85%E5%8D%95.html"
        // 儿童个人信息保护规则
        val childPrivacyUrl = "https://static.example/agreement/%E5%84%BF%E7%AB%A5%E4%B8%AA%E4%BA%BA%E4%BF%A1%E6%81%AF%E4%BF%9D%E6%8A%A4%E8%A7%84%E5%88%99.html"
        // 青少年文明公约
        val teenAgreementUrl = "https://static.example/agreement/%E9%9D%92%E5%B0%91%E5%B9%B4%E6%96%87%E6%98%8E%E5%85%AC%E7%BA%A6.html"
        /**
         * A fixed value, unlike the channel that DeviceUtils.getChannelNumber reads back from
         * preferences.
         */
        val channelId = "tqd3D"
    }
}
