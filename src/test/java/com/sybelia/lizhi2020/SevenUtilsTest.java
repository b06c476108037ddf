/*
 * Plain unit tests of SevenUtils' time parsing and ad gating. Gating reads a counter and a
 * timestamp in seconds stored in the "pintu" preferences. Both the daily check and the four-hour
 * isAdShow read these values and may update them. storeDayCounter plants them, and
 * CommonData.endTime with endDay or a channel wait sets the other side.
 */
package com.sybelia.lizhi2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.commonsdk.UMConfigure;
import com.yyes.CommonData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SevenUtilsTest {

    /**
     * One hour in seconds, to match the epoch seconds that getTime returns and the counter's
     * timestamp holds.
     */
    private static final long HOUR = 60 * 60;

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences pintu = context.getSharedPreferences("pintu", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        SevenUtils.endDay = 30;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private void storeDayCounter(int num, long time) {
        // The time is stored as a decimal string of epoch seconds, not as a long.
        pintu.edit().putInt("getHuaweiNum", num).putString("getHuaweiTime", "" + time).commit();
    }

    private static String format(long seconds) {
        // This is the same dash-separated pattern that getTime parses.
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date(seconds * 1000));
    }

    @Test
    public void getTimeGivesEpochSecondsAndZeroForABadDate() {
        long seconds = now();
        assertEquals(seconds, SevenUtils.getTime(format(seconds)));
        // A string in another format gives 0 rather than throwing.
        assertEquals(0, SevenUtils.getTime("2025/11/30"));
    }

    @Test
    public void isEndDayPassesOnlyAfterEndTimePlusEndDays() {
        // With endTime two days back, endDay 1 passes and endDay 5 does not.
        CommonData.endTime = format(now() - 2 * 24 * HOUR);
        SevenUtils.endDay = 1;
        assertTrue(SevenUtils.isEndDay(context));
        SevenUtils.endDay = 5;
        assertFalse(SevenUtils.isEndDay(context));
    }

    @Test
    public void dayCounterIsSharedBetweenTheDailyAndFourHourWindows() {
        // Counter 1 stamped five hours ago fails the daily check, which leaves the counter alone.
        // isAdShow passes, raises the counter to 2 and restamps it. The daily check then passes
        // without counting again.
        storeDayCounter(1, now() - 5 * HOUR);
        assertFalse(SevenUtils.isBaiduAdShow(context));
        assertEquals(1, pintu.getInt("getHuaweiNum", 0));
        // Five hours passes the four-hour window: it counts and restamps the shared time.
        assertTrue(SevenUtils.isAdShow(context));
        assertEquals(2, pintu.getInt("getHuaweiNum", 0));
        assertTrue(SevenUtils.isBaiduAdShow(context));
        assertEquals(2, pintu.getInt("getHuaweiNum", 0));

        // A stamp 25 hours old passes the daily check, which restamps it to now within two
        // seconds.
        storeDayCounter(1, now() - 25 * HOUR);
        assertTrue(SevenUtils.isBaiduAdShow(context));
        assertEquals(now(), Long.parseLong(pintu.getString("getHuaweiTime", null)), 2);
    }

    @Test
    public void isload2WaitsOutTheChannelDaysAfterEndTime() {
        // With endTime twelve hours back, the default channel shows ads, while the channel set
        // next still waits more days.
        CommonData.endTime = format(now() - 12 * HOUR);
        String channel = UMConfigure.sChannel;
        try {
            storeDayCounter(1, now() - 5 * HOUR);
            assertTrue(SevenUtils.isload2(context));
            UMConfigure.sChannel = "xiaomi";
            storeDayCounter(1, now() - 5 * HOUR);
            assertFalse(SevenUtils.isload2(context));
            // Without the four-hour window passed no channel shows ads.
            storeDayCounter(1, now());
            UMConfigure.sChannel = channel;
            assertFalse(SevenUtils.isload2(context));
        } finally {
            UMConfigure.sChannel = channel;
        }
    }

    @Test
    public void getAdTypeDefaultsToCsjWithoutAServerValue() {
        // With no value from the server, the splash key falls back to TYPE_CSJ.
        assertEquals(SevenUtils.TYPE_CSJ, SevenUtils.getAdType(context, SevenUtils.splashAdKey));
    }
}
