/*
 * Static helpers that convert between date strings, Date objects and epoch milliseconds, measure
 * spans between times, render second counts as clock or Chinese unit text, and divide integer
 * amounts by 100 into two-decimal strings. The FormatType overloads all pick their pattern through
 * getSimpleDateFormat. The String-based formatDate variants parse first and then hand the Date to
 * formatDate(Date, FormatType). Formatters and Calendars are created inside each call, so the only
 * shared state is the public static fields. Parse failures are mostly turned into null, "" or 0,
 * while compareDate and daysBetween(Date, Date) rethrow them through sneakyThrow.
 */
package com.belmevel.quickapp.sdk.weight;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NhDateUtil {

    /**
     * Divisor used by fenToYuan to shift an integer amount two decimal places.
     */
    public static final BigDecimal HUNDRED = new BigDecimal(100);

    public static long SECOND_MILLIS = 1000;

    public static long MINUTE_MILLIS = 60 * SECOND_MILLIS;

    public static long HOUR_MILLIS = 60 * MINUTE_MILLIS;

    public static long DAY_HOURS = 24;

    /**
     * Computed once at class initialization as 86,400,000. The fields above are not final, and
     * assigning them later does not update this value.
     */
    public static long DAY_TIME_MILLIS = DAY_HOURS * HOUR_MILLIS;

    public static long DAY_TIME_SECOND = 79200;

    /**
     * Constant names do not always match the pattern they select: yyyyMMdd maps to "yyyy年MM月dd日"
     * and MMddHHmms to "MM月dd日HH:mm", so check getSimpleDateFormat before relying on a name.
     */
    public enum FormatType {
        //定义一个枚举的元素
        yyyy, yyyyMM, yyyyMMdd, yyyyMMddHHmm, MMddHHmms, yyyyMMddHHmmss, MMdd, HHmm, MM, dd, MMddHHmm;
    }

    /**
     * 取得前n个月/天/年
     */
    public static Date addAndSubtractDate(int i, Date date, int type) {

        // Only the Calendar is changed, and the passed Date is left as it is. type is a Calendar
        // field constant, and i may be negative to go back.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // 将日期天数变为1
        if (type == Calendar.MONTH) {
            // Moving to day 1 first stops month arithmetic from spilling over. Day 31 plus one
            // month into a 30-day month would otherwise normalize to the 1st of the month after,
            // so MONTH results always land on day 1 of the target month.
            cal.set(Calendar.DAY_OF_MONTH, 1);
        }
        // 指定字段加上i
        cal.set(type, cal.get(type) + i);
        return cal.getTime();
    }

    /**
     * 比较两个日期的早晚
     *
     * @return 日期a在前则返回1，
     */
    public static int compareDate(Date a, Date b) {
        //先截掉时分秒
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date c = null;
        Date d = null;
        try {
            // Formatting to yyyy-MM-dd and parsing back drops the time of day and leaves midnight
            // in the default time zone, so two times on the same calendar day compare equal.
            c = format.parse(format.format(a));
            d = format.parse(format.format(b));
        } catch (ParseException e) {
            // compareDate declares no checked exception, so sneakyThrow rethrows the
            // ParseException without wrapping it.
            throw sneakyThrow(e);
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(c);
        long time1 = cal.getTimeInMillis();
        cal.setTime(d);
        long time2 = cal.getTimeInMillis();
        // Mind the sign: 1 means a is the earlier day and -1 means it is the later day, which is
        // the reverse of Comparable ordering.
        if (time1 == time2) {
            return 0;
        } else if (time1 > time2) {
            return -1;
        } else {
            return 1;
        }

    }

    /**
     * parseTime<BR>
     * 将特定格式的日期字符串转化为data
     *
     * @param strTime
     * @return Date
     */
    public static Date parseTime(String strTime) {
        // Longer text is cut to its first 19 characters, and the ISO 'T' separator becomes a
        // space. A yyyy-MM-ddTHH:mm:ss value followed by fractions or an offset then fits the
        // pattern below.
        if (strTime != null && strTime.length() > 19) {
            strTime = strTime.substring(0, 19).replace("T", " ");

        }
        SimpleDateFormat formatter = null;
        Date date = null;
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Any exception, including text that does not match, leaves date null, and null is
            // returned.
            date = formatter.parse(strTime);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * parseTime<BR>
     * 将特定格式的日期字符串转化为data
     *
     * @param strTime
     * @param type    转换样式
     * @return Date
     */
    public static Date parseTime(String strTime, FormatType type) {
        // The input must match the exact text form that getSimpleDateFormat picks for type; a
        // mismatch returns null.
        SimpleDateFormat formatter = getSimpleDateFormat(type);
        Date date = null;
        try {
            date = formatter.parse(strTime);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * parseTime<BR>
     * 按给定的格式将日期字符串转化为date
     *
     * @param strTime
     * @param pattern 转换样式
     * @return Date
     */
    public static Date parseTime(String strTime, String pattern) {
        Date date = null;
        try {
            // Only ParseException is caught. An invalid pattern makes the SimpleDateFormat
            // constructor throw IllegalArgumentException out of this method.
            date = new SimpleDateFormat(pattern).parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Wraps epoch milliseconds directly in a Date.
     */
    public static Date parseTime(long time) {
        return new Date(time);
    }

    public static Date parseDate(String strTime) {
        // Same truncation as parseTime(String), but only the date is read. DateFormat.parse stops
        // after a leading match, so any time after yyyy-MM-dd is ignored and the result is
        // midnight.
        if (strTime != null && strTime.length() > 19) {
            strTime = strTime.substring(0, 19).replace("T", " ");

        }
        SimpleDateFormat formatter = null;
        Date date = null;
        formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = formatter.parse(strTime);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    @SuppressLint("SimpleDateFormat")
    public static String longToString(long time) {
        // The long is boxed, and DateFormat.format(Object) accepts it as epoch milliseconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
    }

    /**
     * formatDate<BR>
     * 将date转化为String， 转化格式为type
     *
     * @param date
     * @return String
     */
    public static String formatDate(Date date, FormatType type) {
        // A null Date gives "" instead of an exception, which is how failed parses in the String,
        // FormatType overloads end up as "".
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf = getSimpleDateFormat(type);
        return sdf.format(date);
    }

    /**
     * getSimpleDateFormat<BR>
     *
     * @param type
     * @return SimpleDateFormat
     */
    public static SimpleDateFormat getSimpleDateFormat(FormatType type) {
        SimpleDateFormat sdf = null;
        // A new SimpleDateFormat is built on each call, so no instance is shared across threads. A
        // null type fails in the switch with NullPointerException.
        switch (type) {
            case yyyy:
                sdf = new SimpleDateFormat("yyyy");
                break;
            case yyyyMM:
                sdf = new SimpleDateFormat("yyyy-MM");
                break;
            case yyyyMMdd:
                sdf = new SimpleDateFormat("yyyy年MM月dd日");
                break;
            case yyyyMMddHHmm:
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                break;
            case MMddHHmms:
                sdf = new SimpleDateFormat("MM月dd日" + "HH:mm");
                break;
            case yyyyMMddHHmmss:
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                break;
            case MMdd:
                sdf = new SimpleDateFormat("MM-dd");
                break;
            case HHmm:
                sdf = new SimpleDateFormat("HH:mm");
                break;
            case MM:
                sdf = new SimpleDateFormat("MM");
                break;
            case dd:
                sdf = new SimpleDateFormat("dd");
                break;
            case MMddHHmm:
                sdf = new SimpleDateFormat("MM-dd HH:mm");
                break;
            // Reached only by a FormatType constant added without its own case, because all eleven
            // current constants are listed above.
            default:
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                break;
        }
        return sdf;
    }

    /**
     * getTimeFromTimestamp<BR>
     * 将时间戳转化为时间
     *
     * @param timestamp
     * @return String
     */
    public static String getTimeFromTimestamp(long timestamp) {
        String result = "";
        try {
            // Same text as formatDate(long) with FormatType.yyyyMMdd, except that zero and
            // negative timestamps are formatted here rather than turned into "".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            result = sdf.format(new Date(timestamp));
        } catch (Exception e) {
            result = "";
            e.printStackTrace();
        }
        return result;
    }

    /**
     * formatDate<BR>
     * 将date转化为String， 转化格式为type
     *
     * @param date
     * @return String
     */
    public static String formatDate(String date, FormatType type) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // The text is read with the fixed yyyy-MM-dd HH:mm:ss pattern of parseTime(String), not
        // with type, so other layouts become null and so "".
        return formatDate(parseTime(date), type);
    }

    /**
     * formatDate<BR>
     * 按fromType解析date，再转化为String， 转化格式为toType
     *
     * @param date
     * @return String
     */
    public static String formatDate(String date, FormatType fromType, FormatType toType) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // fromType controls parsing and toType controls output. A parse failure returns null,
        // which formatDate(Date, FormatType) turns into "".
        return formatDate(parseTime(date, fromType), toType);
    }

    /**
     * formatDate<BR>
     * 将date转化为String， 转化格式为type
     *
     * @param date
     * @return String
     */
    public static String formatDate(long date, FormatType type) {
        // Zero and negative timestamps are treated as absent and give "".
        if (date <= 0) {
            return "";
        }
        return formatDate(new Date(date), type);
    }

    /**
     * formatDate<BR>
     * 将date转化为String， 转化格式为yyyyMMdd
     *
     * @param date
     * @return String
     */
    public static String formatDate(long date) {
        if (date <= 0) {
            return "";
        }
        return formatDate(new Date(date), FormatType.yyyyMMdd);
    }

    /**
     * formatDate<BR>
     * 将date转化为String， 转化格式为type
     *
     * @param date
     * @return String
     */
    public static String formatDate(String date, String type) {

        // Parses with the fixed yyyy-MM-dd HH:mm:ss pattern; type is used only as the output
        // pattern.
        Date parsed = parseTime(date);
        // Text that does not parse gives "", as in the other overloads.
        if (parsed == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(type);
        return sdf.format(parsed);
    }

    /**
     * getTodayDate<BR>
     *
     * @return String
     */
    public static String getTodayDate() {
        // Year, month and day run together as eight digits with no separators.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        return formatter.format(new Date());
    }

    /**
     * daysBetween<BR>
     *
     * @param start
     * @param end
     * @return int
     */
    public static int daysBetween(Date start, Date end) {
        // Both ends are cut to midnight first, so only calendar days count. Any time late on one
        // day to any time early the next gives 1, and an end before the start gives a negative
        // count.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            start = simpleDateFormat.parse(simpleDateFormat.format(start));
            end = simpleDateFormat.parse(simpleDateFormat.format(end));

            Calendar cal = Calendar.getInstance();
            cal.setTime(start);
            long time1 = cal.getTimeInMillis();
            cal.setTime(end);
            long time2 = cal.getTimeInMillis();
            // Rounded, so a day shortened by a daylight-saving change still counts as one.
            long between_days = Math.round((time2 - time1) / (1000d * 3600 * 24));
            // The long is narrowed through text, so a span beyond int range throws
            // NumberFormatException.
            return Integer.parseInt(String.valueOf(between_days));
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
    }

    public static int daysBetween(long start, long end) {


        // The raw millisecond difference is divided by one day and truncated toward zero, with no
        // midnight alignment: 47 hours gives 1 and -47 hours gives -1.
        return Integer.parseInt(String.valueOf((end - start) / (1000 * 3600 * 24)));

    }

    /**
     * hoursBetween<BR>
     *
     * @param start
     * @param end
     * @return long
     */
    public static long hoursBetween(long start, long end) {

        // Truncates toward zero, so 90 minutes gives 1.
        return (end - start) / (1000 * 3600);

    }

    public static long timeStampBetween(String start, String end) {
        long startTime = getTimeStampByString(start);
        long endTime = getTimeStampByString(end);
        // Order-free distance in milliseconds. Text that getTimeStampByString cannot parse counts
        // as 0.
        return Math.abs(startTime - endTime);
    }

    public static String whatDay(Date date) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 is an unused
        // placeholder.
        String[] weekDays = {"", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        int w = cal.get(Calendar.DAY_OF_WEEK);
        return weekDays[w];
    }

    public static String getLaterTimeByDay(int after) {
        // Days become hours, so the result keeps the current time of day.
        return getLaterTimeByHour(after * 24);
    }

    public static String getLaterTimeByHour(int after) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.HOUR is the 12-hour field, and lenient normalization carries overflow through
        // AM/PM into later days. For example, at 10 PM adding 5 sets HOUR to 15, which yields
        // 03:00 the next day.
        calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR) + after);
        date = calendar.getTime();
        return sdf.format(date);
    }

    public static String getLaterTimeByDay(String day, int after) {
        // The input must use the yyyy年MM月dd日 text that FormatType.yyyyMMdd selects, while the
        // output uses yyyy-MM-dd.
        Date date = parseTime(day, FormatType.yyyyMMdd);
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The parsed date is at midnight, so adding 24 * after to HOUR moves by whole days.
        calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR) + 24 * after);
        date = calendar.getTime();
        return sdf.format(date);
    }

    public static String fenToYuan(Integer fen) {
        if (fen == null) {
            return null;
        } else {
            // Dividing an integer by 100 is exact at scale 2, so HALF_UP never rounds. 1234 gives
            // "12.34" and -5 gives "-0.05".
            return new BigDecimal(fen).divide(HUNDRED, 2, BigDecimal.ROUND_HALF_UP).toString();
        }
    }

    public static int getCurrTimePosition() {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(new Date());

        int h = calendar.get(Calendar.HOUR_OF_DAY);//小时
        int m = calendar.get(Calendar.MINUTE);//分钟
        // Minutes since midnight divided by 30 and rounded up. 09:15 gives 555 / 30 = 18.5 and so
        // 19, and exactly midnight gives 0.
        double data = h * 60 + m;
        data = data / 30;

        return (int) Math.ceil(data);
    }

    public static String getData(String date) {
        String s = "";
        // Keeps only the text before the first space and needs at least three dash-separated
        // parts. A date part splitting into year, 07 and 09 gives "07月09日", and fewer parts give
        // "". A null date throws NullPointerException at split.
        String s1[] = date.split(" ");
        String[] s2 = s1[0].split("-");
        if (s2.length >= 3) {
            s = s2[1] + "月" + s2[2] + "日";
        }
        return s;
    }

    public static long getDayLong(long l) {
        // Truncating division by DAY_TIME_MILLIS, so epoch milliseconds become whole 24-hour
        // blocks since the epoch with no time-zone adjustment.
        return l / DAY_TIME_MILLIS;
    }


    /**
     * 格式化多少秒
     *
     * @param s
     * @return
     */
    public static String formatSecond(long s) {
        long h = 0;
        long m = 0;
        long ss = 0;
        // Splits s into hours, minutes and seconds and pads each with forMatString. 3725 gives 1,
        // 2 and 5, so "01:02:05", and 125 gives "00:02:05". Hours above 99 print in full, e.g.
        // 360000 gives "100:00:00".
        if (s >= 60 * 60) {
            h = s / 3600;
            long minus = s % 3600;
            if (minus != 0) {
                if (minus >= 60) {
                    m = minus / 60;
                    long sm = minus % 60;
                    if (sm != 0) {
                        ss = sm;
                    }
                } else {
                    ss = minus;
                }
            }
        } else {
            m = s / 60;
            long sm = s % 60;
            if (sm != 0) {
                ss = sm;
            }
        }

        return forMatString(h) + ":" + forMatString(m) + ":" + forMatString(ss);
    }

    /**
     * 格式化多少秒
     *
     * @param s
     * @return
     */
    public static String formatSecondToHour(int s) {
        int h = 0;
        int m = 0;
        int ss = 0;
        if (s >= 60 * 60) {
            h = s / 3600;
            int minus = s % 3600;
            if (minus != 0) {
                if (minus >= 60) {
                    m = minus / 60;
                    int sm = minus % 60;
                    if (sm != 0) {
                        ss = sm;
                    }
                }
            }
        } else {
            m = s / 60;
            int sm = s % 60;
            if (sm != 0) {
                ss = sm;
            }
        }
        // Only the whole-hour count is returned. It stays 0 unless s is at least 3600.
        return h + "";
    }

    /**
     * 格式化多少秒
     *
     * @param s
     * @return
     */
    public static String formatSecondToMinute(int s) {
        int h = 0;
        int m = 0;
        int ss = 0;
        if (s >= 60 * 60) {
            h = s / 3600;
            int minus = s % 3600;
            if (minus != 0) {
                if (minus >= 60) {
                    m = minus / 60;
                    int sm = minus % 60;
                    if (sm != 0) {
                        ss = sm;
                    }
                }
            }
        } else {
            m = s / 60;
            int sm = s % 60;
            if (sm != 0) {
                ss = sm;
            }
        }
        // Minutes within the current hour when s is at least 3600, otherwise total minutes.
        return m + "";
    }

    /**
     * 格式化多少秒
     *
     * @param s
     * @return
     */
    public static String formatSecondToSecond(int s) {
        int h = 0;
        int m = 0;
        int ss = 0;
        if (s >= 60 * 60) {
            h = s / 3600;
            int minus = s % 3600;
            if (minus != 0) {
                if (minus >= 60) {
                    m = minus / 60;
                    int sm = minus % 60;
                    if (sm != 0) {
                        ss = sm;
                    }
                } else {
                    ss = minus;
                }
            }
        } else {
            m = s / 60;
            int sm = s % 60;
            if (sm != 0) {
                ss = sm;
            }
        }
        // Seconds within the current minute: 3725 gives "5" and 59 gives "59".
        return ss + "";
    }


    public static String formathoursSecond(long s) {
        long m = 0;
        long ss = 0;
        // Hours are never counted, so the result is the minutes and seconds left within the hour.
        // 3725 gives "02:05", the same as 125.
        if (s >= 60 * 60) {
            long minus = s % 3600;
            if (minus != 0) {
                if (minus >= 60) {
                    m = minus / 60;
                    long sm = minus % 60;
                    if (sm != 0) {
                        ss = sm;
                    }
                } else {
                    ss = minus;
                }
            }
        } else {
            m = s / 60;
            long sm = s % 60;
            if (sm != 0) {
                ss = sm;
            }
        }

        return forMatString(m) + ":" + forMatString(ss);
    }

    /**
     * Pads by character count, so 7 gives "07" while 12 and 123 stay unchanged. A negative single
     * digit such as -5 is two characters long and gets no padding.
     */
    public static String forMatString(long s) {
        String s1;
        if (String.valueOf(s).length() == 1) {
            s1 = "0" + String.valueOf(s);
        } else {
            s1 = String.valueOf(s);
        }


        return s1;
    }

    /**
     * int version of forMatString(long) with the same padding rule.
     */
    public static String forMatString(int s) {
        String s1;
        if (String.valueOf(s).length() == 1) {
            s1 = "0" + String.valueOf(s);
        } else {
            s1 = String.valueOf(s);
        }
        return s1;
    }

    /**
     * 格式化多少秒
     *
     * @param s
     * @return
     */
    public static String formatSecondToHourMinute(int s) {
        // Picks the largest unit. Under 60 it uses seconds, under an hour rounded minutes (90
        // gives "2分钟"), and otherwise whole hours plus rounded leftover minutes.
        if (s < 60) {
            return s + "秒";
        } else if (s < 60 * 60) {
            // Math.round can reach 60 here, so 3570 gives "60分钟" rather than an hour.
            return Math.round(s / 60f) + "分钟";
        } else {
            int sm = s % 3600;
            if (sm == 0) {
                return s / 3600 + "小时";
            } else {
                int m = Math.round(sm / 60f);
                // Leftover minutes round to 0 or 60 near hour boundaries: 3629 gives "1小时", 7170
                // gives "2小时" and 3690 gives "1小时2分钟".
                if (m == 0) {
                    return s / 3600 + "小时";
                } else if (m == 60) {
                    // s / 3600 + 1 is added as numbers before the text is appended, because
                    // evaluation goes left to right.
                    return s / 3600 + 1 + "小时";
                } else {
                    return s / 3600 + "小时" + m + "分钟";
                }
            }
        }

    }

    /**
     * 格式化多少秒
     *
     * @param s
     * @return
     */
    public static String formatSecondToHourMinuteSecond(int s) {
        int h = 0;
        int m = 0;
        int ss = 0;
        if (s >= 60 * 60) {
            h = s / 3600;
            int minus = s % 3600;
            if (minus != 0) {
                if (minus >= 60) {
                    m = minus / 60;
                    int sm = minus % 60;
                    if (sm != 0) {
                        ss = sm;
                    }
                } else {
                    ss = minus;
                }
            }
        } else {
            m = s / 60;
            int sm = s % 60;
            if (sm != 0) {
                ss = sm;
            }
        }

        // Values are not padded: 3725 gives "1时2分5秒" and 59 gives "0时0分59秒".
        return h + "时" + m + "分" + ss + "秒";
    }

    /**
     * 格式化多少秒
     *
     * @param s
     * @return
     */
    public static String formatDayToHourMinute(int s) {
        int h = 0;
        int m = 0;
        int d = 0;
        // Seconds are dropped. For example, 90061 gives "1天1时1分".
        int m1 = s % 3600;

        // sm is what is left of s after whole days and is used only once s reaches 86400; m1
        // serves the path for under a day.
        int sm = s % 86400;
        if (s >= 86400) {
            d = s / 86400;
            if (sm != 0) {
                if (sm >= 60) {
                    h = sm / 3600;
                    int m2 = sm % 3600;
                    if (m2 != 0) {
                        if (m2 >= 60) {
                            m = m2 / 60;
                        }
                    }
                }
            }
        } else {
            if (s >= 60 * 60) {
                h = s / 3600;
                if (m1 != 0) {
                    if (m1 >= 60) {
                        m = m1 / 60;
                    }
                }
            } else {
                m = s / 60;
            }
        }


        return d + "天" + h + "时" + m + "分";
    }

    public static String formatTimeToDay(String time) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat df2 = new SimpleDateFormat("MM-dd");
        DateFormat df3 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = df.parse(time);
            // Age of the time in whole minutes. A future time gives a negative value and so falls
            // into the first branch.
            long ts = System.currentTimeMillis() - date.getTime();
            ts = ts / 1000 / 60;

            if (ts <= 0) {
                time = "刚刚";
            } else if ((int) ts / 60 == 0) {
                time = ts + "分钟前";
            } else if ((int) ts / 1440 == 0) {
                time = ts / 60 + "小时前";
            } else if ((int) ts / 43200 == 0) {
                time = ts / 1440 + "天前";
            } else if ((int) ts / 518400 == 0) {
                time = df2.format(date);
            } else {
                time = df3.format(date);
            }
        } catch (Exception e) {

            e.printStackTrace();

        }

        // If parsing fails, the input text comes back unchanged, because time is only reassigned
        // on success.
        return time;

    }

    public static long getTimeStampByString(String time) {
        // Same 19-character cut and T replacement as parseTime(String).
        if (time != null && time.length() > 19) {
            time = time.substring(0, 19).replace("T", " ");

        }
        SimpleDateFormat formatter = null;

        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return formatter.parse(time).getTime();

        } catch (ParseException e) {
            // Unparseable text gives 0, which callers cannot tell apart from the epoch itself.
            return 0;
        }

    }

    /**
     * 抛出受检异常而不在方法签名中声明
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to T is unchecked and erased, so the original exception object is thrown as it
        // is. T is inferred as RuntimeException at call sites, so no throws clause is needed, and
        // the return type only lets callers write throw sneakyThrow(e).
        throw (T) t;
    }
}
