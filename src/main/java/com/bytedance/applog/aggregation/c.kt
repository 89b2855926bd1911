package com.bytedance.applog.aggregation

/**
 * Receives the metrics drained from the cache by b.a(callback).
 */
interface c {
    fun a(entries: List<e>)
}
