package com.bytedance.applog.aggregation

/**
 * Receives the metrics drained from the cache by IAggregation.flush(callback).
 */
interface IAggregationFlushCallback {
    fun onFinish(entries: List<IMetricsTracker>)
}
