/*
 * The object form of an EventBus listener, called for every posted event.
 */
package com.dalbedex.venusdrama.common.util.bus

interface EventBusListener {
    fun onBusEvent(event: BusEvent?)
}
