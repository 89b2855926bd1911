/*
 * Contract for making named metric trackers and flushing them to a callback; newInstance wraps the
 * given cache and optional looper in AggregationImpl.
 */
package com.bytedance.applog.aggregation

import android.os.Looper

interface IAggregation {

    fun newMetricsTracker(name: String, timestamp: Int, tags: List<String>?, fields: List<Number>?): IMetricsTracker
    fun flush(callback: IAggregationFlushCallback)

    companion object {
        fun newInstance(cache: MetricsMemoryCache, looper: Looper?): IAggregation {
            return AggregationImpl(cache, looper)
        }
    }
}
