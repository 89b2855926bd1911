package com.bytedance.applog.aggregation

import android.os.Looper

interface b {

    fun c(name: String, timestamp: Int, tags: List<String>?, fields: List<Number>?): e
    fun a(callback: c)

    companion object a_2 {
        // A null looper makes the returned instance run blocks on the calling thread.
        fun a(cache: d, looper: Looper?): b {
            return com.bytedance.applog.aggregation.a_2(cache, looper)
        }
    }
}
