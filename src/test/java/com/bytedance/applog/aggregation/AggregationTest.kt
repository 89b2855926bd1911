/*
 * Checks the aggregator from IAggregation.newInstance: trackers made with newMetricsTracker sit in
 * the MetricsMemoryCache until flush hands them, in creation order, to an
 * IAggregationFlushCallback and empties the cache. With a null looper the first test reads the
 * result right after flush returns. With a HandlerThread's looper the callback runs on that
 * thread, so the test waits on a latch first.
 */
package com.bytedance.applog.aggregation

import android.os.HandlerThread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AggregationTest {

    /**
     * Records the tracker names of each flush, in the order given, and the thread that delivered
     * them. The latch opens on the first delivery only, so await covers one flush.
     */
    private class Recorder(val latch: CountDownLatch = CountDownLatch(1)) : IAggregationFlushCallback {
        val handed = mutableListOf<List<String>>()
        var thread: Thread? = null
        override fun onFinish(entries: List<IMetricsTracker>) {
            // The cast assumes every tracker handed over is a MetricsTrackerImpl; any other type
            // throws ClassCastException inside onFinish.
            handed.add(entries.map { (it as MetricsTrackerImpl).metricsName })
            thread = Thread.currentThread()
            latch.countDown()
        }
    }

    @Test
    fun metricsReachTheCallbackOnceAndLeaveTheCacheEmpty() {
        val cache = MetricsMemoryCache()
        val aggregator = IAggregation.newInstance(cache, null)
        aggregator.newMetricsTracker("play", 1, listOf("drama"), listOf(1))
        aggregator.newMetricsTracker("ad", 2, null, null)
        val recorder = Recorder()
        aggregator.flush(recorder)
        assertEquals(listOf(listOf("play", "ad")), recorder.handed)
        assertTrue(cache.getAll().isEmpty())
        aggregator.flush(recorder)
        // A second flush on the emptied cache still calls back, with an empty list, so handed
        // gains a second entry.
        assertEquals(listOf<String>(), recorder.handed[1])
    }

    @Test
    fun withALooperTheHandOverRunsOnItsThread() {
        val thread = HandlerThread("metrics").apply { start() }
        val aggregator = IAggregation.newInstance(MetricsMemoryCache(), thread.looper)
        aggregator.newMetricsTracker("play", 1, null, null)
        val recorder = Recorder()
        aggregator.flush(recorder)
        // Waits at most five seconds; false means onFinish never ran on the looper thread.
        assertTrue(recorder.latch.await(5, TimeUnit.SECONDS))
        assertSame(thread, recorder.thread)
        assertEquals(listOf(listOf("play")), recorder.handed)
        thread.quit()
    }
}
