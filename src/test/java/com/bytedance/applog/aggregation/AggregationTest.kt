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

    private class Recorder(val latch: CountDownLatch = CountDownLatch(1)) : c {
        val handed = mutableListOf<List<String>>()
        var thread: Thread? = null
        override fun a(entries: List<e>) {
            handed.add(entries.map { (it as k).metricsName })
            thread = Thread.currentThread()
            latch.countDown()
        }
    }

    @Test
    fun metricsReachTheCallbackOnceAndLeaveTheCacheEmpty() {
        val cache = d()
        val aggregator = b.a(cache, null)
        aggregator.c("play", 1, listOf("drama"), listOf(1))
        aggregator.c("ad", 2, null, null)
        val recorder = Recorder()
        aggregator.a(recorder)
        assertEquals(listOf(listOf("play", "ad")), recorder.handed)
        assertTrue(cache.getAll().isEmpty())
        aggregator.a(recorder)
        assertEquals(listOf<String>(), recorder.handed[1])
    }

    @Test
    fun withALooperTheHandOverRunsOnItsThread() {
        val thread = HandlerThread("metrics").apply { start() }
        val aggregator = b.a(d(), thread.looper)
        aggregator.c("play", 1, null, null)
        val recorder = Recorder()
        aggregator.a(recorder)
        assertTrue(recorder.latch.await(5, TimeUnit.SECONDS))
        assertSame(thread, recorder.thread)
        assertEquals(listOf(listOf("play")), recorder.handed)
        thread.quit()
    }
}
