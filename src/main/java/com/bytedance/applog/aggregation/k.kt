package com.bytedance.applog.aggregation

/**
 * A metric that adds itself to the cache when made, inside owner.b, so on a looper the add is
 * queued ahead of any later drain.
 */
class k(
    val metricsName: String,
    val timestamp: Int,
    val tags: MutableList<String>?,
    val fields: List<Number>?,
    cache: d,
    owner: f
) : e {
    init {
        owner.b { cache.a(this) }
    }
}
