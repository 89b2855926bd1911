package com.bytedance.applog.aggregation

/**
 * One metric, as made by b.c(...).
 */
interface e
