/*
 * Checks how ActivityTracker picks combat, mining, idle or exploring from the player and world
 * held by the client that class_310.method_1551() returns. Before each test a fresh player at Y 64
 * and an empty world are installed in that shared client. JUnit makes a new test instance, and so
 * a new tracker, for each test, and every update compares against what the previous update in the
 * same test saw.
 */
package com.ixvolia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Activity detection on a player in the stand-in client.
 */
class ActivityTrackerTest {

    private final class_310 client = class_310.method_1551();
    private final ActivityTracker tracker = new ActivityTracker();
    private class_746 player;

    @BeforeEach
    void joinWorld() {
        player = new class_746();
        player.y = 64;
        client.field_1724 = player;
        client.field_1687 = new class_1937();
    }

    @Test
    void combatWithLiveHostileWithinRangeOrHealthDropOverTwo() {
        // A live mob 20 blocks away along X lies outside the 8-block combat range.
        class_1588 mob = new class_1588(20, 64, 0);
        client.field_1687.entities.add(mob);
        tracker.update();
        assertEquals("exploring", tracker.getCurrentActivity(), "mob beyond 8 blocks");

        // At 5 blocks the mob is within range, but a dead one does not count.
        mob.x = 5;
        mob.alive = false;
        tracker.update();
        assertEquals("exploring", tracker.getCurrentActivity(), "dead mob");

        mob.alive = true;
        tracker.update();
        assertEquals("combat", tracker.getCurrentActivity());

        client.field_1687.entities.clear();
        // A fall of 2, to 18, is not combat; the next fall, 18 to 15, is 3 and is, showing the
        // drop is measured from the previous update.
        player.health = 18;
        tracker.update();
        assertEquals("exploring", tracker.getCurrentActivity(), "drop of 2");

        player.health = 15;
        tracker.update();
        assertEquals("combat", tracker.getCurrentActivity());
    }

    @Test
    void miningBelowY50WhileGoingDownOrLookingDown() {
        // Moving from 64 down to 40 counts as going down below Y 50; the next update at the same Y
        // is level, and with pitch 0 that is exploring.
        player.y = 40;
        tracker.update();
        assertEquals("mining", tracker.getCurrentActivity(), "going down");

        tracker.update();
        assertEquals("exploring", tracker.getCurrentActivity(), "level, looking ahead");

        // Pitch 60 looks downward, which gives mining while still below Y 50.
        player.pitch = 60;
        tracker.update();
        assertEquals("mining", tracker.getCurrentActivity(), "looking down");

        // At Y 60 the player is above 50, so looking down alone no longer gives mining.
        player.y = 60;
        tracker.update();
        assertEquals("exploring", tracker.getCurrentActivity(), "above Y 50");
    }

    @Test
    void idleAfterFiveStillSecondsAndStartTimeResetsOnChange() throws ReflectiveOperationException {
        // Both timestamps are private, so reflection backdates them instead of the test waiting in
        // real time.
        Field started = ActivityTracker.class.getDeclaredField("activityStartTime");
        Field lastMoved = ActivityTracker.class.getDeclaredField("lastMovementTime");
        started.setAccessible(true);
        lastMoved.setAccessible(true);
        long tenMinutesAgo = System.currentTimeMillis() - 10 * 60_000;

        // Last movement 6 seconds ago passes the 5-second idle threshold, and a start 10 minutes
        // back gives a duration of 10.
        lastMoved.setLong(tracker, System.currentTimeMillis() - 6000);
        started.setLong(tracker, tenMinutesAgo);
        tracker.update();
        assertEquals("idle", tracker.getCurrentActivity());
        assertEquals(10, tracker.getActivityDurationMinutes(), "still idle: no reset");

        // Moving 3 blocks along X ends idle; the switch to exploring resets the start time, so the
        // duration falls to 0.
        player.x = 3;
        tracker.update();
        assertEquals("exploring", tracker.getCurrentActivity());
        assertEquals(0, tracker.getActivityDurationMinutes(), "changed: reset");
    }
}
