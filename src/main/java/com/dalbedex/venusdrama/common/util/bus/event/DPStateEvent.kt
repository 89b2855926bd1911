package com.dalbedex.venusdrama.common.util.bus.event

import com.dalbedex.venusdrama.common.util.bus.BusEvent

/**
 * Posted once the DP SDK start has finished; isSuccess is its result.
 */
class DPStateEvent(val isSuccess: Boolean) : BusEvent()
