package com.dalbedex.venusdrama.bean

/**
 * Reads the map PayTask.payV2 returns. A key that is absent gives null.
 */
class PayResult(rawResult: Map<String, String>) {
    val resultStatus: String? = rawResult["resultStatus"]
    val result: String? = rawResult["result"]
    val memo: String? = rawResult["memo"]
}
