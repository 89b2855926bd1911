package com.bytedance.applog.aggregation

/**
 * The metric cache. Owners touch it only inside f.b blocks, so with a looper every access runs on
 * that one thread.
 */
class d {
    private val entries = mutableListOf<e>()

    fun a(metric: e) {
        entries.add(metric)
    }

    /**
     * A copy, so a later clear() leaves the returned list intact.
     */
    fun getAll(): List<e> {
        return entries.toList()
    }

    fun clear() {
        entries.clear()
    }
}
