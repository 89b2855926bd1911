package com.bytedance.applog.aggregation

/**
 * A metric that adds itself to the cache when made, inside owner.post, so on a looper the add is
 * queued ahead of any later flush.
 */
class MetricsTrackerImpl(
    val metricsName: String,
    val timestamp: Int,
    val tags: MutableList<String>?,
    val fields: List<Number>?,
    cache: MetricsMemoryCache,
    owner: IWorker
) : IMetricsTracker {
    init {
        owner.post { cache.add(this) }
    }
}
