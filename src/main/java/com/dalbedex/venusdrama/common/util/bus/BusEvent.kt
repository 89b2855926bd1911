package com.dalbedex.venusdrama.common.util.bus

/**
 * Base type of everything posted on the bus; listeners tell events apart with `is`.
 */
open class BusEvent
