/*
 * Creates metrics trackers that share one memory cache and this worker, and runs posted work on
 * the looper's thread, or inline when there is no looper.
 */
package com.bytedance.applog.aggregation

import android.os.Handler
import android.os.Looper

class AggregationImpl(private val cache: MetricsMemoryCache, looper: Looper?) : IAggregation, IWorker {

    private val handler: Handler? = looper?.let { Handler(it) }
    private val entries = mutableListOf<IMetricsTracker>()

    override fun flush(callback: IAggregationFlushCallback) {
        // Read and clear happen in one posted block, so with a looper, blocks posted earlier run
        // before this drain.
        post {
            val entries = cache.getAll()
            cache.clear()
            callback.onFinish(entries)
        }
    }

    override fun post(block: () -> Unit) {
        if (null == handler) {
            block()
        } else {
            handler.post(block)
        }
    }

    override fun newMetricsTracker(metricsName: String, timestamp: Int, tags: List<String>?, fields: List<Number>?): IMetricsTracker {
        val metric = MetricsTrackerImpl(metricsName, timestamp, tags?.toMutableList(), fields, cache, this)
        entries.add(metric)
        return metric
    }
}
