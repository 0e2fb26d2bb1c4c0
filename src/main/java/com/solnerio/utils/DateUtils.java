/*
 * Static helpers that turn epoch-millisecond values, given as a Long or a numeric String, into
 * display text in the device's default locale and time zone. They also measure spans back to an
 * earlier date, parse text into Dates, label a moment relative to today, and read a clock value
 * from a remote HTTP Date header. Each call builds its own SimpleDateFormat, so no formatter
 * instance is shared between threads. Most String formatters catch all failures and return null or
 * an empty string rather than throwing. The relative labelers reuse formatHourMinute,
 * getChineseWeekday and the full-date formatters, and startOfTodayMillis depends on
 * parseDateTimeMillis.
 */
package com.solnerio.utils;

import android.annotation.SuppressLint;
import android.os.Looper;
import android.text.TextUtils;

import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import rx.Subscriber;

/**
 * 时间工具类
 *
 */
public class DateUtils {

    /**
     * 当前的时间戳，单位是秒
     */
    public static long currentTimeSeconds() {
        // Integer division truncates, so 1,700,000,000,999 ms gives 1,700,000,000 s.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 7天之前时间戳，单位是秒
     */
    public static long secondsSinceSevenDaysAgo() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
        Calendar calender = Calendar.getInstance();
        // 当前日期减去七天
        calender.set(Calendar.DAY_OF_MONTH, calender.get(Calendar.DAY_OF_MONTH) - 7);
        // Calendar is lenient by default, so a day-of-month below 1 rolls into the previous month:
        // March 3 minus 7 is day -4, which resolves to February 24 in a 28-day February.
        long li = calender.getTime().getTime();
        // The result is a span, not a point in time: current seconds minus the earlier instant in
        // seconds, about 604800 (7 × 86400), shifted by a daylight-saving change inside the week.
        return currentTimeSeconds() - li / 1000;
    }

    /**
     * 从指定月时间戳，单位是秒
     */
    public static long secondsSinceMonthsAgo(int monthCount) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
        Calendar calender = Calendar.getInstance();
        // 当前日期减去monthCount个月
        calender.set(Calendar.MONTH, calender.get(Calendar.MONTH) - monthCount);
        // The month field is zero-based and lenient, so February (1) minus 3 gives -2, which
        // resolves to November of the previous year. A day that does not exist in the target month
        // overflows, so May 31 minus one month becomes May 1.
        long li = calender.getTime().getTime();
        // Like the seven-day variant, this returns the elapsed seconds between that earlier
        // instant and now. A negative monthCount moves forward and gives a negative span.
        return currentTimeSeconds() - li / 1000;
    }

    public static String formatDateMinute(String strMilliSec) {
        try {
            String dateString;
            // Long.valueOf throws NumberFormatException for null, empty or non-numeric text. The
            // catch below turns that into a null return, as in the other String-input formatters
            // here.
            Long longMilliSec = Long.valueOf(strMilliSec);
            Date date = new Date(longMilliSec);
            // Formatting uses the default time zone, so the same millisecond value can print
            // different wall-clock text on devices in different zones.
            dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
            return dateString;
        } catch (Exception e) {
            return null;
        }
    }

    public static String formatMonthDayTime(String strMilliSec) {
        try {
            String dateString;
            Long longMilliSec = Long.valueOf(strMilliSec);
            Date date = new Date(longMilliSec);
            // Year is omitted, so values from different years with the same month, day and time
            // format identically.
            dateString = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).format(date);
            return dateString;
        } catch (Exception e) {
            return null;
        }
    }

    public static String formatDateSlash(String strMilliSec) {
        try {
            String dateString;
            Long longMilliSec = Long.valueOf(strMilliSec);
            Date date = new Date(longMilliSec);
            dateString = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(date);
            return dateString;
        } catch (Exception e) {
            return null;
        }
    }

    public static String formatDayOfMonth(String strMilliSec) {
        try {
            String dateString;
            Long longMilliSec = Long.valueOf(strMilliSec);
            Date date = new Date(longMilliSec);
            // Returns only the two-digit day of month, e.g. "05", with no month or year.
            dateString = new SimpleDateFormat("dd", Locale.getDefault()).format(date);
            return dateString;
        } catch (Exception e) {
            return null;
        }
    }

    public static String formatDotDate(String strMilliSec) {
        try {
            String dateString;
            Long longMilliSec = Long.valueOf(strMilliSec);
            Date date = new Date(longMilliSec);
            dateString = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(date);
            return dateString;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A Long is used as-is. Any other type is cast to String, so an Integer or null ends in the
     * catch and the method returns null.
     */
    public static String formatDateTimeSlash(Object obj) {
        try {
            String dateString;
            Date date;
            if (obj instanceof Long) {
                date = new Date((Long) obj);
            } else {
                Long longMilliSec = Long.valueOf((String) obj);
                date = new Date(longMilliSec);
            }
            dateString = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(date);
            return dateString;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * formatDate:毫秒数转"yyyy-MM-dd"格式
     */
    public static String formatDateDash(String strMilliSec) {
        try {
            String dateString;
            Long longMilliSec = Long.valueOf(strMilliSec);
            Date date = new Date(longMilliSec);
            dateString = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
            return dateString;
        } catch (Exception e) {
            return null;
        }
    }


    public static String formatWithPattern(long time, String pattern) {
        // No catch here: an invalid pattern throws IllegalArgumentException to the caller.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 根据指定的格式将字符串转换成Date 如把2016-08-10 转换为Date
     *
     * @param strDate 输入的字符串形式的时间
     * @param pattern 时间格式
     */
    public static Date parseDate(String strDate, String pattern) throws ParseException {
        // Parsing uses the China locale rather than the default one.
        // SimpleDateFormat.parse(String) throws ParseException when the start of the text does not
        // match the pattern.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.CHINA);
        return formatter.parse(strDate);
    }

    /**
     * 获取当前时间的指定格式
     */
    public static Date parseCurrentTime(String pattern) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        Calendar c1 = Calendar.getInstance(Locale.CHINA);
        Date date = c1.getTime();
        // Formatting then parsing drops every field the pattern lacks. With "yyyy-MM-dd" the
        // result is today at local midnight; with "HH:mm" it is that time on 1 January 1970.
        return sdf.parse(sdf.format(date));
    }

    /**
     * formatDate:毫秒数转"yyyy.MM.dd"格式
     */
    public static String formatDotDateValue(String strMilliSec) {
        try {
            String dateString;
            Long longMilliSec = Long.valueOf(strMilliSec);
            Date date = new Date(longMilliSec);
            dateString = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(date);
            return dateString;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * formatDate:毫秒数转"yyyy年MM月dd日 HH:mm"格式
     */
    public static String formatChineseDateTime(String strMilliSec) {
        try {
            String dateString;
            Long longMilliSec = Long.valueOf(strMilliSec);
            Date date = new Date(longMilliSec);
            dateString = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault()).format(date);
            return dateString;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * formatDate:毫秒数转"yy年MM月dd日 HH:mm"格式
     */
    public static String formatChineseShortYearDateTime(String strMilliSec) {
        try {
            String dateString;
            Long longMilliSec = Long.valueOf(strMilliSec);
            Date date = new Date(longMilliSec);
            dateString = new SimpleDateFormat("yy年MM月dd日 HH:mm", Locale.getDefault()).format(date);
            return dateString;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * formatDate:毫秒数中的时刻信息
     */
    public static String formatAmPmHourMinute(String strMilliSec) {
        String dateString = "";
        try {
            Long longMilliSec = Long.valueOf(strMilliSec);
            Date date = new Date(longMilliSec);
            dateString = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
            // The hour is read back from the formatted "HH:mm" text to choose between the morning
            // and afternoon prefixes. The two spaces after the prefix are part of the output.
            int hour = Integer.valueOf(dateString.split(":")[0]);
            if (hour <= 12) {
                dateString = "上午  " + dateString;
            } else {
                dateString = "下午  " + dateString;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields an empty string, not null, unlike the formatters above.
            dateString = "";
        }
        return dateString;
    }

    /**
     * formatDate:毫秒数中的时刻信息
     */
    public static String formatAmPmTime(String strMilliSec) {
        String dateString = "";
        try {
            Long longMilliSec = Long.valueOf(strMilliSec);
            Date date = new Date(longMilliSec);
            dateString = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(date);
            int hour = Integer.valueOf(dateString.split(":")[0]);
            if (hour <= 12) {
                dateString = "上午  " + dateString;
            } else {
                dateString = "下午  " + dateString;
            }
        } catch (Exception e) {
            e.printStackTrace();
            dateString = "";
        }
        return dateString;
    }

    /**
     * formatDate:毫秒数中的时刻信息
     */
    public static String formatHourMinute(String strMilliSec) {
        String dateString = "";
        try {
            Long longMilliSec = Long.valueOf(strMilliSec);
            Date date = new Date(longMilliSec);
            dateString = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On bad input the initial empty string is returned after the stack trace is printed.
        return dateString;
    }

    /**
     * 获取指定时间在本周是哪一天
     *
     * @param strMilliSec 时间的毫秒值
     */
    public static String formatRelativeDayTime(long strMilliSec) {
        // Labels a time relative to the current Monday-to-Sunday week: today gives "HH:mm",
        // yesterday gives "昨天 HH:mm", other days of this week give a weekday plus time, and
        // anything else gives the full date.
        Calendar now = Calendar.getInstance();
        //格式化日期
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        //将当前日期转变为星期一
        moveToMonday(now);
        for (int i = 0; i < 7; i++) {
            String first = simpleDateFormat.format(now.getTime());
            String strDate = simpleDateFormat.format(new Date(strMilliSec));
            // Both strings are eight-digit yyyyMMdd, so contains here amounts to equality. Each
            // miss advances the cursor one day, covering Monday through Sunday over the seven
            // passes.
            if (!first.contains(strDate)) {
                now.add(Calendar.DATE, 1);
            } else {
                final String currentDate = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                if (strDate.equals(currentDate)) {
                    return formatHourMinute(strMilliSec + "");
                } else {
                    // Yesterday is checked only inside this week. If today is Monday, yesterday's
                    // Sunday belongs to the previous week, never matches, and falls through to the
                    // full date below. If today is Wednesday, a Tuesday value gives "昨天" and a
                    // Monday value gives "周一".
                    final Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DATE, -1);
                    String yesterdayDate = simpleDateFormat.format(calendar.getTime());
                    if (strDate.equals(yesterdayDate)) {
                        return "昨天 " + formatHourMinute(strMilliSec + "");
                    }
                    return getChineseWeekday(new Date(strMilliSec)) + " " + formatHourMinute(strMilliSec + "");
                }
            }
        }
        // Reached when no day of this week matched, including all earlier weeks and later weeks.
        return formatChineseDateTime(strMilliSec + "");
    }

    /**
     * 获取指定时间在本周是哪一天
     *
     * @param strMilliSec 时间的毫秒值
     */
    public static String formatRelativeDayTimeWeek(long strMilliSec) {
        // Same week logic as formatRelativeDayTime. Only the fallback for dates outside this week
        // differs: it uses a two-digit year.
        Calendar now = Calendar.getInstance();
        //格式化日期
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        //将当前日期转变为星期一
        moveToMonday(now);
        for (int i = 0; i < 7; i++) {
            String first = simpleDateFormat.format(now.getTime());
            String strDate = simpleDateFormat.format(new Date(strMilliSec));
            if (!first.contains(strDate)) {
                now.add(Calendar.DATE, 1);
            } else {
                final String currentDate = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                if (strDate.equals(currentDate)) {
                    return formatHourMinute(strMilliSec + "");
                } else {
                    final Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DATE, -1);
                    String yesterdayDate = simpleDateFormat.format(calendar.getTime());
                    if (strDate.equals(yesterdayDate)) {
                        return "昨天 " + formatHourMinute(strMilliSec + "");
                    }
                    return getChineseWeekday(new Date(strMilliSec)) + " " + formatHourMinute(strMilliSec + "");
                }
            }
        }
        return formatChineseShortYearDateTime(strMilliSec + "");
    }

    private static void moveToMonday(Calendar c) {
        // Steps back one day at a time regardless of the locale's first weekday. A Sunday moves
        // back six days, so Sunday always counts as the last day of the week. The time of day is
        // kept.
        while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
    }

    /**
     * 获取该日期的中文周几(星期几)
     */
    public static String getChineseWeekday(Date date) {
        String[] strArray = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }
        //该日期是在本周的第几天
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek < 0) {
            dayOfWeek = 0;
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes the array
        // starting at "周日". A null date labels the current day.
        return strArray[dayOfWeek];
    }

    /**
     * 获取当天00:00:00的毫秒
     */
    public static long startOfTodayMillis() {
        long timeInMillis = 0;
        try {
            Date dt = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String nowStr = sdf.format(dt);
            // Today's date text plus " 00:00:00" is parsed in the default time zone, giving local
            // midnight in milliseconds.
            timeInMillis = parseDateTimeMillis(nowStr + " 00:00:00");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeInMillis;
    }

    /**
     * 将时间转换为毫秒数
     */
    private static long parseDateTimeMillis(String dateTime) {
        Date strTimeTemp = null;
        // No locale is passed, so the default locale is used. The pattern matches the text built
        // by startOfTodayMillis.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            strTimeTemp = sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (strTimeTemp != null) {
            return strTimeTemp.getTime();
        }
        // If parsing fails, the current time is returned instead of an error, so callers cannot
        // tell a failure from a valid result.
        return System.currentTimeMillis();
    }

    public static String currentDateTimeString() {
        return formatNow( "yyyy-MM-dd HH:mm:ss");
    }


    /**
     * 格式化时间戳
     */
    public static String formatTimestamp(String time, String fm) {
        // Null or empty input returns an empty string before any parsing. A bad pattern in fm is
        // caught below and also yields an empty string.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String dateString = "";
        try {
            Long longTime = Long.valueOf(time);
            Date date = new Date(longTime);
            dateString = new SimpleDateFormat(fm, Locale.getDefault()).format(date);
        } catch (Exception e) {
            dateString = "";
        }
        return dateString;
    }

    /**
     * Accepts a Long or a numeric String, like formatDateTimeSlash. Any other type or bad text
     * returns null.
     */
    public static String formatMonthDayTimeObj(Object obj) {
        try {
            String dateString;
            Date date;
            if (obj instanceof Long) {
                date = new Date((Long) obj);
            } else {
                Long longMilliSec = Long.valueOf((String) obj);
                date = new Date(longMilliSec);
            }
            dateString = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(date);
            return dateString;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same input handling as formatMonthDayTimeObj, with full date and seconds in the output.
     */
    public static String formatDateTimeSecondsObj(Object obj) {
        try {
            String dateString;
            Date date;
            if (obj instanceof Long) {
                date = new Date((Long) obj);
            } else {
                Long longMilliSec = Long.valueOf((String) obj);
                date = new Date(longMilliSec);
            }
            dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
            return dateString;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 格式化当前时间
     */
    public static String formatNow(String pattern) {
        long time = System.currentTimeMillis();
        // The clock is read once, so the output reflects the moment of the call. An invalid
        // pattern throws to the caller.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 智能转换格式 昨天，前天，月日
     *
     * @param longTimeMillis 时间毫秒数
     */
    public static String formatSmartTime(long longTimeMillis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        final SimpleDateFormat dayFormat = new SimpleDateFormat("HH:mm");
        // The remainder of (now + zone offset) modulo 86,400,000 is the milliseconds since local
        // midnight. At 10:30 local, it is 37,800,000, and subtracting it yields midnight.
        long todayMillis = System.currentTimeMillis();
        // Today's local midnight: the day is cut in the device's time zone.
        todayMillis = todayMillis - (todayMillis + TimeZone.getDefault().getOffset(todayMillis)) % (24 * 60 * 60 * 1000);
        long sub = todayMillis - longTimeMillis;
        sub = sub / 1000;
        // A non-positive gap means the value is at or after today's midnight, so future times also
        // get the bare "HH:mm" label.
        if (sub <= 0) {
            return dayFormat.format(new Date(longTimeMillis));//今天
        } else if (sub > 0 && sub <= 24 * 60 * 60) {
            return "昨天" + dayFormat.format(new Date(longTimeMillis));//昨天
        } else if (sub > 24 * 60 * 60 && sub <= 2 * 24 * 60 * 60) {
            return "前天" + dayFormat.format(new Date(longTimeMillis));//前天
        }
        return dateFormat.format(new Date(longTimeMillis));
    }

    /**
     * The array is public and mutable. The loop in requestServerTime reads only the first entry.
     */
    public static final String TIME_SERVERS[] = { "http://www.baidu.com", "http://www.taobao.com",
                                           "http://www.furniture-shop.example", };

    public static void fetchServerTime(Subscriber<Long> subscriber) {
        // Returns at once. Each call starts a new thread, and the network work runs there rather
        // than on the caller's thread.
        Thread t = new Thread(TimeFetchTask.create(subscriber));
        t.start();
    }

    /**
     * Must run on a thread without a Looper, since Looper.prepare throws if one already exists.
     * The subscriber is called on this same thread.
     */
    static void requestServerTime(Subscriber subscriber) {
        Looper.prepare();
        for (int i = 0; i < TIME_SERVERS.length; i++) {
            String webUrl = TIME_SERVERS[i];
            try {
                URL url = new URL(webUrl);
                URLConnection uc = url.openConnection();
                uc.connect();
                // URLConnection.getDate returns the response's Date header in epoch milliseconds,
                // or 0 when the header is absent.
                long ld = uc.getDate();
                subscriber.onNext(ld);
            } catch (Exception e) {
                // A failed request still emits a value, 0L, so callers receive exactly one onNext
                // before onCompleted and must treat 0 as "no time".
                subscriber.onNext(0L);
            }
            // 只请求第一个服务器
            break;
        }
        // Completion is signalled before the Looper is started, so the subscriber has already seen
        // both events when the loop begins.
        subscriber.onCompleted();
        // The loop runs what the subscriber left queued on this thread, then ends with the thread.
        Looper.myLooper().quitSafely();
        Looper.loop();
    }

}
