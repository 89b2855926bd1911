/*
 * Abstraction for running a block; AggregationImpl passes itself as one.
 */
package com.bytedance.applog.aggregation

interface IWorker {
    fun post(block: () -> Unit)
}
