package com.bytedance.applog.aggregation

/**
 * One metric, as made by IAggregation.newMetricsTracker(...).
 */
interface IMetricsTracker
