package com.dalbedex.venusdrama.common.util.bus

import java.util.concurrent.CopyOnWriteArrayList

/**
 * One app-wide bus. Listeners are either EventBusListener objects or (BusEvent) -> Unit functions;
 * unregister removes the very object that was registered.
 */
class EventBus {
    private val listeners = CopyOnWriteArrayList<EventBusListener>()
    private val callbacks = CopyOnWriteArrayList<(BusEvent) -> Unit>()

    fun register(listener: EventBusListener) {
        listeners.add(listener)
    }

    fun register(callback: (BusEvent) -> Unit) {
        callbacks.add(callback)
    }

    fun unregister(listener: EventBusListener) {
        listeners.remove(listener)
    }

    fun unregister(callback: (BusEvent) -> Unit) {
        callbacks.remove(callback)
    }

    /**
     * Delivers at once on the posting thread; a listener that touches views needs a main-thread post.
     */
    fun post(event: BusEvent) {
        listeners.forEach { it.onBusEvent(event) }
        callbacks.forEach { it(event) }
    }

    companion object {
        private val instance: EventBus = EventBus()

        fun getInstance(): EventBus {
            return instance
        }
    }
}
