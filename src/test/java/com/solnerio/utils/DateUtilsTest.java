/*
 * Checks DateUtils.formatSmartTime one minute after and one minute before local midnight, with the
 * default zone set to GMT+08:00.
 */
package com.solnerio.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

/** The day labels of DateUtils.formatSmartTime, on a device eight hours east of UTC. */
public class DateUtilsTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void daysAreCutAtLocalMidnight() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        // getInstance uses the zone just set, so the four sets below give that zone's midnight
        // today.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long minute = 60 * 1000;
        assertEquals("00:01", DateUtils.formatSmartTime(midnight.getTimeInMillis() + minute));
        assertEquals("昨天23:59", DateUtils.formatSmartTime(midnight.getTimeInMillis() - minute));
    }
}
