/*
 * Tests Timer on Robolectric's paused main looper: advance moves the looper clock, so posted ticks
 * fire exactly when due. Each tick appends its callback argument to ticks. The cases cover a
 * one-shot timer, a repeating one, a restart, and the wall-clock countdown.
 */
package com.bradero.ghsdkads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    private final List<Object> ticks = new ArrayList<>();

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void oneShotFiresOnceWithItsUserDataAndIsThenInvalid() {
        Timer timer = Timer.create(1000, false, ticks::add, "ad");
        timer.start();
        // 999 ms is one short of the 1000 ms period, so nothing may fire yet.
        advance(999);
        assertTrue(ticks.isEmpty());
        assertTrue(timer.isValid());
        advance(1);
        assertEquals(List.of("ad"), ticks);
        assertFalse(timer.isValid());
        advance(5000);
        assertEquals(1, ticks.size());
    }

    @Test
    public void repeatingTicksUntilInvalidated() {
        Timer timer = Timer.create(1000, true, ticks::add);
        timer.start();
        advance(3000);
        // Ticks due at 1000, 2000 and 3000 ms, three in all.
        assertEquals(3, ticks.size());
        timer.invalidate();
        advance(3000);
        assertEquals(3, ticks.size());
        assertFalse(timer.isValid());
    }

    @Test
    public void startAgainRestartsInsteadOfAddingASchedule() {
        Timer timer = Timer.create(1000, false, ticks::add);
        timer.start();
        advance(600);
        // Restarting at 600 ms moves the fire time to 1600 ms: nothing by 1200, one tick at 1600,
        // and none after.
        timer.start();
        advance(600);
        assertTrue(ticks.isEmpty());
        advance(400);
        assertEquals(1, ticks.size());
        advance(2000);
        assertEquals(1, ticks.size());
    }

    @Test
    public void remainingTimeCountsDownOnTheWallClockAndStopsAtZero() throws InterruptedException {
        // Uses real sleeps, not the looper clock, since the remaining time is read from the wall
        // clock.
        Timer timer = Timer.create(100, false, ticks::add);
        timer.start();
        long first = timer.remaningTimeToFire();
        assertTrue(first > 0 && first <= 100);
        Thread.sleep(30);
        assertTrue(timer.remaningTimeToFire() <= first - 30);
        Thread.sleep(100);
        assertEquals(0, timer.remaningTimeToFire());
    }
}
