/*
 * Holds an app update response parsed by Gson. The JSON keys description and apkUrl map to content
 * and downloadUrl, and @Keep preserves the class.
 */
package com.dalbedex.venusdrama.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateBean(
    @SerializedName("description") var content: String? = null,
    @SerializedName("apkUrl") var downloadUrl: String? = null,
    var packageSize: Int = 0,
    var newestState: Boolean,
    var updateState: Boolean,
    var version: String? = null,
    var title: String,
    var tinkerId:String? = null,
)
