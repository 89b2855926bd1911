package com.bytedance.applog.aggregation

import android.os.Handler
import android.os.Looper

class a_2(private val cache: d, looper: Looper?) : b, f {

    private val handler: Handler? = looper?.let { Handler(it) }
    private val entries = mutableListOf<e>()

    /**
     * Reads and clears the cache inside one scheduled block, so on a looper no other posted block
     * runs between the read and the clear.
     */
    override fun a(callback: c) {
        b {
            val entries = cache.getAll()
            cache.clear()
            callback.a(entries)
        }
    }

    override fun b(block: () -> Unit) {
        // Without a looper the block runs at once on the calling thread; otherwise it is queued on
        // the looper's thread.
        if (null == handler) {
            block()
        } else {
            handler.post(block)
        }
    }

    override fun c(metricsName: String, timestamp: Int, tags: List<String>?, fields: List<Number>?): e {
        val metric = k(metricsName, timestamp, tags?.toMutableList(), fields, cache, this)
        entries.add(metric)
        return metric
    }
}
