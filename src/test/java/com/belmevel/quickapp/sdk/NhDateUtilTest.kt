/*
 * Checks NhDateUtil's formatters with worked values. 3600 and 3660 seconds give one hour with zero
 * or one minute, and 86520 seconds, which is 86400 plus 120, gives one day, zero hours and two
 * minutes. Input that does not parse gives empty output.
 */
package com.belmevel.quickapp.sdk

import com.belmevel.quickapp.sdk.weight.NhDateUtil
import org.junit.Assert.assertEquals
import org.junit.Test

class NhDateUtilTest {

    @Test
    fun wholeHoursAndMinutesCarryOver() {
        assertEquals(listOf("01:00:00", "01:01:00"), listOf(3600L, 3660L).map { NhDateUtil.formatSecond(it) })
        for ((s, parts) in mapOf(3600 to listOf("1", "0", "0"), 3660 to listOf("1", "1", "0"))) {
            assertEquals(parts, listOf(NhDateUtil.formatSecondToHour(s), NhDateUtil.formatSecondToMinute(s), NhDateUtil.formatSecondToSecond(s)))
        }
        // 3600 seconds gives "00:00", so this formatter shows minutes and seconds only and drops
        // whole hours.
        assertEquals("00:00", NhDateUtil.formathoursSecond(3600))
        assertEquals("1时1分0秒", NhDateUtil.formatSecondToHourMinuteSecond(3660))
        assertEquals("1天0时2分", NhDateUtil.formatDayToHourMinute(86520))
    }

    @Test
    fun textThatDoesNotParseGivesNoDate() {
        // Both the pattern reformat and the day offset return an empty string for input they
        // cannot parse.
        assertEquals("", NhDateUtil.formatDate("2026-12-16", "MM-dd"))
        assertEquals("", NhDateUtil.getLaterTimeByDay("2026-12-16", 1))
    }
}
