/*
 * Generic envelope Gson fills from each report response: status, code, message, payload or list,
 * and a paging flag.
 */
package com.belmevel.quickapp.sdk.report

import androidx.annotation.Keep

@Keep
data class ReportResponse<T> (
	val success : Boolean,
	val code : Int,
	val msg : String,
	val data : T,
	val list : List<T>,
	val timestamp : Long,
	val hasNext : Boolean
) {
	/**
	 * Leaves out list and hasNext.
	 */
	override fun toString(): String {
		return "ReportResponse(success=$success, code=$code, msg='$msg', data=$data, timestamp=$timestamp)"
	}
}
