/*
 * Converts epoch-millisecond values, given mostly as numeric strings, into display text in many
 * fixed patterns, and computes a few time spans and day boundaries. Each method builds its own
 * SimpleDateFormat, so no formatter is shared between calls or threads. The chat-time methods walk
 * the current Monday-to-Sunday week with setToFirstDay and compare yyyyMMdd strings. They reuse
 * getMillToDate9 for the clock part and getWeekOfDate for weekday names, and fall back to a
 * full-date pattern outside the week. Most string formatters return null on input they cannot
 * parse rather than throwing.
 */
package com.solnerio.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.rallelin.core.MllChatCore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Integer division drops the milliseconds, so 12345 ms becomes 12 seconds.
     */
    public static long getNowDate() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 获取近7天
     */
    public static long getSevenDate() {
        // Returns a span, not a timestamp: the seconds from seven calendar days ago to now, about
        // 604800 (7 × 86400), or an hour more or less when a daylight-saving change falls in
        // between. A DATE value below 1 is normalised by the lenient Calendar into the previous
        // month.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(Calendar.DATE,c.get(Calendar.DATE)-7);
        java.util.Date date = c.getTime();
        String test = formatter.format(date);
        // The formatted text is only printed to standard output and does not affect the result.
        System.out.println(test);
        long millis = date.getTime();
        return getNowDate()-millis / 1000 ;
    }

    /**
     * 几个月之前的日期
     * @param v
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static long getOneMonthDate(int v){
        // Gives the seconds between now and the same day of the month v months back; a negative
        // month value rolls into earlier years. A day that the target month lacks rolls forward.
        // For example, day 31 with a 30-day previous month and v = 1 lands on day 1 of the current
        // month, a 30-day span.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(Calendar.MONTH,c.get(Calendar.MONTH)-v);
        java.util.Date date = c.getTime();
        String test = formatter.format(date);
        System.out.println(test);
        long millis = date.getTime();
        return getNowDate()-millis / 1000 ;
    }

    /**
     * Parses strtime as epoch milliseconds and formats it in the default locale; a null, empty or
     * non-numeric string throws inside the try and leaves null.
     */
    public static String getMillToDate(String strtime) {
        String strTime = null;
        try {
            SimpleDateFormat formatter = null;
            Date date = new java.util.Date(Long.valueOf(strtime));
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            strTime = formatter.format(date);
        } catch (Exception e) {

        }
        return strTime;
    }

    public static String getMillToDate8(String strtime) {
        String strTime = null;
        try {
            SimpleDateFormat formatter = null;
            Date date = new java.util.Date(Long.valueOf(strtime));
            formatter = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
            strTime = formatter.format(date);
        } catch (Exception e) {

        }
        return strTime;
    }

    public static String getMillToDate2(String strtime) {
        String strTime = null;
        try {
            SimpleDateFormat formatter = null;
            Date date = new java.util.Date(Long.valueOf(strtime));
            formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            strTime = formatter.format(date);
        } catch (Exception e) {

        }
        return strTime;
    }


    /**
     * Yields only the two-digit day of the month, e.g. "05".
     */
    public static String getMillToDate10(String strtime) {
        String strTime = null;
        try {
            SimpleDateFormat formatter = null;
            Date date = new java.util.Date(Long.valueOf(strtime));
            formatter = new SimpleDateFormat("dd", Locale.getDefault());
            strTime = formatter.format(date);
        } catch (Exception e) {

        }
        return strTime;
    }

    /**
     * 此方法只转换日期到时分
     */
    public static String getMillToDate9(String strtime) {
        // Unlike most siblings, a failure returns "" instead of null, so the chat-time methods
        // that append this result never produce the text null.
        String strTime = null;
        try {
            SimpleDateFormat formatter = null;
            Date date = new java.util.Date(Long.valueOf(strtime));
            formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            strTime = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            strTime = "";
        }
        return strTime;
    }

    public static String getMillToDate3(String strtime) {
        String strTime = null;
        try {
            SimpleDateFormat formatter = null;
            Date date = new java.util.Date(Long.valueOf(strtime));
            formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
            strTime = formatter.format(date);
        } catch (Exception e) {

        }
        return strTime;
    }

    /**
     * Accepts a Long, used directly, or a String parsed as a number; any other type fails the
     * String cast and yields null, and a primitive long argument arrives boxed as a Long.
     */
    public static String getMillToDate4(Object strtime) {
        String strTime = null;
        try {
            SimpleDateFormat formatter = null;
            Date date;
            if (strtime instanceof Long) {
                date = new java.util.Date((long) strtime);
            } else {
                date = new java.util.Date(Long.valueOf((String) strtime));
            }
            formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
            strTime = formatter.format(date);
        } catch (Exception e) {

        }
        return strTime;
    }

    public static String getMillToDate5(String strtime) {
        String strTime = null;
        try {
            SimpleDateFormat formatter = null;
            Date date = new java.util.Date(Long.valueOf(strtime));
            formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            strTime = formatter.format(date);
        } catch (Exception e) {

        }
        return strTime;
    }

    /**
     * Produces the same yyyy.MM.dd text as getMillToDate3.
     */
    public static String getMillToDate7(String strtime) {
        String strTime = null;
        try {

            SimpleDateFormat formatter = null;
            Date date = new java.util.Date(Long.valueOf(strtime));
            formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
            strTime = formatter.format(date);
        } catch (Exception e) {

        }
        return strTime;
    }

    /**
     * Full date with year, month, day and time; getMillToDate15 uses it as its fallback beyond the
     * current week.
     */
    public static String getMillToDate11(String strtime) {
        String strTime = null;
        try {

            SimpleDateFormat formatter = null;
            Date date = new java.util.Date(Long.valueOf(strtime));
            formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
            strTime = formatter.format(date);
        } catch (Exception e) {

        }
        return strTime;
    }

    /**
     * Same as getMillToDate11 but with a two-digit year; getMillToDate17 uses it as its fallback.
     */
    public static String getMillToDate111(String strtime) {
        String strTime = null;
        try {

            SimpleDateFormat formatter = null;
            Date date = new java.util.Date(Long.valueOf(strtime));
            formatter = new SimpleDateFormat("yy年MM月dd日 HH:mm", Locale.getDefault());
            strTime = formatter.format(date);
        } catch (Exception e) {

        }
        return strTime;
    }

    public static String getMillToDate6(String strtime) {
        try {
            SimpleDateFormat formatter = null;
            Date date = new java.util.Date(Long.valueOf(strtime));
            formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String temp = formatter.format(date);

            // The hour is read back from the formatted HH:mm text. Hours 0 to 12 get the 上午 prefix
            // and 13 to 23 the 下午 prefix, so 12:30 reads as 上午 12:30, still in 24-hour digits. Any
            // failure ends in "".
            int h = Integer.valueOf(temp.split(":")[0]);
            String tmp = "";
            if (h <= 12) {
                tmp = "上午  ";
            } else {
                tmp = "下午  ";
            }
            return tmp + temp;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static String getMillToDate6_1(String strtime) {
        try {
            SimpleDateFormat formatter = null;
            Date date = new java.util.Date(Long.valueOf(strtime));
            formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            String temp = formatter.format(date);

            // Same hour split as getMillToDate6, but the displayed text keeps the seconds.
            int h = Integer.valueOf(temp.split(":")[0]);
            String tmp = "";
            if (h <= 12) {
                tmp = "上午  ";
            } else {
                tmp = "下午  ";
            }
            return tmp + temp;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }


    /**
     * 获取聊天时间
     */
    public static String getMillToDate15(long time) {
        // The calendar starts at today and setToFirstDay moves it back to this week's Monday, so
        // the loop tests Monday through Sunday of the current week, later days of the week
        // included.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        setToFirstDay(calendar);
        for (int i = 0; i < 7; i++) {
            String date = dateFormat.format(calendar.getTime());
            String paramsDate = dateFormat.format(new Date(time));
            // Both strings are eight-digit yyyyMMdd, so contains acts as equality here. For a time
            // in this week, the same day as the device clock gives HH:mm only, the previous day
            // gives 昨天 plus HH:mm, and any other day gives the weekday name; e.g. on a Wednesday,
            // a message from Monday shows 周一 10:05.
            if (date.contains(paramsDate)) {    //在一周内
                String currentDate = dateFormat.format(new Date(System.currentTimeMillis()));
                if (paramsDate.equals(currentDate)) { //是否在当天内
                    return getMillToDate9(time + "");
                } else {
                    Calendar cal = Calendar.getInstance();
                    // On a Monday the previous day lies outside this week, so a time from it never
                    // reaches this check and falls through to the full date.
                    cal.add(Calendar.DAY_OF_MONTH, -1);
                    String yesterday = dateFormat.format(cal.getTime());
                    if (paramsDate.equals(yesterday)) { //是否在昨天内
                        return "昨天 " + getMillToDate9(time + "");
                    }

                    return getWeekOfDate(new Date(time)) + " " + getMillToDate9(time + "");
                }
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        // Reached only after all seven days miss, i.e. for times before this Monday or after this
        // Sunday.
        return getMillToDate11(time + "");
    }
    /**
     * 获取聊天时间
     */
    public static String getMillToDate17(long time) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        setToFirstDay(calendar);
        for (int i = 0; i < 7; i++) {
            String date = dateFormat.format(calendar.getTime());
            String paramsDate = dateFormat.format(new Date(time));
            if (date.contains(paramsDate)) {    //在一周内
                // Here "today" comes from MllChatCore's getCurrentDateTime, while the week range
                // and yesterday still use the device Calendar.
                String currentDate = dateFormat.format(new Date(MllChatCore.getInstance().getCurrentDateTime()));
                if (paramsDate.equals(currentDate)) { //是否在当天内
                    return getMillToDate9(time + "");
                } else {
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.DAY_OF_MONTH, -1);
                    String yesterday = dateFormat.format(cal.getTime());
                    if (paramsDate.equals(yesterday)) { //是否在昨天内
                        return "昨天 " + getMillToDate9(time + "");
                    }

                    return getWeekOfDate(new Date(time)) + " " + getMillToDate9(time + "");
                }
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return getMillToDate111(time + "");
    }

    /**
     * 设置日期为一周的第一天
     *
     * @param calendar
     */
    private static void setToFirstDay(Calendar calendar) {
        // Monday is fixed whatever the locale's first day of the week is. The loop steps back one
        // day at a time, at most six steps, and keeps the time of day; a calendar already on
        // Monday stays unchanged.
        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
    }

    public static String getWeekOfDate(Date date) {
        String[] weekOfDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 indexes the array
        // from 周日; a null date labels the current day.
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekOfDays[w];
    }

    /**
     * Finds midnight at the start of today in epoch milliseconds: it formats today's date, appends
     * a zero time and parses that back in the default time zone. It returns 0 if any step throws.
     */
    public static long getMillToDate12() {
        long returnDate = 0;
        try {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault());
            String temp = formatter.format(date);
            temp += " 00:00:00";
            returnDate = str2long(temp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return returnDate;
    }

    /**
     * Expects exactly the yyyy-MM-dd HH:mm:ss text that getMillToDate12 builds, and parses it in
     * the default time zone.
     */
    private static long str2long(String time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 获得系统时间
     *
     * @return
     */
    public static String getCurrentTime() {
        long now = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date(now);
        return formatter.format(date);
    }

    /**
     * format is any SimpleDateFormat pattern; an invalid pattern throws IllegalArgumentException
     * to the caller.
     */
    public static String getCurrentTime(String format) {
        long now = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        Date date = new Date(now);
        return formatter.format(date);
    }

    /**
     * Null or empty input returns "" without parsing, and failures also give "" rather than null.
     */
    public static String getMillToDate(String strtime, String forma) {
        String strTime = "";
        if (!TextUtils.isEmpty(strtime)) {
            try {
                SimpleDateFormat formatter = null;
                Date date = new java.util.Date(Long.valueOf(strtime));
                formatter = new SimpleDateFormat(forma, Locale.getDefault());
                strTime = formatter.format(date);
            } catch (Exception e) {

            }
        }
        return strTime;
    }

    /**
     * Overload of getMillToDate11: a String argument binds to the String version, which prints the
     * year. This month-day version is reached with Long or other Object-typed arguments, e.g. a
     * primitive long boxed to Long.
     */
    public static String getMillToDate11(Object strtime) {
        String strTime = null;
        try {
            SimpleDateFormat formatter = null;
            Date date;
            if (strtime instanceof Long) {
                date = new java.util.Date((long) strtime);
            } else {
                date = new java.util.Date(Long.valueOf((String) strtime));
            }
            formatter = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            strTime = formatter.format(date);
        } catch (Exception e) {

        }
        return strTime;
    }

}
