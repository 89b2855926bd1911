package com.bytedance.applog.aggregation

interface f {
    /**
     * The block may run later on another thread, so callers must not assume it has finished on
     * return.
     */
    fun b(block: () -> Unit)
}
