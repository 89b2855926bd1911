package com.bytedance.applog.aggregation

/**
 * The metric cache. Owners touch it only inside IWorker.post blocks, so with a looper every access
 * runs on that one thread.
 */
class MetricsMemoryCache {
    private val entries = mutableListOf<IMetricsTracker>()

    fun add(metric: IMetricsTracker) {
        entries.add(metric)
    }

    /**
     * A copy, so a later clear() leaves the returned list intact.
     */
    fun getAll(): List<IMetricsTracker> {
        return entries.toList()
    }

    fun clear() {
        entries.clear()
    }
}
